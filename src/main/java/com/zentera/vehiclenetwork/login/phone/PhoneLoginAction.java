/*
 * Sends the phone number and password held in UserSession to the phone login endpoint. On retcode
 * 200 it stores the returned user_id as the session token and as a preference, along with the
 * mobile number. It then sets the session id to "phoneLogin", stores the car information and
 * notifies the view. Any other retcode and any transport failure show the same wrong-credentials
 * toast, so the two cases look identical to the user.
 */
package com.zentera.vehiclenetwork.login.phone;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.loginuser.CarInformationModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.view.loginuser.LoginActivity;
import com.zentera.vehiclenetwork.view.loginuser.RegisterCallback;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginAction implements LoginAction {
    /**
     * This view must be a LoginActivity, because every toast and preference write casts it.
     */
    RegisterCallback loginView = null;

    public PhoneLoginAction(RegisterCallback loginView) {
        this.loginView = loginView;
    }
    @Override
    public void execute(){

        HttpClient httpClient = new HttpClient();
        Map<String, String> param = new HashMap<String, String>();
        // UserSession's user id is sent as the phone number, so it and the password must be set
        // before execute.
        param.put("phone",UserSession.getUserId());
        param.put("password",UserSession.getPassword());

        httpClient.postJson("https://api.example/api/v2.0/phonefirstlogin", param, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                CarInformationModel carInformationModel = gson.fromJson(result, CarInformationModel.class);
                if (carInformationModel.getRetcode() == 200) {
                    ToastUtil.show((LoginActivity)loginView, "登入成功");
                    String user_id = carInformationModel.getUser_id();
                    // The server's user_id doubles as the session token.
                    UserSession.setToken(user_id);
                    SharedPreferenceStore.getInstance((LoginActivity)loginView).putString("user_id", user_id);
                    // Persisting "mobile" lets AutoLoginAction later tag its session as a phone
                    // login.
                    SharedPreferenceStore.getInstance((LoginActivity)loginView).putString("mobile", UserSession.getUserId());
                    UserSession.setSessionId("phoneLogin");
                    UserSession.setCarInformation(carInformationModel);
                    // The view is notified last, after the token, session id and car information
                    // are all written.
                    loginView.onLoginSucceeded();
                }else  {
                    ToastUtil.show((LoginActivity)loginView, "用户名或密码输入错误");
                }

            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show((LoginActivity)loginView, "用户名或密码输入错误");

            }


        });
    }
}
