/*
 * Fetches the help content with a parameterless GET and parses the JSON body into
 * UserHelpAndIntegralRuleModel with Gson. It stores the result in PersonalInfoCache and, on
 * retcode 200, tells the UserHelpView that help has loaded. A transport failure only shows a
 * toast.
 */
package com.zentera.vehiclenetwork.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.personalinformation.UserHelpAndIntegralRuleModel;
import com.zentera.vehiclenetwork.presenter.help.UserHelpContract;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.personalinformation.UserHelpView;

import java.util.HashMap;

public class UserHelpPresenter implements UserHelpContract {
    UserHelpView view;
    Context context;

    public UserHelpPresenter(Context context, UserHelpView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadUserHelp() {
        HttpClient httpClient = new HttpClient();
        httpClient.getJson("https://api.example/api/v2.0/help", new HashMap<>(), false, new HttpCallback() {
            @Override
            public void onSuccess(String sResult) {
                Log.e("====", "用户帮助" + sResult);
                UserHelpAndIntegralRuleModel userHelp = new Gson().fromJson(sResult, UserHelpAndIntegralRuleModel.class);
                // The cache is written before the retcode is checked, so any parsed reply,
                // including a non-200 one, replaces the cached model. The view is notified only
                // for 200.
                PersonalInfoCache.setUserHelpAndIntegralRule(userHelp);
                if(userHelp.getRetcode()==200){
                  view.onHelpLoaded();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.show(context,"用户帮助获取失败");
            }

        });
    }

}
