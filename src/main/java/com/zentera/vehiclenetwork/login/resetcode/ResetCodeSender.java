/*
 * Requests a verification code for a number that must already be registered. It uses register_step
 * 3 on the same register endpoint as RegisterCodeSender and reads the phone number from
 * UserSession. Retcode 200 toasts success and starts the view's countdown, and 1012 reports that
 * the number is not registered. Other codes and transport failures show nothing. Unlike the
 * registration request, it sends no app_os and passes false as postJson's third argument.
 */
package com.zentera.vehiclenetwork.login.resetcode;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.loginuser.CarInformationModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.loginuser.RegisterView;

import java.util.HashMap;
import java.util.Map;

public class ResetCodeSender implements ResetCodeAction {
    Context context = null;
    RegisterView registerView = null;

    public ResetCodeSender(Context context) {
        this.context = context;
        // context must implement RegisterView, or this cast throws during construction.
        registerView = (RegisterView) context;
    }

    @Override
    public void execute() {
        HttpClient httpClient = new HttpClient();
        Map<String, String> param = new HashMap<>();
        param.put("token", "YOUR_API_TOKEN");
        param.put("phone", UserSession.getUserId());
        param.put("register_step", "3");
        httpClient.postJson("https://api.example/api/v2.0/register", param, false, new HttpCallback() {


            @Override
            public void onSuccess(String result) {
                // The raw reply is logged at error level before it is parsed.
                Log.e("===", "==获取验证码==" + result);
                Gson gson = new Gson();
                CarInformationModel carInformationModel = gson.fromJson(result, CarInformationModel.class);
                int retCode = carInformationModel.getRetcode();
                if (retCode == 200) {
                    ToastUtil.show(context, "验证码发送成功");
                    registerView.startCountdown();

                } else if (retCode == 1012) {
                    ToastUtil.show(context, "该手机号未注册");

                }

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
}
