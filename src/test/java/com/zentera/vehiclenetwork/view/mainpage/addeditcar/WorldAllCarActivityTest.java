/*
 * Drives the three picker screens in order under Robolectric. The first list waits for its seven
 * rows from the backend, and each click yields an intent that is used to build the next screen.
 * Robolectric does not pass results between activities on its own, so the chosen name is carried
 * back by hand: each result intent is given to the parent's receiveResult. The first screen must
 * then finish and hold the same name.
 */
package com.zentera.vehiclenetwork.view.mainpage.addeditcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.mainpage.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The car model picker: make, then series, then model; the chosen name comes back through each level. */
@RunWith(RobolectricTestRunner.class)
public class WorldAllCarActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Hands the decor view to the shared helper on every call, so each access searches the screen
     * as it is at that moment.
     */
    private static RecyclerView rows(Activity activity) {
        return Screens.list(activity.getWindow().getDecorView());
    }

    @Test
    public void picksAModelThroughThreeLevels() {
        WorldAllCarActivity makes = Robolectric.buildActivity(WorldAllCarActivity.class).setup().get();
        // The make rows arrive asynchronously from the backend, so this polls until all seven are
        // laid out before clicking one.
        Backend.await(() -> rows(makes).getChildCount() == 7);
        rows(makes).getChildAt(0).performClick();
        // getNextStartedActivity consumes the recorded intent. It is kept because it builds the
        // series screen and later serves as the request intent when the result is delivered back.
        Intent toSeries = shadowOf(makes).getNextStartedActivity();

        WorldAllCarBrandActivity series = Robolectric.buildActivity(WorldAllCarBrandActivity.class, toSeries).setup().get();
        assertEquals(2, rows(series).getChildCount());
        rows(series).getChildAt(0).performClick();
        Intent toModels = shadowOf(series).getNextStartedActivity();

        WorldAllCarBrand2Activity models = Robolectric.buildActivity(WorldAllCarBrand2Activity.class, toModels).setup().get();
        rows(models).getChildAt(1).performClick();
        ShadowActivity picked = shadowOf(models);
        assertEquals(Activity.RESULT_OK, picked.getResultCode());
        assertEquals("2019款 45 TFSI quattro 运动型", picked.getResultIntent().getStringExtra("carname"));

        // Order matters: the series screen must take the model result first so it sets its own
        // result, and that result is what the makes screen then receives.
        shadowOf(series).receiveResult(toModels, Activity.RESULT_OK, picked.getResultIntent());
        shadowOf(makes).receiveResult(toSeries, Activity.RESULT_OK, shadowOf(series).getResultIntent());
        assertTrue(makes.isFinishing());
        assertEquals("2019款 45 TFSI quattro 运动型", shadowOf(makes).getResultIntent().getStringExtra("carname"));
    }
}
