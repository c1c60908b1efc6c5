/*
 * Loads a device's latest monitoring record, centres the view on its position, then fills in the
 * device details with a reverse-geocoded address. loadMonitor stores the parsed record in
 * monitorResult, shows the location and marker, and starts an asynchronous AMap reverse geocode.
 * onRegeocodeSearched later reads the same field to build the speed, status, time, address and
 * plate text for the view. The record must therefore be stored before the geocode starts.
 */
package com.zentera.vehiclenetwork.presenter.realtimemonitor;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.carlocation.realmonitor.RealTimeMonitorResultModel;
import com.zentera.vehiclenetwork.view.carlocation.realtimemonitor.RealTimeMonitorActivity;
import com.zentera.vehiclenetwork.view.carlocation.realtimemonitor.RealTimeMonitorView;

import java.util.HashMap;
import java.util.Map;

public class RealTimeMonitorPresenter implements GeocodeSearch.OnGeocodeSearchListener,
        RealTimeMonitorContract {
    RealTimeMonitorView view;
    /**
     * Set by each successful load and read again when the geocode answer arrives, so that answer
     * is paired with whichever record was loaded last.
     */
    RealTimeMonitorResultModel monitorResult;

    public RealTimeMonitorPresenter(RealTimeMonitorView view) {
        this.view = view;
    }

    /**
     * 反向地址解析
     */
    private void reverseGeocode() {
        // GeocodeSearch needs a Context, so the view must be a RealTimeMonitorActivity or this
        // cast throws.
        GeocodeSearch geocodeSearch = new GeocodeSearch((RealTimeMonitorActivity)this.view);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Searches within 200 metres of the record's point, treating the coordinates as AMap ones.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(monitorResult.getRecord().getLatitude(),
                monitorResult.getRecord().getLongitude()), 200,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    private void showLocation(LatLng latLng){
        view.showLocation(latLng);
        view.showMarker(latLng);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        String car_status = "";
        // A failed lookup (any code other than 1000) has no result, so no address is shown.
        String address = (i == 1000) ? regeocodeResult.getRegeocodeAddress().getFormatAddress() : "";
        // A car_status of 1 shows as driving; every other value shows as parked with the engine
        // off.
        if (monitorResult.getRecord().getCar_status() == 1) {
            car_status = "行驶中";
        } else {
            car_status = "停车熄火";
        }
        view.showDeviceInfo(monitorResult.getRecord().getSpeed() + "", car_status,
                monitorResult.getRecord().getReceive_time(),
                address, monitorResult.getRecord().getCar_number());

    }

    @Override
    public void loadMonitor(String deviceId) {
        Map<String, String> param = new HashMap<>();
        param.put("device_id", deviceId);
        HttpClient client = new HttpClient();
        client.getJson("https://api.example/api/v2.0/monitor", param, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                monitorResult = gson.fromJson(result, RealTimeMonitorResultModel.class);
                // Any retcode other than 200 stops here, so neither the map nor the device info is
                // updated.
                if (monitorResult.getRetcode() == 200) {
                    showLocation(new LatLng(monitorResult.getRecord().getLatitude(),
                            monitorResult.getRecord().getLongitude()));
                    reverseGeocode();
                }
            }

            @Override
            public void onFailure(String ex) {
                view.showLocation(null);
            }
        });
    }
}
