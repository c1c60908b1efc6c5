/*
 * Checks the playback screen for one trip. `open` builds the intent the day screen would send,
 * with today's start and end as epoch seconds in the system zone, and waits for the polyline. The
 * first test checks the 12-point track, the five markers and a seek bar running 0 to 11, then
 * plays, pauses and stops. The second sets the static `HistoryTrackPlayer.currentIndex` past the
 * track's end and expects play to start over. The third asks for a window with no points.
 */
package com.zentera.vehiclenetwork.view.carlocation.historytrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import com.amap.api.interfaces.IMarker;
import com.amap.api.interfaces.IPolyline;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.zentera.vehiclenetwork.presenter.historytrack.HistoryTrackPlayer;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.carlocation.MapScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryTrackPlaybackActivityTest {
    private static final LatLng START = new LatLng(39.9962, 116.4705);
    private static final LatLng END = new LatLng(39.9087, 116.4614);

    @Rule
    public Backend backend = new Backend();

    /** Today's trip from start to end (local hh:mm), as the day screen opens it. */
    private HistoryTrackPlaybackActivity open(int fromH, int fromM, int toH, int toM) {
        MapScreens.login();
        // The system zone is used so the epoch seconds match the local hh:mm values passed in.
        ZoneId zone = ZoneId.systemDefault();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryTrackPlaybackActivity.class)
                .putExtra("isbluearrow", "n").putExtra("device_id", MapScreens.DEVICE).putExtra("query_time", "08:05")
                .putExtra("start_time", "" + LocalDate.now().atTime(fromH, fromM).atZone(zone).toEpochSecond())
                .putExtra("end_time", "" + LocalDate.now().atTime(toH, toM).atZone(zone).toEpochSecond());
        return Robolectric.buildActivity(HistoryTrackPlaybackActivity.class, intent).setup().get();
    }

    private static List<LatLng> markers(HistoryTrackPlaybackActivity activity) {
        List<LatLng> out = new ArrayList<>();
        for (IMarker m : MapScreens.overlays(MapScreens.map(activity), IMarker.class)) out.add(m.getPosition());
        return out;
    }

    /** A marker away from every point it had at the start: the car between two points. */
    private static boolean carMoving(HistoryTrackPlaybackActivity activity, List<LatLng> before) {
        // The car marker only takes new positions while it is moving between two track points. Any
        // position missing from the snapshot `before` therefore means the car is on its way.
        for (LatLng p : markers(activity)) if (!before.contains(p)) return true;
        return false;
    }

    @Test
    public void drawsTheTripAndPlaysItBack() throws Exception {
        final HistoryTrackPlaybackActivity activity = open(8, 5, 8, 16);
        Backend.await(() -> !MapScreens.overlays(MapScreens.map(activity), IPolyline.class).isEmpty());
        List<LatLng> line = MapScreens.overlays(MapScreens.map(activity), IPolyline.class).get(0).getPoints();
        // 12 points, indexed 0 to 11, which is why the seek bar's maximum is 11.
        assertEquals(12, line.size());
        assertTrue(AMapUtils.calculateLineDistance(START, line.get(0)) < 1 && AMapUtils.calculateLineDistance(END, line.get(11)) < 1);
        // start, end, one hard acceleration, one hard braking, and the car at the start
        final List<LatLng> still = markers(activity);
        assertEquals(5, still.size());
        assertTrue(still.toString(), still.contains(START) && still.contains(END)
                && still.contains(new LatLng(39.964049, 116.469939)) && still.contains(new LatLng(39.931943, 116.466455)));
        // START appears twice: once as the start marker and once as the car, which begins there.
        assertEquals(2, still.stream().filter(START::equals).count());
        SeekBar bar = (SeekBar) activity.seekBar.getView();
        assertEquals(11, bar.getMax());

        // played from the last point, it starts again at the first and the car moves
        bar.setProgress(12);
        activity.playButton.getView().performClick();
        Backend.await(() -> carMoving(activity, still) && bar.getProgress() < 11);
        activity.playButton.getView().performClick();
        // paused: the car finishes the step it is on, then stays
        List<LatLng> seen;
        // Takes marker snapshots 300 ms apart until two in a row are equal, meaning the car has
        // finished its step and stopped.
        do {
            seen = markers(activity);
            Thread.sleep(300);
        } while (!seen.equals(markers(activity)));

        // stop puts the car back at the start
        activity.findViewById(103).performClick();
        assertEquals(0, bar.getProgress());
        assertTrue(markers(activity).contains(START) && !carMoving(activity, still));
    }

    @Test
    public void aPlayPlaceLeftByALongerTripStartsThisOneOver() {
        final HistoryTrackPlaybackActivity activity = open(8, 5, 8, 16);
        Backend.await(() -> !MapScreens.overlays(MapScreens.map(activity), IPolyline.class).isEmpty());
        final List<LatLng> still = markers(activity);
        SeekBar bar = (SeekBar) activity.seekBar.getView();
        // A play position of 40 is far beyond this 12-point track, as a longer trip could leave
        // it.
        HistoryTrackPlayer.currentIndex = 40;
        try {
            activity.playButton.getView().performClick();
            Backend.await(() -> carMoving(activity, still) && bar.getProgress() < 11);
        } finally {
            // The static flag is reset even if the wait fails, so later tests do not start with
            // playback running.
            HistoryTrackPlaybackActivity.isPlaying = false;
        }
    }

    @Test
    public void aTimeWithoutPointsSaysSo() {
        // 03:00 to 03:10 today has no points, which produces the no-track toast.
        open(3, 0, 3, 10);
        Backend.await(() -> "当天没有行车轨迹".equals(ShadowToast.getTextOfLatestToast()));
    }
}
