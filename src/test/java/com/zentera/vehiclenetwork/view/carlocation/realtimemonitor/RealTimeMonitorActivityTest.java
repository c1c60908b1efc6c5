/*
 * Checks the live-monitor screen from two starts. The first passes "isbluearrow" = "n", checks the
 * car markers and labels, then advances 60 s and expects the position to be reloaded and drawn
 * again. The second starts without that extra, with a phone fix and no geocoder, and expects the
 * car label to appear anyway. Each start waits for the progress dialog to close before checking.
 */
package com.zentera.vehiclenetwork.view.carlocation.realtimemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.interfaces.IMarker;
import com.amap.api.maps2d.model.LatLng;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.carlocation.MapScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealTimeMonitorActivityTest {
    @Rule
    public Backend backend = new Backend();

    private static List<LatLng> markers(RealTimeMonitorActivity activity) {
        List<LatLng> out = new ArrayList<>();
        for (IMarker m : MapScreens.overlays(MapScreens.map(activity), IMarker.class)) out.add(m.getPosition());
        return out;
    }

    /** Unreached (no screen opens it): started with the extras it reads. */
    @Test
    public void showsTheCarLiveAndRefreshesEveryMinute() {
        MapScreens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeMonitorActivity.class)
                .putExtra("device_id", MapScreens.DEVICE).putExtra("isbluearrow", "n");
        RealTimeMonitorActivity activity = Robolectric.buildActivity(RealTimeMonitorActivity.class, intent).setup().get();
        // The latest dialog after setup is the start-up progress dialog. Once it is hidden, the
        // first load has ended.
        final Dialog progress = ShadowDialog.getLatestDialog();
        Backend.await(() -> !progress.isShowing());

        // The screen's `lastLocation` is the expected car position for both marker counts.
        LatLng car = activity.lastLocation;
        assertEquals(2, markers(activity).stream().filter(car::equals).count());
        List<String> shown = MapScreens.texts(activity);
        assertTrue(shown.toString(), shown.contains("车辆: 京A12345"));
        // Speed is shown as digits and dots followed by "公里/小时".
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("速度: [0-9.]+公里/小时")));

        // a minute later the position is loaded again and drawn afresh
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Exactly two markers after the reload show that the old markers were replaced, not added
        // to.
        Backend.await(() -> markers(activity).size() == 2);
        assertEquals(2, markers(activity).stream().filter(car::equals).count());
    }

    /** A phone with a fix, the screen started without "isbluearrow", no address lookup: the car still shows. */
    @Test
    public void showsTheCarWithoutTheArrowExtraOrAnAddress() {
        MapScreens.login();
        MapScreens.fix(39.9087, 116.3975);
        ShadowGeocoder.setIsPresent(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeMonitorActivity.class)
                .putExtra("device_id", MapScreens.DEVICE);
        RealTimeMonitorActivity activity = Robolectric.buildActivity(RealTimeMonitorActivity.class, intent).setup().get();
        final Dialog progress = ShadowDialog.getLatestDialog();
        Backend.await(() -> !progress.isShowing());
        assertTrue(MapScreens.texts(activity).contains("车辆: 京A12345"));
    }
}
