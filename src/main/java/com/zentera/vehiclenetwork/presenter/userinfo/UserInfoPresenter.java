/*
 * Loads and saves the user's profile for a WalletView. loadUserInfo GETs the profile, caches it in
 * PersonalInfoCache on retcode 200, and then shows the head photo plus fields or the fields alone,
 * depending on the type chosen at construction. saveUserInfo POSTs the edited name, age and
 * gender. On retcode 200 it records a saved flag in SharedPreferenceStore and notifies the view in
 * two steps.
 */
package com.zentera.vehiclenetwork.presenter.userinfo;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.personalinformation.UserInformationModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.view.personalinformation.mywallet.WalletView;

import java.util.HashMap;
import java.util.Map;

public class UserInfoPresenter implements UserInfoContract {
    Context context;
    WalletView view;
    /**
     * Selects what loadUserInfo shows. 1 shows the head photo and fields, 2 shows the fields only,
     * and any other value updates the cache without touching the view.
     */
    int type;

    public UserInfoPresenter(Context context, int type) {
        this.context = context;
        // The context must implement WalletView, or this cast throws ClassCastException at
        // construction.
        this.view = (WalletView) context;
        this.type = type;
    }


    @Override
    public void loadUserInfo() {
        HttpClient httpClient = new HttpClient();
        HashMap<String, String> formParams = new HashMap<>();
        httpClient.getJson("https://api.example/api/v2.0/userinfo", formParams, true, new HttpCallback() {
            @Override
            public void onSuccess(String sResult) {
                Log.e("======", "=====sResult=========" + sResult);
                UserInformationModel userInformationModel = new Gson().fromJson(sResult, UserInformationModel.class);
                // A non-200 reply and a transport failure both leave the cache and the view
                // unchanged.
                if (userInformationModel.getRetcode() == 200) {
                    //更新存储数据
                    PersonalInfoCache.setUserInformation(userInformationModel);
                    String username = userInformationModel.getUsername();
                    String genders = userInformationModel.getGenders();
                    String age = userInformationModel.getAge();
                    if (type == 1) {
                        //显示头像
                        view.showHeadPhoto(userInformationModel.getHead_url());
                        view.showUserInfo(username, genders, age);
                    } else if (type == 2) {
                        view.showUserInfo(username, genders, age);
                    }

                }
            }

            @Override
            public void onFailure(String errMsg) {

            }
        });

    }

    @Override
    public void saveUserInfo(String name, String age, String gender) {
        HttpClient httpClient = new HttpClient();
        Map<String, String> formParams = new HashMap<>();
        formParams.put("token", "YOUR_TOKEN");
        formParams.put("username", name);
        formParams.put("age", age);
        formParams.put("genders", gender);
        httpClient.postJson("https://api.example/api/v2.0/userinfo", formParams, true, new HttpCallback() {
            @Override
            public void onSuccess(String sResult) {
                // Only retcode is read from the save reply. The parsed model is not cached, so
                // this reply does not update the cached profile.
                if (new Gson().fromJson(sResult, UserInformationModel.class).getRetcode() != 200) {
                    ToastUtil.show(context, "保存失败");
                    return;
                }
                ToastUtil.show(context, "保存成功");
                // The flag is written before the view callbacks, so anything they trigger can
                // already read "successSave" from the store. onUserInfoSaved always runs before
                // finishEditing.
                SharedPreferenceStore.getInstance(context).putString("successSave", "successSave");
                view.onUserInfoSaved();
                view.finishEditing();
            }

            @Override
            public void onFailure(String errMsg) {
                Log.e("======", "userInformation");
            }
        });
    }

}
