/*
 * Callbacks through which the find-car page is updated with distance, car and route drawing,
 * address and info text; MapFindCarActivity implements all of them.
 */
package com.zentera.vehiclenetwork.view.carlocation.findcar;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.route.WalkRouteResult;

/**
 * 一键找车页面的回调
 */

public interface CarLocationListener {
    void onDistanceUpdated(float distance, LatLng carLatLng);

    void showCarLocation(LatLng latLng);

    void onWalkRouteResult(WalkRouteResult walkRouteResult);

    void showAddress(String address);

    /**
     * All values arrive as display strings; MapFindCarActivity parses speed as a number and wraps
     * address every 20 characters.
     */
    void showCarInfo(String speed, String statusText, String time, String address, String number);

    /**
     * 存储车辆位置
     */
    void setLoadedCarLatLng(LatLng latLng);

    /**
     * 添加车辆位置图标
     */
    void addCarMarker(LatLng latLng);


}
