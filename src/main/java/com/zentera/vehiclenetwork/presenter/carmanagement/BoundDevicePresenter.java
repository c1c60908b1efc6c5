/*
 * Fetches the bound-device list over HTTP and hands the parsed result to a BoundDevView.
 * loadBoundDevices sends a GET with one parameter, and the success callback turns the JSON body
 * into an AlreadyBoundDevResultModel with Gson before passing it straight to showBoundDevice.
 */
package com.zentera.vehiclenetwork.presenter.carmanagement;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.carsettings.AlreadyBoundDevResultModel;
import com.zentera.vehiclenetwork.view.carmanagement.BoundDevView;

import java.util.HashMap;
import java.util.Map;

public class BoundDevicePresenter implements BoundDeviceContract {

    BoundDevView view;

    public BoundDevicePresenter(BoundDevView view) {
        this.view = view;
    }


    @Override
    public void loadBoundDevices() {
        HttpClient client = new HttpClient();
        Map<String, String> params = new HashMap<>();
        // car_type 2 is the only thing that differs from the queries FocusCarPresenter (4) and
        // UnboundCarPresenter (3) send to the same endpoint.
        params.put("car_type", "2");
        client.getJson("https://api.example/api/v2.0/car", params, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                AlreadyBoundDevResultModel model = gson.fromJson(result, AlreadyBoundDevResultModel.class);
                view.showBoundDevice(model);
            }

            @Override
            public void onFailure(String ex) {

            }
        });
    }
}
