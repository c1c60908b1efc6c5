/*
 * Drives the wallet screen after a login against the test backend. The test clears the cached
 * points information, waits for today's total to appear, checks the all-records total and the
 * seven cached records, and checks the needle image and its rotation. It then waits until the
 * chart reports loaded data and draws it once. Finally it checks that the two entry points open
 * the points history and the rules screens. Two helpers find a view by its class's simple name and
 * read the chart's private readiness flag.
 */
package com.zentera.vehiclenetwork.view.personalinformation.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.personalinformation.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Depth-first search that checks each view before its children and returns the first view
     * whose simple class name matches. It returns null when nothing matches, so a class in any
     * package with that simple name counts.
     */
    private static View byClass(View root, String simpleName) {
        if (root.getClass().getSimpleName().equals(simpleName)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byClass(((ViewGroup) root).getChildAt(i), simpleName);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads the private boolean field dataReady by reflection; if the field is missing or cannot
     * be read, the test fails with an AssertionError instead of waiting forever.
     */
    private static boolean dataReady(View chart) {
        try {
            Field f = chart.getClass().getDeclaredField("dataReady");
            f.setAccessible(true);
            return f.getBoolean(chart);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void walletShowsTodayAndTotalPointsNeedleAndWeekChart() {
        Backend.login();
        // Clears the cached points information, so the record count checked below can only come
        // from this screen's own load.
        PersonalInfoCache.setIntegralInformation(null);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // seed: today 5 + 10, all records 130
        Backend.await(() -> Screens.text(wallet, "15") != null);
        assertNotNull(Screens.text(wallet, "130"));
        assertEquals(7, PersonalInfoCache.getIntegralInformation().getRecord().size());
        // The view with id 7 must show the needle drawable and carry a RotateAnimation.
        ImageView needle = (ImageView) wallet.findViewById(7);
        assertEquals(R.drawable.gogo2_mywallet_needle, shadowOf(needle.getDrawable()).getCreatedFromResId());
        assertTrue(needle.getAnimation() instanceof RotateAnimation);

        // Looked up from the window's decor view, because the chart is only known by its class
        // name.
        View chart = byClass(wallet.getWindow().getDecorView(), "ChartView");
        Backend.await(() -> dataReady(chart));
        // The chart is given a 600x400 size and drawn into an offscreen bitmap, so its drawing
        // code runs with loaded data; the test fails if that throws.
        chart.layout(0, 0, 600, 400);
        chart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));

        ((View) Screens.text(wallet, "G币详情").getParent()).performClick();
        // The click goes to the label's parent row, and the next started activity must be the
        // points history screen.
        assertEquals(PointCardActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        // The view with id 12 must open the rules screen.
        wallet.findViewById(12).performClick();
        assertEquals(IntegrationRuleActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
