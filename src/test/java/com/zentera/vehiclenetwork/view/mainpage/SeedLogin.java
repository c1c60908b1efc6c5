package com.zentera.vehiclenetwork.view.mainpage;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.loginuser.CarInformationModel;
import com.zentera.vehiclenetwork.testing.Backend;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Test helpers for the main page and car screens: the seed user's login, and a screen's private widgets. */
public final class SeedLogin {
    private SeedLogin() {
    }

    /** Logs in 13800000001/123456 and fills UserSession as PhoneLoginAction does. */
    public static void login() {
        UserSession.setCarInformation(null);
        UserSession.setUserId("13800000001");
        UserSession.setMobile("123456");
        Map<String, String> param = new HashMap<>();
        param.put("phone", UserSession.getUserId());
        param.put("password", UserSession.getMobile());
        new HttpClient().postJson("http://api.example/api/v2.0/phonefirstlogin", param, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                CarInformationModel model = new Gson().fromJson(result, CarInformationModel.class);
                UserSession.setToken(model.getUser_id());
                UserSession.setSessionId("phoneLogin");
                UserSession.setCarInformation(model);
            }

            @Override
            public void onFailure(String error) {
            }
        });
        Backend.await(() -> UserSession.getCarInformation() != null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
