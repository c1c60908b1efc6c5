/*
 * Tests the three-page welcome guide. One test turns the pages one at a time and checks that the
 * view with id 2 is visible only on the third page, and that clicking it stores the first-run
 * flag, opens login and finishes the guide. The other recreates the activity on the second page
 * and checks that the page position survives and the third page still shows the view. The main
 * looper is idled after every page change, so page-change work runs before the checks.
 */
package com.zentera.vehiclenetwork.view.welcomguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.view.loginuser.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** Three pages; only the third shows the enter button, which stores isFirst and opens login. */
    @Test
    public void theThirdPageEntersLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The view with id 1 is the pager these tests turn.
        ViewPager pager = guide.findViewById(1);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // On the second page the view is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, adapter.getItem(1).getView().findViewById(2).getVisibility());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View enter = adapter.getItem(2).getView().findViewById(2);
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        // Both the stored value and its key are isFirst, read back through the store's getString2
        // with an empty default.
        assertEquals("isFirst", SharedPreferenceStore.getInstance(guide).getString2("isFirst", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes itself after starting login.
        assertTrue(guide.isFinishing());
    }

    /** Recreated (a rotation) on the second page, the guide still turns to the third and shows the enter button. */
    @Test
    public void pagesTurnAfterRecreation() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        ((ViewPager) controller.get().findViewById(1)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one from its saved state, so the pager
        // and its adapter are new objects.
        GuideActivity guide = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = guide.findViewById(1);
        // The saved state keeps the pager on the second page.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View enter = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(2);
        // The view still becomes visible on the third page after recreation.
        assertEquals(View.VISIBLE, enter.getVisibility());
    }
}
