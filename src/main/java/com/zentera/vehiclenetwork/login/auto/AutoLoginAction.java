/*
 * Posts a login request with an empty parameter map. When the parsed reply's retcode is 200, it
 * tells the view that login succeeded, closes the view and stores the returned car information in
 * UserSession. If the "mobile" preference is then non-empty, the session is also tagged as a phone
 * login. A transport failure only shows a toast.
 */
package com.zentera.vehiclenetwork.login.auto;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.login.phone.LoginAction;
import com.zentera.vehiclenetwork.model.loginuser.CarInformationModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.view.loginuser.RegisterCallback;
import com.zentera.vehiclenetwork.view.welcomguide.LaunchActivity;

import java.util.HashMap;

public class AutoLoginAction implements LoginAction {
    /**
     * execute casts this view to LaunchActivity for preferences and toasts, so the object passed
     * in must be one.
     */
    RegisterCallback loginView = null;

    public AutoLoginAction(RegisterCallback loginView) {
        this.loginView = loginView;
    }

    @Override
    public void execute() {

        HttpClient httpClient = new HttpClient();

        HashMap<String,String> hashMap = new HashMap<>();
        // Nothing is added to the map before the post, so the request carries no parameters.
        httpClient.postJson("https://api.example/api/v2.0/login", hashMap, true, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        CarInformationModel carInformationModel = gson.fromJson(result, CarInformationModel.class);
                        // A retcode other than 200 is dropped with no toast and no change to
                        // UserSession.
                        if (carInformationModel.getRetcode() == 200){
                            loginView.onLoginSucceeded();
                            loginView.closeAfterLogin();
                            UserSession.setCarInformation(carInformationModel);
                            // "mobile" is written by PhoneLoginAction and RegisterCodeSubmitter.
                            // An empty default here means neither flow has stored a number, and
                            // the session id is left as it was.
                            if (!SharedPreferenceStore.getInstance((LaunchActivity)loginView).getString2("mobile","").isEmpty()){
                                UserSession.setSessionId("phoneLogin");
                            }
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.show((LaunchActivity)loginView, "自动登录失败");

                    }


                }
        );
    }
}
