/*
 * Shows a vehicle's recorded route for a requested period on a map and plays it back by sliding a
 * cursor marker along it. onCreate builds the title and control bars, then asks a
 * HistoryTrackPlayer for the section named by the intent's device and time extras while a progress
 * dialog is shown. The presenter answers through PlaybackView: showRoute draws the polyline and
 * event markers, onPlaybackReady or onNoTrack closes the dialog, and during play updateProgress
 * and moveMarker advance the time label, seek bar and cursor. The play position lives in the
 * static HistoryTrackPlayer.currentIndex and the play state in the static isPlaying flag; the
 * play, stop and seek controls write both.
 */
package com.zentera.vehiclenetwork.view.carlocation.historytrack;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.HistoryTrackCache;
import com.zentera.vehiclenetwork.presenter.historytrack.HistoryPlayback;
import com.zentera.vehiclenetwork.presenter.historytrack.HistoryTrackPlayer;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.SeekBarWidget;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.view.carlocation.BaseMapActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import android.view.ViewGroup.LayoutParams;

public class HistoryTrackPlaybackActivity extends BaseMapActivity implements PlaybackView {

    ImageWidget playButton;
    SeekBarWidget seekBar;
    TextWidget timeText;
    RelativeContainer titleBar;
    int currentYear;
    private HistoryPlayback trackPresenter;
    Calendar calendar;
    private final int minPointCount = 50;
    /**
     * Distance in degrees the cursor moves on each 50 ms animation tick; stepDelta turns it into a
     * latitude step.
     */
    private final double stepSize = 0.0001;
    LatLng startPoint;
    LatLng endPoint;
    /**
     * Static, so there is one flag per process rather than per screen; animateMarker reads it to
     * choose between animating and resetting the cursor.
     */
    public static boolean isPlaying = false;
    /**
     * Created anew in each onPlaybackReady; animateMarker moves it, so onPlaybackReady must have
     * run before moveMarker is called.
     */
    private Marker cursorMarker;

    /**
     * The drawn route; null or empty means no track is loaded, which the play button and seek
     * listener check before using it.
     */
    private PolylineOptions routeOptions;
    /**
     * Seconds timestamp from onPlaybackReady, kept so the stop button can call onPlaybackReady
     * again with the same values.
     */
    long trackTime;
    ProgressDialog progressDialog;

    // Latitude change for one step of length stepSize along a line with slope k2
    private double stepDelta(double k2) {
        // For slope k, a step of length stepSize has latitude part stepSize·|k|/√(1+k²); e.g. k =
        // 1 gives about 0.0000707. A vertical segment, marked by MAX_VALUE, moves only in
        // latitude, so it takes the full stepSize.
        if (k2 != Double.MAX_VALUE) {
            return Math.abs(stepSize * k2 / Math.sqrt(1 + k2 * k2));
        }
        return stepSize;
    }

    /**
     * Intercept b of the line lat = k·lon + b through coord; e.g. slope 0.5 through (lat 30.0, lon
     * 120.0) gives 30.0 − 60.0 = −30.0.
     */
    private double computeIntercept(double k, LatLng coord) {
        return coord.latitude - coord.longitude * k;
    }

    /**
     * 绘制位移动画
     */
    private void animateMarker(LatLng startPoint, LatLng endPoint) {
        // While playing, walks the cursor from startPoint toward endPoint in latitude steps and
        // sleeps 50 ms per step on the calling thread, so the call returns only when the segment
        // is done.
        if (isPlaying) {
            double k = computeSlope(startPoint, endPoint);
            // decreaseFlag and the sign of yStep make y -= yStep move toward the end latitude
            // either way: going south yStep is positive, going north it is negative.
            boolean decreaseFlag = startPoint.latitude > endPoint.latitude;
            double yIntercept = computeIntercept(k, startPoint);
            double yStep = decreaseFlag ? stepDelta(k) : -1 * stepDelta(k);
            double y = startPoint.latitude;
            // The loop runs while y is still on the start side of the end latitude; with k == 0
            // (same latitude, different longitude) it never runs and the marker stays where it
            // was.
            while ((y > endPoint.latitude) == decreaseFlag && k != 0) {
                double x;
                LatLng coord;
                if (k != Double.MAX_VALUE) {
                    // Longitude comes from inverting the line: with k 0.5 and b −30.0, y 30.05
                    // gives x = (30.05 + 30.0) / 0.5 = 120.1.
                    x = (y - yIntercept) / k;
                    coord = new LatLng(y, x);
                } else {
                    // A vertical segment keeps the start longitude.
                    coord = new LatLng(y, startPoint.longitude);
                }
                cursorMarker.setPosition(coord);
                y -= yStep;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else { //如果是重头播放，则把图标的icon换回去
            cursorMarker.setPosition(startPoint);
            cursorMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.gogo2_history_caricon1));
        }
    }

