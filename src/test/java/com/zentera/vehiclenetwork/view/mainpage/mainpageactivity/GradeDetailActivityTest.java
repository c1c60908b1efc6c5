/*
 * Checks the grade detail screen. It receives a day through intent extras and then loads that
 * day's numbers from the backend. Each test logs in first, builds the screen with open, and reads
 * its text widgets by field name. Moving to the previous day changes the date label at once and
 * reloads the counts asynchronously. The picker's positive button keeps the current day, and
 * stepping past today is refused with a toast that leaves the label unchanged.
 */
package com.zentera.vehiclenetwork.view.mainpage.mainpageactivity;

import static com.zentera.vehiclenetwork.view.mainpage.Screens.field;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.ui.widget.BaseWidget;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.view.mainpage.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Date;
import java.time.LocalDate;

/** Grade detail: a day's numbers from historyscore, previous/next day, the date picker, and no future day. */
@RunWith(RobolectricTestRunner.class)
public class GradeDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() {
        Backend.login();
    }

    /**
     * Supplies every extra the screen reads. A null day puts a null car_time extra, which makes
     * the screen fall back to today. The counts of 9 passed here are replaced once the backend
     * answers, as the first test's zero and one counts show.
     */
    private static GradeDetailActivity open(LocalDate day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GradeDetailActivity.class)
                .putExtra("car_time", day == null ? null : day.toString()).putExtra("car_score", "80").putExtra("car_mileage", "0")
                .putExtra("car_duration", "0").putExtra("car_oil", "0").putExtra("car_carbon", "0")
                .putExtra("car_accelerate", "9").putExtra("car_deceleration", "9").putExtra("device_id", "862100000000001");
        return Robolectric.buildActivity(GradeDetailActivity.class, intent).setup().get();
    }

    private static String text(Object activity, String name) {
        return ((TextWidget) field(activity, name)).getText2().toString();
    }

    private static String label(LocalDate day) {
        // Builds the expected date label: LocalDate printed as yyyy-MM-dd, two spaces, then the
        // weekday name computed by the screen's own weekdayName.
        return day + "  " + GradeDetailActivity.weekdayName(Date.valueOf(day));
    }

    @Test
    public void showsTheDayAndMovesByDayAndByPicker() {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        GradeDetailActivity activity = open(yesterday);
        // The seed device braked hard once yesterday and accelerated hard once the day before.
        Backend.await(() -> text(activity, "decelerateText").equals("1次"));
        // Accelerations read zero for yesterday; the hard acceleration belongs to the day before
        // and is checked after moving back.
        assertEquals("0次", text(activity, "accelerateText"));

        ((BaseWidget) field(activity, "prevRow")).getView().performClick();
        // The label changes synchronously on the click, before the reload for that day completes.
        assertEquals(label(yesterday.minusDays(1)), text(activity, "dateText"));
        Backend.await(() -> text(activity, "accelerateText").equals("1次"));

        ((BaseWidget) field(activity, "dateRow")).getView().performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming without touching the picker keeps the current day, so the label still shows
        // the day before yesterday.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(label(yesterday.minusDays(1)), text(activity, "dateText"));
    }

    @Test
    public void withoutACarTimeTodayIsShownAndLoaded() {
        // Without car_time the screen shows today right away, so the label is asserted with no
        // wait.
        GradeDetailActivity activity = open(null);
        LocalDate today = LocalDate.now();
        assertEquals(label(today), text(activity, "dateText"));
        // Lets the initial load's posted work run before navigating.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((BaseWidget) field(activity, "prevRow")).getView().performClick();
        assertEquals(label(today.minusDays(1)), text(activity, "dateText"));
    }

    @Test
    public void aFutureDayIsRefused() {
        LocalDate today = LocalDate.now();
        GradeDetailActivity activity = open(today);
        ((BaseWidget) field(activity, "nextRow")).getView().performClick();
        // Today is the newest day allowed, so next is refused with a toast and the label stays
        // put.
        assertEquals("超过今天不能查询", ShadowToast.getTextOfLatestToast());
        assertEquals(label(today), text(activity, "dateText"));

        // The picker's years reach this year, so today can be picked.
        ((BaseWidget) field(activity, "dateRow")).getView().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(label(today), text(activity, "dateText"));
    }
}
