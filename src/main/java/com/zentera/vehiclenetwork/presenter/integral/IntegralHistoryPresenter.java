/*
 * Requests the integral history with integral_type "0" and parses the reply into
 * IntegralHisoryFormatModel. Only on retcode 200 does it cache the result in PersonalInfoCache and
 * tell the IntegralRefreshable view to refresh.
 */
package com.zentera.vehiclenetwork.presenter.integral;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.personalinformation.mywallent.IntegralHisoryFormatModel;
import com.zentera.vehiclenetwork.view.personalinformation.mywallet.IntegralRefreshable;

import java.util.HashMap;
import java.util.Map;

public class IntegralHistoryPresenter implements IntegralHistoryContract {
    Context context;
    IntegralRefreshable view;

    public IntegralHistoryPresenter(Context context) {
        this.context = context;
        // The context must also implement IntegralRefreshable, because it is cast to the view here
        // and a mismatch throws ClassCastException at construction.
        this.view = (IntegralRefreshable) context;
    }

    @Override
    public void loadIntegralHistory() {
        HttpClient httpClient = new HttpClient();
        Map<String, String> formParams = new HashMap<>();
        formParams.put("integral_type", "0");
        httpClient.getJson("https://api.example/api/v2.0/integralhistory", formParams, true, new HttpCallback() {
            @Override
            public void onSuccess(String sResult) {
                Log.e("====", "sResult" + sResult);
                IntegralHisoryFormatModel integralHisoryFormatModel = new Gson().fromJson(sResult, IntegralHisoryFormatModel.class);
                // Unlike the help and rule presenters, this caches only a 200 reply, so a failed
                // reply keeps the previous history. Transport failures are ignored.
                if (integralHisoryFormatModel.getRetcode() == 200) {
                    PersonalInfoCache.setIntegralHistory(integralHisoryFormatModel);
                    view.refresh();
                }
            }

            @Override
            public void onFailure(String errMsg) {
            }

        });
    }
}
