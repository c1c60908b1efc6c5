/*
 * Takes one high-accuracy AMap location fix, reports its address to the view, and keeps its
 * coordinates for the next parking photo upload. startLocation must run before submitStopPhoto to
 * get real coordinates. Until onLocationChanged fires, longitude and latitude stay 0.0 and are
 * sent as "0.0".
 */
package com.zentera.vehiclenetwork.presenter.camera;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.view.carlocation.camera.StopTakePhotoActivity;
import com.zentera.vehiclenetwork.view.carlocation.camera.ViewPhotosCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StopPhotoPresenterImpl implements AMapLocationListener,StopPhotoPresenter{
    ViewPhotosCallback view;
    double longitude;
    double latitude;
    AMapLocationClient locationClient;
    public StopPhotoPresenterImpl(ViewPhotosCallback view) {
        this.view = view;
    }
    @Override
    public void startLocation() {
        // The view is cast to StopTakePhotoActivity to serve as the location client's context, so
        // any other ViewPhotosCallback fails here with ClassCastException.
        locationClient = new AMapLocationClient((StopTakePhotoActivity)view);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        latitude = aMapLocation.getLatitude();
        longitude = aMapLocation.getLongitude();
        view.onAddressLocated(aMapLocation.getAddress());
        // A single fix was asked for, so the client is released once it arrives.
        locationClient.onDestroy();
    }

    @Override
    public void submitStopPhoto(String carId, String floor, String carParkNumber, String carPosition, String remarks, File photoFile) {
        String url ="https://api.test.example/api/v2.0/parkphoto";
        Map<String,String> data = new HashMap<>();
        data.put("car_id",carId);
        data.put("floor",floor);
        data.put("car_park_number",carParkNumber);
        data.put("car_position",carPosition);
        data.put("remarks",remarks);
        // String concatenation gives the default double text, so 121.4737 becomes "121.4737".
        data.put("longitude",""+longitude);
        data.put("latitude",""+latitude);
        HttpClient client = new HttpClient();
        // Posts the fields as a multipart form to the same parkphoto URL the loader reads from;
        // the view hears only of HTTP 200, and failures are dropped.
        client.uploadFile(photoFile, url, data, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                view.onPhotoUploaded();
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }
}
