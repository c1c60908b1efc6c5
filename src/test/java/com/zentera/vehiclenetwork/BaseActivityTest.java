/*
 * Checks under Robolectric that the back key finishes a BaseActivity, that
 * ActivityStack.activities no longer holds it once it is destroyed, and that
 * ActivityStack.finishAll marks every page still alive as finishing. The activities are built
 * directly with Robolectric, so only BaseActivity's own lifecycle fills the stack the test reads.
 */
package com.zentera.vehiclenetwork;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {

    @Test
    public void backFinishesAndFinishAllClosesEveryPage() {
        BaseActivity first = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        // True means the page consumed the back key.
        assertTrue(second.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(second.get().isFinishing());
        // The check below follows destroy, so it tests the stack after the page's whole lifecycle
        // has ended.
        second.pause().stop().destroy();
        assertFalse(ActivityStack.activities.contains(second.get()));

        BaseActivity third = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ActivityStack.finishAll();
        assertTrue(first.isFinishing());
        assertTrue(third.isFinishing());
    }
}
