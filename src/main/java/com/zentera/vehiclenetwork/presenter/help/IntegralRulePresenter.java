/*
 * Loads the integral rule content with a parameterless GET and parses it into the same
 * UserHelpAndIntegralRuleModel used for help content. It caches the result in PersonalInfoCache
 * and asks the RefreshCallback to redraw on retcode 200. A transport failure shows a toast.
 */
package com.zentera.vehiclenetwork.presenter.help;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.personalinformation.UserHelpAndIntegralRuleModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.personalinformation.mywallet.RefreshCallback;

import java.util.HashMap;

public class IntegralRulePresenter implements IntegralRuleContract {
    RefreshCallback view;
    Context context;

    public IntegralRulePresenter(RefreshCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadIntegralRule() {
        HttpClient httpClient = new HttpClient();
        httpClient.getJson("https://api.example/api/v2.0/integralhelp", new HashMap<>(), false, new HttpCallback() {
            @Override
            public void onSuccess(String sResult) {
                Log.e("=====", "=IntegralRule====sResult======" + sResult);
                UserHelpAndIntegralRuleModel integralRule = new Gson().fromJson(sResult, UserHelpAndIntegralRuleModel.class);
                // This is the same cache setter the help request uses, so a later help or rule
                // reply may replace this one. The write happens before the retcode check, so
                // non-200 replies are cached too.
                PersonalInfoCache.setUserHelpAndIntegralRule(integralRule);
                if(integralRule.getRetcode()==200){
                    view.refresh();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.show(context,"积分获取失败");
            }

        });
    }

}
