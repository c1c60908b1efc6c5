/*
 * Shows one vehicle's live position on the map and refreshes it every minute. onCreate builds the
 * header and the locate button, registers itself as the map's info-window adapter, and creates the
 * presenter with this view. It then requests the device named by the "device_id" extra and
 * schedules refreshTask, which clears the map and requests again every 60000 ms until onDestroy
 * cancels it. The presenter answers through the RealTimeMonitorView callbacks: showLocation draws
 * the car icon and remembers the point, showMarker adds a second marker whose window getInfoWindow
 * builds, and showDeviceInfo fills that window's text and closes the progress dialog.
 */
package com.zentera.vehiclenetwork.view.carlocation.realtimemonitor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.presenter.realtimemonitor.RealTimeMonitorContract;
import com.zentera.vehiclenetwork.presenter.realtimemonitor.RealTimeMonitorPresenter;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.LinearContainer;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.MainThreadHandler;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.view.carlocation.BaseMapActivity;
import android.view.ViewGroup.LayoutParams;
import android.view.Gravity;

public class RealTimeMonitorActivity extends BaseMapActivity implements AMap.InfoWindowAdapter, RealTimeMonitorView {
    RealTimeMonitorContract presenter;
    /**
     * Last point given to showLocation. It stays null until the first successful load, and while
     * it is null the locate button does nothing.
     */
    LatLng lastLocation;
    ProgressDialog progressDialog;
    RelativeContainer headerBar;
    /**
     * These five widgets are created anew each time getInfoWindow runs. showDeviceInfo writes into
     * whichever set was built most recently, so it relies on getInfoWindow having run first.
     */
    TextWidget carText;
    TextWidget speedText;
    TextWidget statusText;
    TextWidget timeText;
    TextWidget addressText;

