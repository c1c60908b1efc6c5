/*
 * Fetches a device's historical score for one date and passes it to a GradeDetailListener. The
 * request sends device_id and searchtime, and the parsed model reaches the view only when its
 * retcode is 200.
 */
package com.zentera.vehiclenetwork.presenter.mainpage.grade;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.mainpage.GradeDetailInformationModel;
import com.zentera.vehiclenetwork.view.mainpage.grade.GradeDetailListener;

import java.util.HashMap;
import java.util.Map;

public class GradePresenterImpl implements GradePresenter {
    GradeDetailListener view;

    public GradePresenterImpl(GradeDetailListener v) {
        view = v;
    }

    @Override
    public void loadGradeDetail(String deviceId, String date) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("device_id", deviceId);
        // date is sent exactly as passed, with no formatting or validation here.
        map.put("searchtime", date);
        new HttpClient().getJson("https://carapi.example/api/v2.0/historyscore", map, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                GradeDetailInformationModel gradeDetailInformationModel = gson.fromJson(result, GradeDetailInformationModel.class);
                // Any other retcode produces no view call, the same outcome as a failed request.
                if (gradeDetailInformationModel.getRetcode() == 200) {
                    view.showGradeDetail(gradeDetailInformationModel);
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }
}
