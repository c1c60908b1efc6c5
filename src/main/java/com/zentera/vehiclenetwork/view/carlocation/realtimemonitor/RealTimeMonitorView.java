/*
 * Callbacks through which the monitor presenter returns a vehicle's position, marker point and
 * status text.
 */
package com.zentera.vehiclenetwork.view.carlocation.realtimemonitor;

import com.amap.api.maps2d.model.LatLng;

public interface RealTimeMonitorView {
    void showLocation(LatLng latLng);

    void showDeviceInfo(String speed, String stat, String time, String address, String car);

    void showMarker(LatLng latLng);
}
