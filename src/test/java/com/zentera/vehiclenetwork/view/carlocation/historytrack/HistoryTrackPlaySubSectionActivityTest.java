/*
 * Checks the trip list shown one day at a time. It opens the screen for the seed device and waits
 * for today's two trips. It then steps back a day and forward again, and checks that stepping past
 * today is refused. It checks the intents that open playback for the whole day and for one trip.
 * Finally it picks the first of the month in the date picker. All of these share the date header,
 * which `dateShown` reads.
 */
package com.zentera.vehiclenetwork.view.carlocation.historytrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.ui.thirdwidget.wheelview.WheelView;
import com.zentera.vehiclenetwork.view.carlocation.MapScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryTrackPlaySubSectionActivityTest {
    @Rule
    public Backend backend = new Backend();

    private static String dateShown(HistoryTrackPlaySubSectionActivity activity) {
        // Finds the header: a `yyyy-MM-dd` date, two spaces, then "周" and one character. It
        // returns "" when there is none, so a `startsWith` check fails instead of throwing.
        return MapScreens.texts(activity).stream().filter(t -> t.matches("\\d{4}-\\d{2}-\\d{2}  周.")).findFirst().orElse("");
    }

    @Test
    public void showsTheDaysTripsByDayAndOpensTheirPlayback() {
        MapScreens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryTrackPlaySubSectionActivity.class)
                .putExtra("device_id", MapScreens.DEVICE).putExtra("car_number", "京A12345");
        final HistoryTrackPlaySubSectionActivity activity =
                Robolectric.buildActivity(HistoryTrackPlaySubSectionActivity.class, intent).setup().get();
        LocalDate today = LocalDate.now();
        // today, zero-padded, with its two trips (one row each: times, start and end points)
        Backend.await(() -> MapScreens.texts(activity).contains("18:30"));
        assertTrue(dateShown(activity).startsWith(today.toString()));
        assertTrue(MapScreens.texts(activity).containsAll(Arrays.asList("08:05", "北京市朝阳区建国门外大街")));

        MapScreens.tap(activity.getWindow().getDecorView(), R.drawable.gogo2_gradedetail_previous_third);
        Backend.await(() -> MapScreens.texts(activity).contains("17:45"));
        assertTrue(dateShown(activity).startsWith(today.minusDays(1).toString()));
        assertTrue(MapScreens.texts(activity).contains("北京市海淀区中关村大街"));
        MapScreens.tap(activity.getWindow().getDecorView(), R.drawable.gogo2_gradedetail_next_third);
        Backend.await(() -> MapScreens.texts(activity).contains("18:30"));
        MapScreens.tap(activity.getWindow().getDecorView(), R.drawable.gogo2_gradedetail_next_third);
        // Going forward from today shows a toast and leaves the date on today.
        assertEquals("超过不能查询", ShadowToast.getTextOfLatestToast());
        assertTrue(dateShown(activity).startsWith(today.toString()));

        // playback of the whole day, and of one trip
        MapScreens.tap(activity.getWindow().getDecorView(), R.drawable.gogo2_history_all_trajectory_img);
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryTrackPlaybackActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("08:05", all.getStringExtra("query_time"));
        assertEquals("n", all.getStringExtra("isbluearrow"));
        // End minus start, plus 08:05, must come to 18:42. So the whole-day intent spans 67320 −
        // 29100 = 38220 seconds, from 08:05 to 18:42.
        assertEquals(18 * 3600 + 42 * 60, Long.parseLong(all.getStringExtra("end_time"))
                - Long.parseLong(all.getStringExtra("start_time")) + 8 * 3600 + 5 * 60);
        MapScreens.tap(activity.getWindow().getDecorView(), R.drawable.gogo2_historyback_more_image);
        Intent one = shadowOf(activity).getNextStartedActivity();
        assertEquals("08:05", one.getStringExtra("query_time"));
        // The single trip spans 660 seconds, 08:05 to 08:16. This is the same window the playback
        // test opens.
        assertEquals(11 * 60, Long.parseLong(one.getStringExtra("end_time")) - Long.parseLong(one.getStringExtra("start_time")));

        // the date picker opens on the date shown; the 1st of the month is picked
        MapScreens.tap(activity.getWindow().getDecorView(), today.toString() + dateShown(activity).substring(10));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheel_view_wv3)).setSeletion(0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> dateShown(activity).startsWith(today.withDayOfMonth(1).toString()));
    }
}
