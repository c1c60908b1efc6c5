/*
 * Two display methods that a map screen implements to show one alert: its map position and its
 * text details.
 */
package com.zentera.vehiclenetwork.view.carlocation.messagealert;

import com.amap.api.maps2d.model.LatLng;

public interface MessageAlertMapView {
    void showLocation(LatLng latLng);
    void showAlertInfo(String alertType, String alertTime, String alertLocation, String alertDetail, String carName);
}
