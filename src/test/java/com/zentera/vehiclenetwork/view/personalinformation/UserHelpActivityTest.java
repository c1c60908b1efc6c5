/*
 * Tests the help screen against the test backend: one test loads the help list and checks that
 * tapping a question toggles its answer, the other stops the server first and expects a failure
 * toast and no list. Each test builds its own activity, and the Backend rule gives each test a
 * fresh server.
 */
package com.zentera.vehiclenetwork.view.personalinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zentera.vehiclenetwork.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserHelpActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void helpListsQuestionsAndExpandsAnswers() {
        UserHelpActivity activity = Robolectric.buildActivity(UserHelpActivity.class).setup().get();
        // The list appears only after the help data arrives, so the test waits for it before
        // reading the adapter.
        Backend.await(() -> Screens.list(activity) != null);
        RecyclerView list = Screens.list(activity);
        // The question and answer texts below must be among these four rows.
        assertEquals(4, list.getAdapter().getItemCount());

        TextView question = Screens.text(list, "如何绑定车载设备？");
        TextView answer = Screens.text(list, "在“我的车辆”中选择未绑定的车辆，点击绑定，扫描设备上的二维码或手动输入设备码即可。");
        // Answers start hidden (GONE, not INVISIBLE), and the click goes to the question's parent
        // row, not the TextView itself.
        assertEquals(View.GONE, answer.getVisibility());
        ((View) question.getParent()).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        ((View) question.getParent()).performClick();
        // A second click on the same row hides the answer again, so the row toggles rather than
        // only opening.
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void helpUnreachableShowsToastAndNoList() {
        // The server is stopped before the activity is built, so the very first help request
        // fails.
        backend.server().stop();
        UserHelpActivity activity = Robolectric.buildActivity(UserHelpActivity.class).setup().get();
        Backend.await(() -> "用户帮助获取失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, no list is found on the screen.
        assertNull(Screens.list(activity));
    }
}