    // Reloads the vehicle position once a minute
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Clearing removes both the car marker and the info-window marker before the presenter
            // draws them again. lastLocation keeps the old point until a new one arrives.
            map.clear();
            presenter.loadMonitor(getIntent().getStringExtra("device_id"));
            // Reposting itself turns this into a repeating 60-second loop, and only the cancel in
            // onDestroy stops it.
            MainThreadHandler.postDelayed(this, 60000);
        }
    };

    private void buildLocateButton() {
        ImageWidget carLocate = new ImageWidget(this);
        carLocate.setSize(44, 44);
        carLocate.setImageResource2(R.drawable.gogo2_locateself);
        carLocate.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        carLocate.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        carLocate.setRightMargin(21);
        carLocate.setBottomMargin(121);
        pageLayout.addTo(carLocate);

        carLocate.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem v) {
                // Zooms to level 20 on the last known point, which is closer than the level 15
                // used when a new location arrives.
                if (lastLocation != null)
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLocation, 20));
            }
        });
    }

    private void initTitleBar() {
        headerBar = new RelativeContainer(this);
        headerBar.setId2(1);
        headerBar.setSize(LayoutParams.MATCH_PARENT, 52);
        // The 0xBF alpha byte makes the dark bar about 75% opaque, so the map still shows through
        // it.
        headerBar.setBackgroundColor2(0xBF1A1A1A);
        pageLayout.addTo(headerBar);

        RelativeContainer backNav = new RelativeContainer(this);
        backNav.setId2(0);
        backNav.setSize(100, 40);
        backNav.setTopMargin(10);
        backNav.setLeftMargin(14);
        backNav.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // backNav is added to pageLayout rather than to headerBar, so it sits over the bar at the
        // page's top-left corner.
        pageLayout.addTo(backNav);

        ImageWidget navBack = new ImageWidget(this);
        navBack.setSize(51, 24);
        navBack.setImageResource2(R.drawable.gogo2_login_back);
        backNav.addTo(navBack);

        backNav.setOnClickListener2(new LayoutItem.ClickListener() {

            @Override
            public void onClick2(LayoutItem v) {
                finish();
            }
        });

        TextWidget navText = new TextWidget(this);
        navText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        navText.setId2(2);
        navText.setText2("实时监控");
        navText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        navText.setTopMargin(10);
        TextStyler.applyStyle(navText, 6);
        headerBar.addTo(navText);
    }

    @Override
    public void showLocation(LatLng latLng) {
        // A null point is the failure signal: the dialog is closed, a toast is shown and no marker
        // is added.
        if (latLng == null) {
            progressDialog.dismiss();
            ToastUtil.show(this, "查询实时车辆信息失败");
            return;
        }

        lastLocation = latLng;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(true);
        markerOptions.title("");
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.gogo2_realmonitor_caricon));
        map.addMarker(markerOptions);
        // Zoom 15 frames the new point; the locate button later uses the closer zoom 20.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLocation, 15f));

    }

    @Override
    public void showDeviceInfo(String speed, String stat, String time, String address, String car) {
        speedText.setText2("速度: " + speed + "公里/小时");
        timeText.setText2("上报时间: " + time);
        statusText.setText2("状态: " + stat);
        addressText.setText2("位置: " + address);
        carText.setText2("车辆: " + car);
        progressDialog.dismiss();
    }

    @Override
    public void showMarker(LatLng latLng) {
        // A null point is ignored, so no info window appears.
        if (latLng != null) {
            Marker marker = map.addMarker(new MarkerOptions().position(latLng).title("")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.gogo2_nothing))
                    .draggable(false));
            if (marker != null) {
                // A vertical anchor of 3.5 puts the map position 3.5 icon heights below the icon's
                // top. This lifts the marker and its window above the car icon drawn at the same
                // point.
                marker.setAnchor(0.5f, 3.5f);
                marker.showInfoWindow();
            }
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow returns a complete view for every marker, so no separate contents view is
        // supplied.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Each call builds a fresh 139x126 window and replaces the text-widget fields.
        RelativeContainer infoRoot = new RelativeContainer(this);
        infoRoot.setSize(139, 126);
        infoRoot.setBackgroundResource2(R.drawable.gogo2_realmonitor_infobkg);

        LinearContainer innerInfo = new LinearContainer(this);
        innerInfo.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        innerInfo.setBottomMargin(31);
        innerInfo.setTopMargin(10);
        innerInfo.setVertical(true);
        innerInfo.setLeftMargin(9);
        innerInfo.setRightMargin(3);
        innerInfo.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        infoRoot.addTo(innerInfo);

        // Each row has a height of 0 and a weight of 1, so the five rows split the inner height
        // equally.
        carText = new TextWidget(this);
        carText.setSize(LayoutParams.WRAP_CONTENT, 0);
        TextStyler.applyStyle(carText, 34);
        innerInfo.addChildWithWeight(carText, 1, Gravity.LEFT);

        speedText = new TextWidget(this);
        speedText.setSize(LayoutParams.WRAP_CONTENT, 0);
        TextStyler.applyStyle(speedText, 34);
        innerInfo.addChildWithWeight(speedText, 1, Gravity.LEFT);

        statusText = new TextWidget(this);
        statusText.setSize(LayoutParams.WRAP_CONTENT, 0);
        TextStyler.applyStyle(statusText, 34);
        innerInfo.addChildWithWeight(statusText, 1, Gravity.LEFT);

        timeText = new TextWidget(this);
        timeText.setSize(LayoutParams.WRAP_CONTENT, 0);
        TextStyler.applyStyle(timeText, 34);
        innerInfo.addChildWithWeight(timeText, 1, Gravity.LEFT);

        addressText = new TextWidget(this);
        addressText.setSize(LayoutParams.WRAP_CONTENT, 0);
        TextStyler.applyStyle(addressText, 34);
        innerInfo.addChildWithWeight(addressText, 1, Gravity.LEFT);

        return infoRoot.getView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        buildLocateButton();
        // The adapter is set before any marker exists, so the first info window already uses
        // getInfoWindow.
        map.setInfoWindowAdapter(this);
        presenter = new RealTimeMonitorPresenter(this);
        // The first load happens immediately; the scheduled task does the next one after 60
        // seconds.
        presenter.loadMonitor(getIntent().getStringExtra("device_id"));
        MainThreadHandler.postDelayed(refreshTask, 60000);
        // The dialog stays up until either showDeviceInfo or a failed showLocation dismisses it.
        progressDialog = ProgressDialog.show(this, "获取车辆实时位置", "位置获取中....", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the refresh loop from calling the presenter after the screen is
        // gone.
        MainThreadHandler.cancel(refreshTask);
    }
}
