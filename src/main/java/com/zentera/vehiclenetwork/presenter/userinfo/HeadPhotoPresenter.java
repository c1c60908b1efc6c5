/*
 * Uploads the image file given at construction to the head photo endpoint. When the reply's
 * retcode is "200", it shows a success toast and stores the returned head_url on the user
 * information model held in PersonalInfoCache.
 */
package com.zentera.vehiclenetwork.presenter.userinfo;

import android.content.Context;
import android.util.Log;

import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.personalinformation.mywallet.WalletView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadPhotoPresenter implements HeadPhotoContract {
    Context context;
    WalletView view;
    File file;

    public HeadPhotoPresenter(Context context, File file) {
        this.context = context;
        // The context must implement WalletView, or this cast throws ClassCastException.
        this.view = (WalletView) context;
        this.file = file;
    }

    @Override
    public void uploadHeadPhoto() {
        HttpClient httpClient = new HttpClient();
        httpClient.uploadFile(file, "https://api.example/api/v2.0/headphoto", null, new HttpCallback() {
            @Override
            public void onSuccess(String sResult) {
                Log.e("=============", "===图像上传===" + sResult);
                try {
                    JSONObject jsonObject = new JSONObject(sResult);
                    // Android's org.json getString turns a numeric retcode into text, so a reply
                    // with 200 as a number matches "200". Retcode 1013 shows the failure toast and
                    // any other code is silent.
                    String retcode = jsonObject.getString("retcode");
                    if (retcode.equals("200")) {
                        ToastUtil.show(context, "图像上传成功");
                        // getUserInformation() must already hold a model, which a successful user
                        // info load sets. The success toast is shown first, so a reply without
                        // head_url still toasts success before failing into the JSONException
                        // handler.
                        PersonalInfoCache.getUserInformation().setHead_url(jsonObject.getString("head_url"));
                    } else if (retcode.equals("1013")) {
                        ToastUtil.show(context, "图像上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.show(context, "图像上传失败");
            }
        });
    }
}
