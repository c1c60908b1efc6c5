/*
 * Fetches the list of cars without a bound device over HTTP and hands it to a NoneBoundCarView.
 * loadUnboundCars sends a GET with one parameter, and the success callback parses the JSON body
 * with Gson into an AllNoneBoundCarResultModel and passes it straight to showNoneBoundCars.
 */
package com.zentera.vehiclenetwork.presenter.carmanagement;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.carsettings.AllNoneBoundCarResultModel;
import com.zentera.vehiclenetwork.view.carmanagement.NoneBoundCarView;

import java.util.HashMap;
import java.util.Map;

public class UnboundCarPresenter implements UnboundCarContract {
    NoneBoundCarView view;

    public UnboundCarPresenter(NoneBoundCarView view) {
        this.view = view;
    }

    @Override
    public void loadUnboundCars() {
        HttpClient client = new HttpClient();

        Map<String, String> param = new HashMap<>();
        // car_type 3 is the only thing that differs from the queries BoundDevicePresenter (2) and
        // FocusCarPresenter (4) send to the same endpoint.
        param.put("car_type", "3");
        client.getJson("https://api.example/api/v2.0/car", param, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                AllNoneBoundCarResultModel model = gson.fromJson(result, AllNoneBoundCarResultModel.class);
                view.showNoneBoundCars(model);
            }

            @Override
            public void onFailure(String ex) {

            }
        });
    }
}
