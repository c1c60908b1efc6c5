/*
 * Requests a registration verification code (register_step 1) for the phone number in UserSession.
 * The reply's retcode picks a toast: 200 confirms the send and starts the view's countdown, 1011
 * reports that the phone is already registered, and 1002 reports that the send failed. Other codes
 * and transport failures give the user no feedback.
 */
package com.zentera.vehiclenetwork.login.register;

import android.content.Context;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.loginuser.CarInformationModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.loginuser.RegisterView;

import java.util.HashMap;
import java.util.Map;

public class RegisterCodeSender implements RegisterCodeAction {
    Context context = null;
    RegisterView registerView = null;

    public RegisterCodeSender(Context context) {
        this.context = context;
        // The same context is cast to RegisterView, so the caller must pass an object implementing
        // it, or construction throws ClassCastException.
        registerView = (RegisterView) context;
    }

    @Override
    public void execute() {
        HttpClient httpClient = new HttpClient();
        Map<String, String> param = new HashMap<>();
        param.put("token", "YOUR_API_TOKEN");
        // This step identifies the user by phone only. The password is sent later, in step 2, by
        // RegisterCodeSubmitter.
        param.put("phone", UserSession.getUserId());
        param.put("app_os", "1");
        param.put("register_step", "1");

        httpClient.postJson("https://api.example/api/v2.0/register", param, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                CarInformationModel carInformationModel = gson.fromJson(result, CarInformationModel.class);
                int retCode = carInformationModel.getRetcode();
                if (retCode == 200) {
                    ToastUtil.show(context, "验证码发送成功");
                    // The countdown starts only on retcode 200, never on 1011 or 1002.
                    registerView.startCountdown();

                } else if (retCode == 1011) {
                    ToastUtil.show(context, "手机已注册");

                } else if (retCode == 1002) {
                    ToastUtil.show(context, "验证码发送失败");
                }
            }

            // This is left empty, so a network failure produces no message and no countdown.
            @Override
            public void onFailure(String error) {

            }
        });
    }


}
