/*
 * Covers the two points screens. The history screen is loaded after a login and must list eight
 * records with the expected top row. The rules screen is loaded without a login and must list
 * three questions, where tapping a question shows its answer. Both tests wait for the list to
 * exist, because the data comes from the test backend.
 */
package com.zentera.vehiclenetwork.view.personalinformation.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.personalinformation.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointsScreensTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void historyListsPointRecordsNewestFirst() {
        Backend.login();
        // Needs the login above, because the history belongs to the seed user.
        PointCardActivity activity = Robolectric.buildActivity(PointCardActivity.class).setup().get();
        Backend.await(() -> Screens.list(activity) != null);
        RecyclerView list = Screens.list(activity);
        // Eight records, and the first laid-out child below must be the top one.
        assertEquals(8, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        // The first child of the top row must be visible.
        assertEquals(View.VISIBLE, ((ViewGroup) first).getChildAt(0).getVisibility());
        assertNotNull(Screens.text(first, "安全驾驶奖励"));
        // The top row must be the safe-driving reward with its 10 points.
        assertNotNull(Screens.text(first, "10"));
    }

    @Test
    public void rulesListExpandsAnswers() {
        // No login here, so the rules must load without a session.
        IntegrationRuleActivity activity = Robolectric.buildActivity(IntegrationRuleActivity.class).setup().get();
        Backend.await(() -> Screens.list(activity) != null);
        RecyclerView list = Screens.list(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView question = Screens.text(list, "如何获得G币？");
        TextView answer = Screens.text(list, "每日签到得5G币，安全驾驶、绑定设备、查询违章等都可获得G币奖励。");
        ((View) question.getParent()).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
    }
}
