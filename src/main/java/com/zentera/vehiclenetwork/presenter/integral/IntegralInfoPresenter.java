/*
 * Fetches integral information with integral_type "7" and caches the parsed
 * IntegralInformationFormatModel in PersonalInfoCache. It then asks the IntegralRefreshable view
 * to refresh on retcode 200, or shows a parameter-error toast on 1031.
 */
package com.zentera.vehiclenetwork.presenter.integral;

import android.content.Context;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.personalinformation.mywallent.IntegralInformationFormatModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.personalinformation.mywallet.IntegralRefreshable;
import com.zentera.vehiclenetwork.view.personalinformation.mywallet.MyWalletActivity;

import java.util.HashMap;
import java.util.Map;

public class IntegralInfoPresenter implements IntegralInfoContract {

    Context context;
    IntegralRefreshable view;

    public IntegralInfoPresenter(Context context) {
        this.context = context;
        // The context must be a MyWalletActivity, not merely any IntegralRefreshable. Any other
        // context throws ClassCastException when the presenter is built.
        this.view = (MyWalletActivity) context;
    }


    @Override
    public void loadIntegralInfo() {
        HttpClient httpClient = new HttpClient();
        Map<String, String> formParams = new HashMap<>();
        formParams.put("integral_type", "7");
        httpClient.getJson("https://api.example/api/v2.0/integral", formParams, true, new HttpCallback() {
            @Override
            public void onSuccess(String sResult) {
                IntegralInformationFormatModel integralInformationFormatModel = new Gson().fromJson(sResult, IntegralInformationFormatModel.class);
                //缓存积分信息
                PersonalInfoCache.setIntegralInformation(integralInformationFormatModel);
                // The cache was already written above, so a 1031 or any other code still replaces
                // the cached information. Codes other than 200 and 1031, and transport failures,
                // give no feedback.
                int retcode = integralInformationFormatModel.getRetcode();
                if (retcode == 200) {
                    view.refresh();
                } else if (retcode == 1031) {
                    ToastUtil.show(context, "积分类型参数错误");
                }
            }

            @Override
            public void onFailure(String errMsg) {

            }

        });
    }
}
