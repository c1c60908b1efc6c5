/*
 * Contract for the car-finding presenter: fetch a device's record, store the user's location, show
 * the car, and plan a walk to it.
 */
package com.zentera.vehiclenetwork.carlocation.presenter;

import com.amap.api.location.AMapLocation;

/**
 * 找车
 */
public interface FindCarCallback {
    void loadMonitorData(String mDevice_id);

    void showCarPosition();

    void setLocation(AMapLocation aMapLocation);

    void planWalkRoute();
}
