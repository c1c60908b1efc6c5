/*
 * Shows a single alert on a map. showAlert copies the alert's time, content and device id, and
 * turns its type code into a label. It then starts a reverse-geocode lookup of the alert's
 * coordinates and stores the position. Nothing reaches the view until the lookup returns.
 * onRegeocodeSearched then sends all the stored details together with the address, and centres on
 * the position.
 */
package com.zentera.vehiclenetwork.presenter.messagealert;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zentera.vehiclenetwork.model.carlocation.messagealert.MessageAlertDetailModel;
import com.zentera.vehiclenetwork.view.carlocation.messagealert.MessageAlertMapActivity;
import com.zentera.vehiclenetwork.view.carlocation.messagealert.MessageAlertMapView;

/**
 * 查看报警消息
 */
public class MessageAlertPresenter implements OnGeocodeSearchListener, MessageAlertCallback {


    /**
     * These fields hold the alert between showAlert and the asynchronous geocode callback that
     * reads them.
     */
    private String alertTypeText;
    LatLng position;
    private String alertTime;
    private String alertContent;
    private String address;
    private String deviceId;
    MessageAlertMapView view;

    /**
     * The view must be a MessageAlertMapActivity, because showAlert casts it to create the geocode
     * search.
     */
    public MessageAlertPresenter(MessageAlertMapView view) {
        this.view = view;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
         // The fields set in showAlert reach the view only when this address lookup returns. A
         // failed lookup (any code other than 1000) has no result, so no address is shown.
         this.address=(i == 1000) ? regeocodeResult.getRegeocodeAddress().getFormatAddress() : "";
        view.showAlertInfo(alertTypeText, alertTime, address, alertContent, deviceId);
        view.showLocation(position);
    }

    @Override
    public void showAlert(MessageAlertDetailModel messageRecord) {

        this.alertTime = messageRecord.getAlertTime();
        this.alertContent = messageRecord.getAlertContent();
        this.deviceId = messageRecord.getAlertDeviceId();
        // Type "0" is a vibration alarm and "1" is a geofence alarm. Any other code, including an
        // unexpected one, gets the unplug alarm label.
        if (messageRecord.getAlertType().equals("0")) {
            alertTypeText = "震动报警";
        } else if (messageRecord.getAlertType().equals("1")) {
            alertTypeText = "电子围栏报警";
        } else {
            alertTypeText = "拔出报警";
        }

        GeocodeSearch geocoderSearch = new GeocodeSearch(((MessageAlertMapActivity) view));
        geocoderSearch.setOnGeocodeSearchListener(this);
        // The latitude and longitude arrive as strings. Text that is not numeric throws
        // NumberFormatException here, before the lookup starts. The search radius is 200 m.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(Double.parseDouble(messageRecord.getAlertLatitude()), Double.parseDouble(
                messageRecord.getAlertLongtitude())), 200,GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
        // The position is built from the same two strings. onRegeocodeSearched passes it to the
        // view.
        position = new LatLng(Double.parseDouble(messageRecord.getAlertLatitude()), Double.parseDouble(
                messageRecord.getAlertLongtitude()));


    }
}
