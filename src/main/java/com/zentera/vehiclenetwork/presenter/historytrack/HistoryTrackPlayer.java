/*
 * Loads a device's track for a time range and plays it back as a moving marker. loadSection
 * fetches the records, caches them, and collects each record's acceleration and deceleration
 * values. On retcode 200 it rebuilds the point list and gives the view the route and its first
 * step. startPlayback then runs a background task that walks the points in order. It reports each
 * index to the UI thread and moves the marker from each point to the next, until the last point or
 * until HistoryTrackPlaybackActivity.isPlaying turns false.
 */
package com.zentera.vehiclenetwork.presenter.historytrack;

import android.os.AsyncTask;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.HistoryTrackCache;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.carlocation.historytrackplayback.HistoryTrackPlaybackResultModel;
import com.zentera.vehiclenetwork.view.carlocation.historytrack.HistoryTrackPlaybackActivity;
import com.zentera.vehiclenetwork.view.carlocation.historytrack.PlaybackView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryTrackPlayer implements HistoryPlayback {

    /**
     * Point i comes from record i, so playback indexes also index playbackResult's records.
     */
    ArrayList<LatLng> trackPoints = new ArrayList<LatLng>();
    PlaybackView view;
    /**
     * Static, so one position is shared by every instance. It survives between tasks, which lets a
     * stopped playback resume where it left off.
     */
    public static int currentIndex = 0;
    /**
     * These lists are filled by index, in the same order as the records.
     */
    ArrayList<Integer> decelerations = new ArrayList<Integer>();
    ArrayList<Integer> accelerations = new ArrayList<Integer>();


    /**
     * Null until the first load. updateProgress reads each point's time from it.
     */
    HistoryTrackPlaybackResultModel playbackResult = null;

    public HistoryTrackPlayer(PlaybackView view) {
        this.view = view;
    }


    /**
     * Appends to trackPoints, so the caller clears the list first, as onSuccess does.
     */
    private void buildTrackPoints() {
        for (int i = 0; i < playbackResult.getRecord().size(); i++) {
            trackPoints.add(new LatLng(playbackResult.getRecord().get(i).getLatitude(), playbackResult.getRecord()
                    .get(i)
                    .getLongitude()));
        }
    }

    @Override
    public void startPlayback() {
        // A new task is created on every call, because an AsyncTask instance can run only once.
        PlaybackTask playbackTask = new PlaybackTask();
        playbackTask.execute(new ArrayList[]{trackPoints});
    }

    @Override
    public void loadSection(String device_id, String start_time, String end_time) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("device_id", device_id);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The list is cleared before parsing, so an empty reply leaves no points from the
                // previous track.
                trackPoints.clear();
                Gson gson = new Gson();
                playbackResult = gson.fromJson(result, HistoryTrackPlaybackResultModel.class);
                HistoryTrackCache.setHistoryTrackResult(playbackResult);
                List<HistoryTrackPlaybackResultModel.RecordBean> record = playbackResult.getRecord();
                // An empty record goes to onNoTrack before the retcode is checked.
                if (record.size() == 0) {
                    view.onNoTrack();
                    return;
                }
                for (int i = 0; i < record.size(); i++) {
                    accelerations.add(i, record.get(i).getEvent().getAcceleration());
                    decelerations.add(i, record.get(i).getEvent().getDeceleration());
                }

                if (playbackResult.getRetcode() == 200) {
                    buildTrackPoints();
                    view.showRoute(trackPoints, decelerations, accelerations);
                    // The second point is index 1, or index 0 again when the track has a single
                    // point.
                    view.onPlaybackReady(trackPoints.get(0),
                            trackPoints.get((trackPoints.size() == 1) ? 0 : 1),
                            playbackResult.getRecord().get(0).getTime());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onNoTrack();
            }
        };
        HttpClient httpClient = new HttpClient();
        httpClient.getJson("https://api.vehicle.example/api/v2.0/historyinfo/section", map, true, callback);

    }

    class PlaybackTask extends AsyncTask {

        protected String playPoints(ArrayList<LatLng>... params) {

            // Restarts from 0 when the last run ended on the final point, or the index lies beyond
            // this track (left by a longer one); otherwise resumes from currentIndex.
            currentIndex = (currentIndex >= params[0].size() - 1) ? 0 : currentIndex;

            // The loop ends with "cancel" when isPlaying is cleared from outside or the task is
            // cancelled.
            while (HistoryTrackPlaybackActivity.isPlaying && !isCancelled()) {
                if (currentIndex >= params[0].size())

                    continue;

                // publishProgress hands the index to onProgressUpdate, which runs on the UI
                // thread.
                publishProgress(new Integer[]{currentIndex});
                // Trace for 3 points starting at 0: it publishes 0 and moves 0→1, then publishes 1
                // and moves 1→2, then publishes 2. At that point 2+1 equals 3, so it clears
                // isPlaying and returns "complete".
                if (currentIndex + 1 == params[0].size()) {
                    HistoryTrackPlaybackActivity.isPlaying = false;
                    return "complete";
                }
                // moveMarker is called on the background thread, one step at a time, from the
                // current point to the next.
                view.moveMarker(params[0].get(currentIndex), params[0].get(currentIndex + 1));

                currentIndex++;
            }
            return "cancel";
        }


        /**
         * "complete" resets the play button. "cancel" leaves the view as it is.
         */
        protected void onPlaybackFinished(String s) {
            super.onPostExecute(s);
            if (s.equals("complete")) {
                view.resetPlayButton();
            } else if (s.equals("cancel")) {

            }

        }

        protected void updateProgress(Integer... values) {
            super.onProgressUpdate(new Integer[]{values[0]});
            // The time shown comes from the record at the same index as the point.
            view.updateProgress(values[0], playbackResult.getRecord().get(values[0]).getTime());
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // params is the one-element array built by startPlayback.
            return playPoints((ArrayList[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onPlaybackFinished((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            updateProgress((Integer[]) values);
        }
    }
}