    /**
     * Slope in latitude per degree of longitude, e.g. (30.0, 120.0) to (30.1, 120.2) gives 0.1 /
     * 0.2 = 0.5; equal longitudes return Double.MAX_VALUE, the vertical marker tested in stepDelta
     * and animateMarker.
     */
    private double computeSlope(LatLng from, LatLng to) {
        return (from.longitude == to.longitude) ? Double.MAX_VALUE : (to.latitude - from.latitude) / (to.longitude - from.longitude);
    }

    /**
     * Adds a translucent bar at the top with a centred title, plus a separate tappable area at the
     * left holding the back image; tapping that area closes the screen.
     */
    private void initTitleBar() {
        titleBar = new RelativeContainer(this);
        titleBar.setId2(1);
        titleBar.setSize(LayoutParams.MATCH_PARENT, 52);
        titleBar.setBackgroundColor2(0xBF1A1A1A);
        pageLayout.addTo(titleBar);

        RelativeContainer container = new RelativeContainer(this);
        container.setId2(0);
        container.setSize(100, 40);
        container.setTopMargin(10);
        container.setLeftMargin(14);
        container.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(container);

        ImageWidget backButton = new ImageWidget(this);
        backButton.setSize(51, 24);
        backButton.setImageResource2(R.drawable.gogo2_login_back);
        container.addTo(backButton);
        container.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                finish();
            }
        });

        TextWidget titleText = new TextWidget(this);
        titleText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleText.setId2(2);
        titleText.setText2("行车轨迹");
        titleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setTopMargin(10);
        TextStyler.applyStyle(titleText, 6);
        titleBar.addTo(titleText);
    }


    private void initControls() {

        RelativeContainer controlBar = new RelativeContainer(this);
        controlBar.setSize(LayoutParams.MATCH_PARENT, 50);
        controlBar.setBackgroundColor2(0xFF1A1A1A);
        controlBar.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pageLayout.addTo(controlBar);

        // Returning true marks each touch on the bar as handled, so gestures there stop at the
        // bar.
        controlBar.setOnTouchListener2(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        playButton = new ImageWidget(this);
        playButton.setSize(20, 20);
        playButton.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        playButton.setBottomMargin(16);
        playButton.setLeftMargin(20);
        playButton.setImageResource2(R.drawable.gogo2_history_playbtn);
        controlBar.addTo(playButton);
        playButton.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                //如果轨迹还不存在，则toast提示，否则向P发送开始播放不播放的请求
                if (routeOptions == null || routeOptions.getPoints().size() == 0) {
                    ToastUtil.show(HistoryTrackPlaybackActivity.this, "请先选择日期并点击立即查询");
                    return;
                }
                // Starting sets isPlaying before calling startPlayback; pausing only clears the
                // flag and swaps the icon, with no presenter call.
                if (!isPlaying) {//如果没有播放
                    isPlaying = true;
                    playButton.setImageResource2(R.drawable.gogo2_history_pausebtn);
                    trackPresenter.startPlayback();
                } else {
                    isPlaying = false;
                    playButton.setImageResource2(R.drawable.gogo2_history_playbtn);
                }
            }
        });

        final ImageWidget stopButton = new ImageWidget(this);
        stopButton.setId2(103);
        stopButton.setSize(18, 18);
        stopButton.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        stopButton.setBottomMargin(17);
        stopButton.setLeftMargin(55);
        stopButton.setImageResource2(R.drawable.gogo2_history_stop);
        controlBar.addTo(stopButton);
        stopButton.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                // startPoint is set only by onPlaybackReady and cleared by resetPlayback, so stop
                // does nothing until a track is ready.
                if (null == startPoint) {
                    return;
                }
                isPlaying = false;
                HistoryTrackPlayer.currentIndex = 0;
                seekBar.setProgress2(0);
                playButton.setImageResource2(R.drawable.gogo2_history_playbtn);
                // After clearing the map, onPlaybackReady is replayed with the saved points and
                // time to redraw the start marker and a fresh cursor; because isPlaying is now
                // false, its animateMarker call puts the cursor back on the start point with the
                // car icon. The route polyline is then added again.
                map.clear();
                onPlaybackReady(startPoint, endPoint, trackTime);
                map.addPolyline(routeOptions);
            }
        });




        seekBar = new SeekBarWidget(this);

        seekBar.setSize(220, 30);
        seekBar.applyDefaultStyle();
        seekBar.setId2(104);
        seekBar.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        seekBar.addRule(RelativeLayout.RIGHT_OF, stopButton.getId2());
        seekBar.setLeftMargin(10);
        seekBar.setBottomMargin(11);
        seekBar.setProgress2(0);
        controlBar.addTo(seekBar);

        seekBar.setSeekListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, whether from the user or from updateProgress, is written
                // to the shared index before any checks.
                HistoryTrackPlayer.currentIndex = progress;
                // The camera follows the thumb only when paused and past the first point; e.g.
                // dragging to 40 on a 120-point route centres point 40 at zoom 12.
                if (isPlaying || progress == 0) {
                    return;
                }
                if (routeOptions == null || routeOptions.getPoints().size() == 0) {
                    return;
                }
                // The maximum is the last point's index.
                if (HistoryTrackPlayer.currentIndex < routeOptions.getPoints().size()) {
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(routeOptions.getPoints().get(HistoryTrackPlayer.currentIndex), 12);
                    map.moveCamera(update);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        timeText = new TextWidget(this);
        timeText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeText.setText2("00:00");
        timeText.addRule(RelativeLayout.RIGHT_OF, seekBar.getId2());
        timeText.setTopMargin(15);
        timeText.setLeftMargin(5);
        timeText.setRightMargin(10);
        TextStyler.applyStyle(timeText, 15);
        controlBar.addTo(timeText);


    }

    /**
     * Returns the screen to its no-track state: startPoint becomes null so stop is ignored,
     * routeOptions becomes null so play shows the select-date toast, and the seek bar goes back to
     * a 0–100 range. It calls map.clear, so map must still be set.
     */
    private void resetPlayback() {
        HistoryTrackPlayer.currentIndex = 0;
        isPlaying = false;
        if (null != routeOptions) {
            routeOptions.getPoints().clear();
            routeOptions = null;
        }
        map.clear();
        seekBar.setMax2(100);
        seekBar.setProgress2(0);
        timeText.setText2("00:00");
        trackTime = 0;
        startPoint = null;
        endPoint = null;
    }


    @Override
    public void updateProgress(int currentIndex, long timeStamp) {
        // timeStamp is in seconds and is scaled to milliseconds, then shown as HH:mm in the
        // device's default time zone; e.g. 3600 shows 01:00 in UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = new Date(timeStamp * 1000);
        String showTime = formatter.format(date);
        timeText.setText2(showTime);
        seekBar.setProgress2(currentIndex);
    }

    @Override
    public void moveMarker(LatLng start, LatLng end) {
        // While playing, this blocks for about 50 ms per latitude step of the segment.
        animateMarker(start, end);
    }

    @Override
    public void onPlaybackReady(LatLng startPoint, LatLng target, long timeStamp) {
        // Dismisses the dialog opened in onCreate; the stop button calls this method again later.
        progressDialog.dismiss();
        map.addMarker(new MarkerOptions()
                .draggable(false)
                .position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.gogo2_history_play_back_start))
                .visible(true));
        this.startPoint = startPoint;
        this.endPoint = target;
        // A marker with default options is added and then placed by animateMarker: animated from
        // startPoint to target while playing, otherwise set on startPoint with the car icon.
        cursorMarker = map.addMarker(new MarkerOptions());

        animateMarker(startPoint, target);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(endPoint, 12));

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = new Date(timeStamp * 1000);
        String showTime = formatter.format(date);
        timeText.setText2(showTime);
        // Saved for the stop button, which replays this method.
        trackTime = timeStamp;

    }

    @Override
    public void showRoute(ArrayList<LatLng> latlngList, ArrayList<Integer> decelerationList, ArrayList<Integer> accelerationList) {
        // Replaces everything on the map. latlngList must not be empty, because the camera centre
        // and the end marker both index into it.
        map.clear();
        routeOptions = new PolylineOptions().color(Color.rgb(0, 47, 167)).width(8);
        routeOptions.addAll(latlngList);
        routeOptions.visible(true);
        map.addPolyline(routeOptions);
        Log.e("====", "size" + latlngList.size());
        // Zoom is picked from the point count and the camera centres on the middle point; e.g. 120
        // points fall in 100–199, so point 60 is shown at zoom 14.
        if (latlngList.size() < 50) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngList.get(latlngList.size() / 2), 16));
        } else if (latlngList.size() >= 50 && latlngList.size() < 100) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngList.get(latlngList.size() / 2), 15));
        } else if (latlngList.size() >= 100 && latlngList.size() < 200) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngList.get(latlngList.size() / 2), 14));
        } else if (latlngList.size() >= 200 && latlngList.size() < 300) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngList.get(latlngList.size() / 2), 13));
        } else if (latlngList.size() >= 300 && latlngList.size() < 500) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngList.get(latlngList.size() / 2), 12));
        } else if (latlngList.size() >= 500) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngList.get(latlngList.size() / 2), 11));
        }

        seekBar.setProgress2(0);
        // One seek bar step per route point; the last step is the last point.
        seekBar.setMax2(latlngList.size() - 1);
        // Flag i is matched to record i of the cached history result, and a flag of 1 puts an
        // acceleration marker at that record's coordinates; the next loop does the same for
        // deceleration.
        for (int i = 0; i < accelerationList.size(); i++) {
            if (accelerationList.get(i) == 1) {
                double accelLatitude = HistoryTrackCache.getHistoryTrackResult().getRecord().get(i).getLatitude();
                double accelLongitude = HistoryTrackCache.getHistoryTrackResult().getRecord().get(i).getLongitude();
                LatLng accelPoint = new LatLng(accelLatitude, accelLongitude);
                map.addMarker(new MarkerOptions()
                        .draggable(true)
                        .position(accelPoint)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.gogo2_history_play_back_acc))
                        .visible(true));
            }
        }

        for (int i = 0; i < decelerationList.size(); i++) {
            if (decelerationList.get(i) == 1) {
                double decelLatitude = HistoryTrackCache.getHistoryTrackResult().getRecord().get(i).getLatitude();
                double decelLongitude = HistoryTrackCache.getHistoryTrackResult().getRecord().get(i).getLongitude();
                LatLng decelPoint = new LatLng(decelLatitude, decelLongitude);
                map.addMarker(new MarkerOptions()
                        .draggable(true)
                        .position(decelPoint)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.gogo2_history_play_back_desc))
                        .visible(true));
            }
        }

        // End-of-route marker on the last point.
        map.addMarker(new MarkerOptions().position(latlngList.get(latlngList.size() - 1)).draggable(false).visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.gogo2_history_play_back_end)));

    }

    @Override
    public void resetPlayButton() {
        // Only the icon changes; isPlaying is left as it is.
        playButton.setImageResource2(R.drawable.gogo2_history_playbtn);
    }

    @Override
    public void onNoTrack() {
        // Closes the loading dialog, tells the user the day has no track, and clears any earlier
        // route through resetPlayback.
        progressDialog.dismiss();
        ToastUtil.show(this, "当天没有行车轨迹");
        resetPlayback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化标题
        initTitleBar();

        // 初始化控制
        initControls();


        // The controls exist before the presenter is made and the load begins, because its
        // callbacks write to timeText, seekBar and playButton.
        trackPresenter = new HistoryTrackPlayer(this);
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        Intent intent = getIntent();
        String queryTime = intent.getStringExtra("query_time");
        timeText.setText2(queryTime);
        // The dialog stays up until onPlaybackReady or onNoTrack dismisses it.
        progressDialog = ProgressDialog.show(this, "历史轨迹查询", "查询中....", false);
        trackPresenter.loadSection(intent.getStringExtra("device_id"), intent.getStringExtra("start_time"), intent.getStringExtra("end_time"));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resetPlayback runs before map is nulled because it calls map.clear.
        resetPlayback();
        isPlaying = false;
        map = null;
    }
}
