/*
 * Runs the find-car map page: once the phone has a location fix it asks the presenter to load
 * monitor data for the intent's device_id, and a repeating task reloads it until the page is
 * destroyed. The CarLocationListener methods, with this activity passed to the presenter, draw the
 * car marker, set the distance text and zoom, show the address and fill a custom info window whose
 * text views are rebuilt by getInfoWindow. The round button in the bottom panel opens a dialog
 * that hands the trip to an installed Amap or Baidu Maps app, or toggles an in-app walking route
 * tracked by the static isRouteHidden flag. Car coordinates for those actions are read from
 * RealTimeMonitorCache rather than from the listener arguments.
 */
package com.zentera.vehiclenetwork.view.carlocation.findcar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carlocation.presenter.FindCarCallback;
import com.zentera.vehiclenetwork.carlocation.presenter.FindCarPresenter;
import com.zentera.vehiclenetwork.carmonitor.RealTimeMonitorCache;
import com.zentera.vehiclenetwork.util.MainThreadHandler;
import com.zentera.vehiclenetwork.util.MapChooseDialog;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.model.carlocation.realmonitor.RealTimeMonitorResultModel;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.LinearContainer;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.carlocation.BaseMapActivity;
import android.view.ViewGroup.LayoutParams;
import android.view.Gravity;


/**
 * 一键找车 页面
 */
public class MapFindCarActivity extends BaseMapActivity implements AMap.InfoWindowAdapter, CarLocationListener {

    /**
     * Bottom-panel distance text, written by onDistanceUpdated in metres or kilometres.
     */
    TextWidget distanceView;
    /**
     * Bottom-panel address text, written by showAddress.
     */
    private TextWidget addressView;
    /**
     * Receives the current location and device id; every data load, route plan and car redraw on
     * this page is requested through it.
     */
    FindCarCallback presenter;
    /**
     * Shown at the end of onCreate; dismissed by showCarInfo, or by showCarLocation when the car
     * position is null.
     */
    private ProgressDialog progressDialog;

    /**
     * Most recent overlay built by onWalkRouteResult; map.clear() in onRouteToggle and
     * onWalkRouteResult wipes its drawing.
     */
    private WalkRouteOverlay routeOverlay;
    /**
     * Rebuilt from the cached monitor record each time the route is toggled or a route result
     * arrives.
     */
    private LatLng carLatLng;
    /**
     * Set in onRouteToggle from car_status: 1 gives the moving text, any other value the parked
     * text; onWalkRouteResult reuses the last value.
     */
    private String carStatusText;
    /**
     * Last string passed to showAddress; used by showCarInfo and as the Amap destination name.
     */
    private String address;

    /**
     * These five views are reassigned on every getInfoWindow call, so showCarInfo always writes
     * into the window built most recently.
     */
    private TextWidget speedView;
    private TextWidget reportTimeView;
    private TextWidget statusView;
    private TextWidget locationView;
    private TextWidget carNumberView;

    /**
     * Snapshot re-read from RealTimeMonitorCache before each info-marker redraw.
     */
    private RealTimeMonitorResultModel monitorResult;
    RelativeContainer topBar;
    // 为true时未显示步行路线，点击后规划路线
    public static boolean isRouteHidden = true;


    /**
     * Takes a package name and reports whether that package is installed on this device.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            // Flags 0 only tests for the package; a missing one raises NameNotFoundException,
            // which becomes false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reloads monitor data with the latest location, then reposts itself with the same delay, so
     * it repeats until onDestroy hands it to MainThreadHandler.cancel.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run(){
            presenter.setLocation(currentLocation);
            presenter.loadMonitorData(getIntent().getStringExtra("device_id"));
            MainThreadHandler.postDelayed(this, 60 * 1000);
        }
    };
    /**
     * Set through setLoadedCarLatLng; null means no car has been loaded, and onRouteToggle then
     * stops with an error toast.
     */
    LatLng loadedCarLatLng;

