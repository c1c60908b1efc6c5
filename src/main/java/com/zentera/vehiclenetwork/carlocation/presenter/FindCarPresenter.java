/*
 * Finds a vehicle on the map for the user. loadMonitorData fetches the device's latest record over
 * HTTP and stores a reply with retcode 200. It then computes the distance from the user's
 * location, adds a car marker, and starts a reverse-geocode lookup whose callback shows the
 * address and car details. planWalkRoute and showCarPosition reuse the stored record. setLocation
 * must run before a load succeeds or a route is planned, and a load must succeed before
 * showCarPosition or planWalkRoute.
 */
package com.zentera.vehiclenetwork.carlocation.presenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.RealTimeMonitorCache;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.carlocation.realmonitor.RealTimeMonitorResultModel;
import com.zentera.vehiclenetwork.view.carlocation.findcar.CarLocationListener;
import com.zentera.vehiclenetwork.view.carlocation.findcar.MapFindCarActivity;

import java.util.HashMap;

public class FindCarPresenter implements OnGeocodeSearchListener, FindCarCallback, OnRouteSearchListener {
    private String address;
    /**
     * Null until the first reply with retcode 200. planWalkRoute, showCarPosition and
     * onRegeocodeSearched all read it.
     */
    RealTimeMonitorResultModel monitorResult;
    private CarLocationListener view;
    private RouteSearch routeSearch;
    /**
     * Stays null until setLocation is called. updateDistance and planWalkRoute read it without a
     * check.
     */
    private AMapLocation currentLocation = null;

    public FindCarPresenter(CarLocationListener markerView) {
        view = markerView;
        // The view must be a MapFindCarActivity, because it is cast to give RouteSearch its
        // context. One RouteSearch is reused for every walk query, and its results come back to
        // onWalkRouteSearched.
        routeSearch = new RouteSearch(((MapFindCarActivity) view));
        routeSearch.setRouteSearchListener(this);
    }

    private void searchAddress(LatLng points) {

        GeocodeSearch geocoderSearch = new GeocodeSearch(((MapFindCarActivity) view));
        geocoderSearch.setOnGeocodeSearchListener(FindCarPresenter.this);
        // The lookup uses a 200 m search radius, and the coordinates are treated as AMap's
        // coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(points.latitude, points.longitude), 200,
                GeocodeSearch.AMAP);
        // The lookup is asynchronous, so the address and car details reach the view later, through
        // onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // This is only reached through searchAddress on the success path of loadMonitorData, so
        // monitorResult is already set here. A failed lookup (any code other than 1000) has no
        // result, so the car is shown without an address.
        this.address = (i == 1000) ? regeocodeResult.getRegeocodeAddress().getFormatAddress() : "";
        view.showAddress(address);
        String car_status = "";
        // A car_status of 1 shows the moving label. Every other value shows the parked, engine-off
        // label.
        if (monitorResult.getRecord().getCar_status() == 1) {
            car_status = "行驶中";
        } else {
            car_status = "停车熄火";
        }
        // The speed becomes text by string concatenation, so a speed of 42 is shown as "42".
        view.showCarInfo(monitorResult.getRecord().getSpeed() + "", car_status,
                monitorResult.getRecord().getReceive_time(),
                address,
                monitorResult.getRecord().getCar_number());
    }

    /**
     * Passes the car position to the view, then sends it the straight-line distance in metres from
     * the user's last location to the car.
     */
    private void updateDistance(LatLng carLatLng) {
        view.setLoadedCarLatLng(carLatLng);
        //计算直线距离
        float distance = AMapUtils
                .calculateLineDistance(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                        carLatLng);
        view.onDistanceUpdated(distance, carLatLng);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        // 1000 is AMap's success code. Any other code sends null, so the view handles a failed
        // route.
        if (i == 1000) {
            view.onWalkRouteResult(walkRouteResult);
        } else {
            view.onWalkRouteResult(null);
        }
    }

    @Override
    public void planWalkRoute() {
        // The walk runs from the user's stored location to the coordinates of the last stored
        // record.
        RouteSearch.FromAndTo from2To = new RouteSearch.FromAndTo(
                new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude()), new LatLonPoint(
                monitorResult.getRecord().getLatitude(), monitorResult.getRecord().getLongitude()));
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(from2To, RouteSearch.WalkDefault);
        routeSearch.calculateWalkRouteAsyn(walkRouteQuery);// 异步路径规划步行模式查询
    }

    @Override
    public void setLocation(AMapLocation aMapLocation) {
        currentLocation = aMapLocation;
    }

    @Override
    public void loadMonitorData(String mDevice_id) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("device_id", mDevice_id);
        // The only query parameter is device_id.
        String url = "https://api.vehicle.example/api/v2.0/monitor";
        HttpCallback callback = new HttpCallback() {

            private LatLng carLatLng;

            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                // Only a response with retcode 200 replaces monitorResult, so later calls keep
                // reading the last good record.
                RealTimeMonitorResultModel loaded = gson.fromJson(result, RealTimeMonitorResultModel.class);
                if (loaded.getRetcode() == 200) {
                    monitorResult = loaded;

                    RealTimeMonitorCache.setRealTimeMonitorResult(monitorResult);
                    // The steps run in a fixed order: the distance update first, then the marker,
                    // then the address lookup. Each one uses the same coordinates from the new
                    // record.
                    updateDistance(new LatLng(monitorResult.getRecord().getLatitude(), monitorResult.getRecord()
                            .getLongitude()));
                    carLatLng = new LatLng(monitorResult.getRecord().getLatitude(), monitorResult.getRecord()
                            .getLongitude());
                    view.addCarMarker(carLatLng);
                    searchAddress(carLatLng);
                } else {
                    // A reply that is not 200 is handled like a network failure. The view gets
                    // null, and the earlier monitorResult is kept.
                    view.showCarLocation(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showCarLocation(null);
            }
        };
        HttpClient httpClient = new HttpClient();
        httpClient.getJson(url, map, true, callback);
    }

    @Override
    public void showCarPosition() {
        // Reads the stored record, so a load must have succeeded first.
        LatLng latLng = new LatLng(monitorResult.getRecord().getLatitude(), monitorResult.getRecord()
                .getLongitude());
        view.showCarLocation(latLng);
    }
}
