/*
 * Fetches the focused-car list over HTTP and hands it to a FocusCarListView. loadFocusCars sends a
 * GET with one parameter, and the success callback parses the JSON body with Gson into an
 * AlreadyFocusCarResultModel and passes it straight to showFocusCars.
 */
package com.zentera.vehiclenetwork.presenter.carmanagement;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.carsettings.AlreadyFocusCarResultModel;
import com.zentera.vehiclenetwork.view.carmanagement.FocusCarListView;

import java.util.HashMap;
import java.util.Map;

public class FocusCarPresenter implements FocusCarContract {
    FocusCarListView  view;

    public FocusCarPresenter(FocusCarListView view) {
        this.view = view;
    }

    @Override
    public void loadFocusCars() {
        HttpClient client = new HttpClient();

        Map<String, String> params = new HashMap<>();
        // car_type 4 is the only thing that differs from the queries BoundDevicePresenter (2) and
        // UnboundCarPresenter (3) send to the same endpoint.
        params.put("car_type", "4");
        client.getJson("https://api.example/api/v2.0/car", params, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                AlreadyFocusCarResultModel model = gson.fromJson(result, AlreadyFocusCarResultModel.class);
                view.showFocusCars(model);
            }

            @Override
            public void onFailure(String ex) {

            }
        });
    }
}
