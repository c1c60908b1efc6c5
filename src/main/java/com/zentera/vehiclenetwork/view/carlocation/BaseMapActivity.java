/*
 * Shows a full-screen 2D AMap map with a styled device-location layer, and subclasses can read the
 * last good position fix. onCreate first builds the map widget, then takes the map and sets its
 * controls, then styles the location layer and registers this activity as its LocationSource. That
 * order is needed because map is only assigned in initUiSettings. Turning the layer on lets the
 * map call activate, which starts one high-accuracy fix, and the result returns through
 * onLocationChanged. The widget follows the activity through pause, resume, save and destroy.
 */
package com.zentera.vehiclenetwork.view.carlocation;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.graphics.Color;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.thirdwidget.map.MapWidget;

/**
 * 地图基类,提供地图显示与定位功能
 *
 */

public class BaseMapActivity extends BaseActivity implements AMapLocationListener, LocationSource {

    protected MapWidget mapContainer;
    protected AMap map;
    protected UiSettings uiSettings;
    /**
     * Written from the location callback and read by subclasses, so it is volatile. It holds only
     * fixes whose error code is 0 and stays null until the first one arrives.
     */
    protected volatile AMapLocation currentLocation;
    protected AMapLocationClient locationClient;
    protected AMapLocationClientOption locationOption;
    private OnLocationChangedListener locationListener;
    protected int defaultZoom = 10;

    /**
     * Must run before initUiSettings, because getAMap reads the map that createMap builds here. Saved
     * state is passed on so the map can restore itself.
     */
    private void initMapView(Bundle savedInstanceState) {
        mapContainer = new MapWidget(this);
        mapContainer.setSize(MATCH_PARENT, MATCH_PARENT);
        pageLayout.addTo(mapContainer);
        mapContainer.createMap(savedInstanceState);
    }


    /**
     * Needs map to be set already by initUiSettings. The source is registered before the layer is
     * enabled, so when the map asks for locations it reaches this activity's activate.
     */
    private void initLocationLayer() {
        //定位style，基础的定位样式
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        map.setMyLocationStyle(myLocationStyle);
        map.setLocationSource(this);//设置定位监听
        map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

    }

    private void initUiSettings() {
        map = mapContainer.getAMap();
        uiSettings = map.getUiSettings();
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);// 是否可以拖动
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);// 是否可以手势缩放
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // A repeated activate while a client exists only replaces the listener and does not start
        // a second client.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // With single-fix mode the client stops after one result, so onLocationChanged fires
            // about once for each activate.
            locationOption.setOnceLocation(true);//设置单次定位
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Cleared so that a later activate builds a fresh client through the null check above.
        locationClient = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMapView(savedInstanceState);
        initUiSettings();
        initLocationLayer();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the base class is torn down.
        mapContainer.destroyMap();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Results are ignored after deactivate (listener is null) and when the result is null.
        // Fixes with a nonzero error code are dropped, and the previous currentLocation is kept.
        if (locationListener!=null&&aMapLocation!=null){
            if (aMapLocation.getErrorCode()==0){
                currentLocation=aMapLocation;
                // The blue dot and camera are updated only when the launch extra "isbluearrow"
                // equals "y". Otherwise, or without the extra, the fix is only stored.
                String isbluearrow = getIntent().getStringExtra("isbluearrow");
                if ("y".equals(isbluearrow)){
                    locationListener.onLocationChanged(aMapLocation);
                    // Centres on the fix at a fixed zoom of 12.5, independent of defaultZoom.
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude()),12.5f));
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapContainer.pauseMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapContainer.resumeMap();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapContainer.saveMapState(outState);
    }
}
