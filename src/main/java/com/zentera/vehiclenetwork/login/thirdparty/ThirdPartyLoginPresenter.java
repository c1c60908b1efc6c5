/*
 * Logs in with a third-party account id and platform name. On retcode 200 it marks the session as
 * "thirdLogin", stores the car information and saves the returned user_id to preferences, then
 * reads the token back from that stored value. If UserSession already holds a non-empty user name
 * and the reply reports a merge, the stored guest_id and the session user name are both cleared to
 * empty. Non-200 replies are ignored, and transport failures show a login-failed toast.
 */
package com.zentera.vehiclenetwork.login.thirdparty;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.loginuser.CarInformationModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.view.loginuser.RegisterCallback;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLoginPresenter implements ThirdPartyLoginAction {
    RegisterCallback loginView = null;
    Context context = null;

    public ThirdPartyLoginPresenter(Context context, RegisterCallback loginView) {
        this.context = context;
        this.loginView = loginView;
    }

    @Override
    public void loginThirdParty(final String thirdPartyId, final String thirdParty) {
        HttpClient httpClient = new HttpClient();
        Map<String, String> param = new HashMap<>();
        param.put("token", "YOUR_API_TOKEN");
        param.put("third_party_id", thirdPartyId);
        param.put("third_party", thirdParty);
        param.put("app_os", "1");

        httpClient.postJson("https://api.example/api/v2.0/thirdpartylogin", param, true, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("=======", "Thread_party" + result);
                        Gson gson = new Gson();
                        CarInformationModel carInformationModel = gson.fromJson(result, CarInformationModel.class);
                        if (carInformationModel.getRetcode() == 200) {
                            // user_id is blanked here and overwritten a few lines later with the
                            // server's value, so it ends up holding the returned id.
                            SharedPreferenceStore.getInstance(context).putString("user_id", "");
                            ToastUtil.show(context, "登录成功");
                            UserSession.setSessionId("thirdLogin");
                            UserSession.setCarInformation(carInformationModel);
                            String user_id = carInformationModel.getUser_id();
                            Log.e("====", "=user_id=Third" + user_id);
                            SharedPreferenceStore.getInstance(context).putString("user_id", user_id);
                            // The token is read back from preferences, so it equals the value just
                            // stored. For example, a reply with user_id "u1" yields token "u1".
                            UserSession.setToken(SharedPreferenceStore.getInstance(context).getString2("user_id", ""));

                            // UserSession's user name serves as the guest id here. An empty one
                            // skips the merge cleanup even when isMerged is true.
                            String guest_id = UserSession.getUserName();
                            Log.e("=======", "third impl" + guest_id);
                            if (!guest_id.isEmpty() && carInformationModel.isMerged() == true) {
                                SharedPreferenceStore.getInstance(context).putString("guest_id","");
                                // The user name is set from the preference that was just cleared,
                                // so it becomes the empty default.
                                UserSession.setUserName(SharedPreferenceStore.getInstance(context).getString2("guest_id", ""));
                            }
                            // The view is called only on retcode 200, after the token, session id
                            // and car information are set.
                            loginView.onLoginSucceeded();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.show(context, "登录失败");
                    }

        });
    }

}
