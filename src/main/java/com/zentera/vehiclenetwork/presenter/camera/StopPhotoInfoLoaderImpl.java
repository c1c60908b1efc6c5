/*
 * Fetches a car's parking photo record with an authorized GET and hands the parsed model to a
 * StopPhotoInfoView.
 */
package com.zentera.vehiclenetwork.presenter.camera;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.carlocation.stopcamera.ViewStopPhotoInfoResultModel;
import com.zentera.vehiclenetwork.view.carlocation.camera.StopPhotoInfoView;

import java.util.HashMap;
import java.util.Map;

public class StopPhotoInfoLoaderImpl implements StopPhotoInfoLoader{
    StopPhotoInfoView view;
    /**
     * Holds the most recent parsed reply and stays null until the first success.
     */
    ViewStopPhotoInfoResultModel photoInfo = null;

    public StopPhotoInfoLoaderImpl(StopPhotoInfoView view){
        this.view = view;
    }

    @Override
    public void loadStopPhotoInfo(String carId) {
        String url ="https://api.test.example/api/v2.0/parkphoto";
        Map<String,String> data = new HashMap<>();
        data.put("car_id",carId);
        new HttpClient().getJson(url, data, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                photoInfo = gson.fromJson(result,ViewStopPhotoInfoResultModel.class);
                // The view is updated only when the body's retcode is 200; HTTP 200 with any other
                // retcode, and every HTTP failure, leave it untouched.
                if(photoInfo.getRetcode()==200) {
                    view.showPhotoInfo(photoInfo);
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }
}
