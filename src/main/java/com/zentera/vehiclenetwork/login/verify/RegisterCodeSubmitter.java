/*
 * Completes registration (register_step 2) by posting the phone and password from UserSession
 * together with the entered code. On retcode 200 it tells the view that registration succeeded and
 * saves the phone as the "mobile" preference. Any other retcode is reported as a wrong code, and
 * transport failures are silent.
 */
package com.zentera.vehiclenetwork.login.verify;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.loginuser.CarInformationModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.view.loginuser.RegisterView;

import java.util.HashMap;
import java.util.Map;

public class RegisterCodeSubmitter implements CodeListener {
    /**
     * This view is cast to BaseActivity for preferences and toasts, so it must be one.
     */
    RegisterView registerView = null;


    public RegisterCodeSubmitter(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void onCodeEntered(String code) {
        HttpClient httpClient = new HttpClient();
        Map<String, String> param = new HashMap<>();
        param.put("token", "YOUR_API_TOKEN");
        param.put("phone", UserSession.getUserId());
        param.put("password", UserSession.getPassword());
        param.put("register_code", code);
        // Step 2 follows RegisterCodeSender's step 1, and code is expected to be the one requested
        // there.
        param.put("register_step", "2");

        httpClient.postJson("https://api.example/api/v2.0/register", param, true, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                CarInformationModel carInformationModel = gson.fromJson(result, CarInformationModel.class);
                int retCode = carInformationModel.getRetcode();
                if (retCode == 200) {
                    // The view is notified before "mobile" is written, so anything that reads that
                    // preference synchronously in onRegisterSucceeded will not see it yet.
                    registerView.onRegisterSucceeded();
                    SharedPreferenceStore.getInstance((BaseActivity) registerView).putString("mobile", UserSession.getUserId());
                } else {
                    ToastUtil.show((BaseActivity) registerView, "验证码输入错误");
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
}