    /**
     * 等待定位成功后加载车辆数据，并定时刷新
     */
    private void loadCarWhenLocated() {
        // The wait runs on a background thread so onCreate can return; the loop checks
        // currentLocation repeatedly until it is non-null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (currentLocation == null) {

                }
                // Presenter and map calls are posted back to the main thread; this first load
                // happens once, and refreshTask handles every later one.
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.setLocation(currentLocation);
                        map.setMyLocationEnabled(true);
                        presenter.loadMonitorData(getIntent().getStringExtra("device_id"));
                    }
                });
            }
        }).start();
        // Scheduled as soon as this method runs, independently of the location wait above.
        MainThreadHandler.postDelayed(refreshTask, 60 * 1000);
    }

    /**
     * 顶部标题栏
     */
    private void buildTitleBar() {
        // The bar and the back container are both added to pageLayout; only the title is added
        // inside the bar.
        topBar = new RelativeContainer(this);
        topBar.setId2(1);
        topBar.setSize(LayoutParams.MATCH_PARENT, 52);
        topBar.setBackgroundColor2(0xbf1a1a1a);
        pageLayout.addTo(topBar);

        RelativeContainer backContainer = new RelativeContainer(this);
        backContainer.setId2(0);
        backContainer.setSize(100, 40);
        backContainer.setTopMargin(10);
        backContainer.setLeftMargin(14);
        backContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(backContainer);

        ImageWidget backImageView = new ImageWidget(this);
        backImageView.setSize(51, 24);
        backImageView.setImageResource2(R.drawable.gogo2_login_back);
        backContainer.addTo(backImageView);

        // Tapping anywhere in the back container closes the page.
        backContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                finish();
            }
        });

        TextWidget titleView = new TextWidget(this);
        titleView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setId2(2);
        titleView.setText2("一键找车");
        titleView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setTopMargin(10);
        TextStyler.applyStyle(titleView, 6);
        topBar.addTo(titleView);
    }

    /**
     * 底部面板
     */
    private void buildBottomPanel() {
        // Stops run from bottom to top: three opaque white, then partly transparent, then fully
        // transparent, so the panel fades into the map above it.
        int[] colors = {0xffffffff, 0xffffffff,0xffffffff, 0x6fffffff, 0x00ffffff};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);

        RelativeContainer bottomContainer = new RelativeContainer(this);
        bottomContainer.setSize(LayoutParams.MATCH_PARENT, 138);
        bottomContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomContainer.setBackground(drawable);
        pageLayout.addTo(bottomContainer);

        TextWidget leftTopTextView = new TextWidget(this);
        leftTopTextView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTopTextView.setText2("车辆位置");
        leftTopTextView.setTopMargin(9);
        leftTopTextView.setLeftMargin(19);
        leftTopTextView.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        leftTopTextView.setBottomMargin(41);
        TextStyler.applyStyle(leftTopTextView, 52);
        bottomContainer.addTo(leftTopTextView);

        distanceView = new TextWidget(this);
        distanceView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(distanceView, 49);
        distanceView.setTopMargin(14);
        distanceView.setLeftMargin(94);
        distanceView.setBottomMargin(41);
        distanceView.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomContainer.addTo(distanceView);

        addressView = new TextWidget(this);
        addressView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addressView.setTopMargin(99);
        addressView.setLeftMargin(19);
        addressView.setBottomMargin(9);
        addressView.setRightMargin(20);
        TextStyler.applyStyle(addressView, 53);
        bottomContainer.addTo(addressView);

        ImageWidget enterImageView = new ImageWidget(this);
        enterImageView.setSize(71, 71);
        enterImageView.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        enterImageView.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        enterImageView.setBottomMargin(40);
        enterImageView.setRightMargin(23);
        enterImageView.setImageResource2(R.drawable.gogo2_findcar_icon_third);
        bottomContainer.addTo(enterImageView);
        // Each dialog choice acts first and then dismisses the dialog.
        enterImageView.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                final MapChooseDialog dialog = new MapChooseDialog(MapFindCarActivity.this);
                dialog.show();
                dialog.setListener(new MapChooseDialog.MapSelectListener() {
                    @Override
                    public void onGaodeSelected() {
                        // 跳转到高得地图
                        openAmap();
                        dialog.dismiss();
                    }

                    @Override
                    public void onBaiduSelected() {
                        // 跳转到百度地图
                        openBaiduMap();
                        dialog.dismiss();
                    }

                    @Override
                    public void onRouteToggle() {
                        // Nothing loaded for this car yet (its query failed), so there is no car
                        // to plan a route to.
                        if (loadedCarLatLng == null) {
                            ToastUtil.show(MapFindCarActivity.this,"查询车辆实时监控失败");
                            dialog.dismiss();
                            return;
                        }
                        // With no route showing, a walk route is requested and drawn later by
                        // onWalkRouteResult; with one showing, the map is redrawn without it.
                        if (isRouteHidden) {
                            presenter.planWalkRoute();
                            // 规划步行路线
                        } else {
                            // clear() removes the route, the user marker and the car marker, which
                            // is why the user marker is added back and the presenter is asked to
                            // show the car again.
                            map.clear();
                            // 创建MarkerOptions对象
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                            markerOption.visible(true);
                            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
                            map.addMarker(markerOption);
                            presenter.showCarPosition();
                        }
                        // Both branches end by redrawing the info marker from the cache;
                        // addCarMarker runs before showCarInfo because the info window it opens is
                        // where getInfoWindow creates the views showCarInfo fills.
                        monitorResult = RealTimeMonitorCache.getRealTimeMonitorResult();
                        carLatLng = new LatLng(monitorResult.getRecord().getLatitude(), monitorResult.getRecord().getLongitude());
                        RealTimeMonitorResultModel.RecordBean record = monitorResult.getRecord();
                        if (record.getCar_status() == 1) {
                            carStatusText = "行驶中";
                        } else {
                            carStatusText = "停车熄火";
                        }
                        addCarMarker(carLatLng);
                        showCarInfo(String.valueOf(record.getSpeed()), carStatusText, record.getReceive_time(), address, record.getCar_number());
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * 打开百度地图
     */
    private void openBaiduMap() {
        // If this cached result or currentLocation is null, the dereference inside the try throws
        // and the catch shows its toast.
        RealTimeMonitorResultModel realTimeModel = RealTimeMonitorCache.getRealTimeMonitorResult();
        Intent intent = null;
        try {
            // Origin is the phone's fix, destination the cached car record, mode driving; the
            // #Intent; suffix carries the scheme and package.
            if (isAppInstalled("com.baidu.BaiduMap")) {

                // Parses the intent: URI and may throw URISyntaxException.
                intent = Intent.getIntent("intent://map/direction?" +
                        "origin=latlng:" + currentLocation.getLatitude() + "," + currentLocation.getLongitude() + "|name:起点&" +
                        "destination=latlng:" + realTimeModel.getRecord().getLatitude() + "," + realTimeModel.getRecord().getLongitude() + "|name:终点&" +
                        "mode=driving&" +
                        "referer=Autohome|GasStation#Intent;" +
                        "scheme=bdapp;" +
                        "package=com.baidu.BaiduMap;" +
                        "end");
                startActivity(intent); //启动调用
                Log.e("GasStation", "百度地图客户端已经安装");
            } else {
                ToastUtil.show(this,"没有安装百度地图客户端");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // No location fix or no loaded car yet: the route can't be built.
            ToastUtil.show(this,"位置信息获取失败");
        }
    }

    /**
     * 打开高德地图
     */
    private void openAmap() {
        try {
            if (isAppInstalled("com.autonavi.minimap")) {
                 RealTimeMonitorResultModel realTimeModel = RealTimeMonitorCache.getRealTimeMonitorResult();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                // Source is the phone's fix and destination the cached car record, named with the
                // address field last set by showAddress.
                Uri uri = Uri.parse("androidamap://route?sourceApplication=amap" +
                        "&slat=" + currentLocation.getLatitude() +
                        "&slon=" + currentLocation.getLongitude() +
                        "&sname=我的位置" +
                        "&dlat=" + realTimeModel.getRecord().getLatitude() +
                        "&dlon=" + realTimeModel.getRecord().getLongitude() +
                        "&dname=" + address +
                        "&dev=" + 0 +
                        "&t=" + 2);
                intent.setData(uri);
                // Setting the package sends the VIEW intent only to the Amap app checked above.
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
                Log.e("GasStation", "高得地图客户端已经安装");
            } else {
                ToastUtil.show(this,"没有安装高德地图客户端");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // No location fix or no loaded car yet: the route can't be built.
            ToastUtil.show(this,"位置信息获取失败");
        }
    }

    /**
     * 建立定位按钮
     */
    private void buildLocateButton() {
        // Sits at the bottom right over the map; tapping it starts a new location request.
        ImageWidget locateImageView = new ImageWidget(this);
        locateImageView.setSize(44, 44);
        locateImageView.setImageResource2(R.drawable.gogo2_locateself);
        locateImageView.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        locateImageView.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        locateImageView.setRightMargin(21);
        locateImageView.setBottomMargin(121);
        pageLayout.addTo(locateImageView);

        locateImageView.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // Reapplies the inherited location option before starting the inherited client
                // again.
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
            }
        });
    }

    /**
     * Updated only when the distance is shown in metres; the kilometre branch leaves it as it was.
     */
    float lastDistance = 0;

    @Override
    public void onDistanceUpdated(float distance, LatLng carLatLng) {
        // Above 9999 the metre count is rounded and divided by 1000, e.g. 12345.6 → 12346 →
        // 12.346千米; otherwise whole metres are shown truncated, e.g. 523.8 as 523米.
        if (distance > 9999) {
            double round = Math.round(Double.parseDouble(String.valueOf(distance)));
            Double disToKm = round / 1000;
            distanceView.setText2(disToKm + "千米");
        } else {
            lastDistance = distance;
            distanceView.setText2((int) lastDistance + "米");
        }

        // The distance is compared with the straight-line span between two fixed coordinates,
        // times 9: under 3 (below a third of that span) zooms to level 12, over 3 to level 5, and
        // exactly 3 leaves the zoom unchanged.
        float ratio = distance / AMapUtils.calculateLineDistance(new LatLng(50.25, 127.48), new LatLng(43.77, 87.68)) * 9;
        if (ratio < 3) {
            map.moveCamera(CameraUpdateFactory.zoomTo(12));
        } else if (ratio > 3) {
            map.moveCamera(CameraUpdateFactory.zoomTo(5));
        }
        // The car marker is drawn after the zoom, at the position passed in.
        showCarLocation(carLatLng);
    }

    @Override
    public void showCarLocation(LatLng carLatLng) {
        // A null position means the car query failed, so the loading dialog is closed here, since
        // showCarInfo will not run to close it.
        if (carLatLng == null) {
            progressDialog.dismiss();
            ToastUtil.show(this,"查询车辆实时监控失败");
        } else {
            // 创建MarkerOptions对象
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(carLatLng);
            markerOption.visible(true);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.gogo2_realmonitor_caricon));
            // 在覆盖物图层添加一个点Marker
            map.addMarker(markerOption);
            // Resetting the flag makes the next route toggle plan a route again.
            isRouteHidden = true;
        }
    }

    @Override
    public void onWalkRouteResult(WalkRouteResult result) {  //获取步行路线规划
        // Clearing first removes any earlier overlay and markers; the car info marker is then
        // redrawn from the cache before the new route is added.
        map.clear();
        monitorResult = RealTimeMonitorCache.getRealTimeMonitorResult();
        carLatLng = new LatLng(monitorResult.getRecord().getLatitude(), monitorResult.getRecord().getLongitude());
        addCarMarker(carLatLng);
        RealTimeMonitorResultModel.RecordBean record = monitorResult.getRecord();
        // Uses carStatusText from the latest onRouteToggle rather than recomputing it from this
        // record.
        showCarInfo(String.valueOf(record.getSpeed()), carStatusText, record.getReceive_time(), address, record.getCar_number());

        Log.e("====", "walkRouteResult" + result);
        // Only the first path is drawn; a non-null result with no paths adds no route and leaves
        // isRouteHidden unchanged.
        if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
            WalkPath walkPath = result.getPaths().get(0);
            routeOverlay = new CarWalkRouteOverlay(
                    this, map, walkPath,
                    result.getStartPos(),
                    result.getTargetPos());
            // removeFromMap before addToMap keeps this overlay from being drawn twice; step icons
            // are then hidden and the camera is fitted to the route.
            routeOverlay.removeFromMap();
            routeOverlay.addToMap();
            routeOverlay.setNodeIconVisibility(false);
            routeOverlay.zoomToSpan();
            isRouteHidden = false;
        }
        // On a null result the user marker and car position are restored the same way
        // onRouteToggle does when hiding a route.
        if (result == null) {
            ToastUtil.show(this,"路径规划失败");
            // 创建MarkerOptions对象
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            markerOption.visible(true);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
            map.addMarker(markerOption);
            presenter.showCarPosition();
        }
    }

    @Override
    public void showAddress(String address) {
        this.address = address;
        addressView.setText2(address);
    }

    @Override
    public void showCarInfo(String speed, String statusText, String time, String address, String number) {
        // Speed is rounded to two decimals, e.g. "42.567" → 4256.7 → 4257 → 42.57, so speed must
        // parse as a number.
        Double round = Math.round(Double.parseDouble(speed) * 100) / 100.0;
        speedView.setText2("速度: " + round + "公里/小时");
        reportTimeView.setText2("上报时间: " + time);
        statusView.setText2("状态: " + statusText);
        // Addresses wrap every 20 characters: 21 to 40 give two lines, longer ones three with all
        // the rest on the last; continuation lines are indented by ten non-breaking spaces, and
        // address must be non-null since length() is called on it.
        if (address.length() > 20 && address.length() <= 40) {
            String address1 = address.substring(0, 20), address2 = address.substring(20, address.length());
            locationView.setText2("位置: " + address1 + "\n" + Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;") + address2);
        } else if (address.length() > 40) {
            String address1 = address.substring(0, 20), address2 = address.substring(20, 40), address3 = address.substring(40, address.length());
            locationView.setText2("位置: " + address1 + "\n" + Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;") + address2 + "\n" + Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;") + address3);
        } else {
            locationView.setText2("位置: " + address);
        }
        carNumberView.setText2("车辆: " + number);
        // The loading dialog from onCreate closes on the first info update.
        progressDialog.dismiss();
    }

    @Override
    public void setLoadedCarLatLng(LatLng latLng) {
        loadedCarLatLng = latLng;
    }

    @Override
    public void addCarMarker(LatLng position) {
        // A null position adds nothing.
        if (position != null) {
            // Unlike the car-icon marker in showCarLocation, this one uses gogo2_nothing and opens
            // an info window, which the map builds through getInfoWindow.
            Marker marker = map.addMarker((new MarkerOptions())
                    .position(position)
                    .title("")
                    .visible(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.gogo2_nothing))
                    .draggable(false));
            if (marker != null) {
                // Anchor x 0.5 centres the icon on the position; y 3.5 places the position 3.5
                // icon heights below the icon's top, lifting the icon and its info window above
                // the point.
                marker.setAnchor(0.5f, 3.5f);
                marker.showInfoWindow();
            }
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns no view; the whole window comes from getInfoWindow.
        return null;
    }

    /**
     * 自定义车辆信息窗口
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Builds a fresh window on each call and replaces the five view fields; each text row gets
        // height 0 and weight 1, so the rows share the height equally.
        RelativeContainer infoContainer = new RelativeContainer(this);
        infoContainer.setSize(139, 126);
        infoContainer.setBackgroundResource2(R.drawable.gogo2_realmonitor_infobkg);
        LinearContainer linearContainer = new LinearContainer(this);
        linearContainer.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearContainer.setBottomMargin(31);
        linearContainer.setTopMargin(10);
        linearContainer.setVertical(true);
        linearContainer.setLeftMargin(9);
        linearContainer.setRightMargin(3);
        linearContainer.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        infoContainer.addTo(linearContainer);
        carNumberView = new TextWidget(this);
        carNumberView.setSize(LayoutParams.WRAP_CONTENT, 0);
        TextStyler.applyStyle(carNumberView, 34);
        linearContainer.addChildWithWeight(carNumberView, 1, Gravity.LEFT);
        speedView = new TextWidget(this);
        speedView.setSize(LayoutParams.WRAP_CONTENT, 0);
        TextStyler.applyStyle(speedView, 34);
        linearContainer.addChildWithWeight(speedView, 1, Gravity.LEFT);
        statusView = new TextWidget(this);
        statusView.setSize(LayoutParams.WRAP_CONTENT, 0);
        TextStyler.applyStyle(statusView, 34);
        linearContainer.addChildWithWeight(statusView, 1, Gravity.LEFT);
        reportTimeView = new TextWidget(this);
        reportTimeView.setSize(LayoutParams.WRAP_CONTENT, 0);
        TextStyler.applyStyle(reportTimeView, 34);
        linearContainer.addChildWithWeight(reportTimeView, 1, Gravity.LEFT);
        locationView = new TextWidget(this);
        locationView.setSize(LayoutParams.WRAP_CONTENT, 0);
        TextStyler.applyStyle(locationView, 34);
        linearContainer.addChildWithWeight(locationView, 1, Gravity.LEFT);
        return infoContainer.getView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited onCreate comes first, because the builders below add to pageLayout and
        // this class uses map, both inherited.
        super.onCreate(savedInstanceState);
        buildTitleBar();
        buildBottomPanel();
        buildLocateButton();
        // Registers getInfoWindow for the window that addCarMarker opens.
        map.setInfoWindowAdapter(this);
        // Created before loadCarWhenLocated, whose posted tasks call the presenter.
        presenter = new FindCarPresenter(this);

        loadCarWhenLocated();
        // Assigned after loadCarWhenLocated. This still works because its posted callbacks only run
        // once onCreate has returned on the main thread.
        progressDialog = ProgressDialog.show(MapFindCarActivity.this, "获取车辆实时位置", "位置获取中....", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels refreshTask, which would otherwise keep reposting itself after the page is gone.
        MainThreadHandler.cancel(refreshTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
