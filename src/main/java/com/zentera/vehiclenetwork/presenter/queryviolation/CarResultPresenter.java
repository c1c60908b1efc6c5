/*
 * Sends one vehicle's plate, engine code, frame code and city to the violation endpoint and acts
 * on the numeric retcode in the reply. On 200 it broadcasts a "ModifyOK" intent, stores the
 * returned record and its hphm value in ViolationQueryCache, then tells CarResultView to show the
 * result. Codes 3601 to 3608 each map to a specific toast, and a transport failure shows a generic
 * one. Each call builds its own HttpClient, so the presenter keeps no state between queries.
 */
package com.zentera.vehiclenetwork.presenter.queryviolation;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.ViolationQueryCache;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.queryviolation.CarResultsFormatModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.queryviolation.carresult.CarResultView;

import java.util.HashMap;
import java.util.Map;

public class CarResultPresenter implements CarResultContract {

    Context context;
    CarResultView carResultView;

    public CarResultPresenter(Context context, CarResultView view) {

        this.context = context;
        carResultView = view;
    }

    @Override
    public void queryViolation(String plateNumber, String engineCode, String frameCode, String city) {

        HttpClient httpClient = new HttpClient();

        Map<String, String> params = new HashMap<>();

        String token = "YOUR_API_TOKEN";
        params.put("token", token);

        // The four caller values go out under the server's field names; a null argument is put
        // into the map unchanged.
        params.put("car_number", plateNumber);
        params.put("car_engine_no_query", engineCode);
        params.put("car_vin_query", frameCode);
        params.put("city", city);

        String url = "https://violation-api.example/api/v2.0/breakrulecar";

        httpClient.postJson(url, params, true, new HttpCallback() {
            @Override
            public void onSuccess(String sResult) {

                Log.e("====", "sResult" + sResult);

                Gson gson = new Gson();
                CarResultsFormatModel resultModel = gson.fromJson(sResult, CarResultsFormatModel.class);
                int retCode = resultModel.getRetcode();

                // showResult is called last, so anything the view reads from ViolationQueryCache
                // is already set when it runs.
                if (retCode == 200) {
                    context.sendBroadcast(new Intent("ModifyOK"));
                    CarResultsFormatModel.RecordBean recordBean = resultModel.getRecord();
                    ViolationQueryCache.setSelectedRecord(recordBean);
                    // The hphm of the returned record becomes the selected key; a reply with no
                    // record would fail here on the null.
                    String selectedKey = recordBean.getHphm();
                    Log.e("========", "========" + selectedKey);
                    ViolationQueryCache.setSelectedKey(selectedKey);
                    carResultView.showResult();
                }else{
                    if (retCode == 3601) {
                        ToastUtil.showToast(context, "链接失败");
                    } else if (retCode == 3602) {
                        ToastUtil.showToast(context, "车辆信息不存在");
                    } else if (retCode == 3603) {
                        ToastUtil.showToast(context, "网络错误请重试");
                    } else if (retCode == 3604) {
                        ToastUtil.showToast(context, "传递参数的格式不正确");
                    } else if (retCode == 3605) {
                        ToastUtil.showToast(context, "没找到此城市代码或该城市正在维护");
                    } else if (retCode == 3606) {
                        ToastUtil.showToast(context, "车辆输入信息错误，请确认输入的信息正确");
                    } else if (retCode == 3607) {
                        ToastUtil.showToast(context, "交管局网络原因暂时无法查询");
                    } else if (retCode == 3608) {
                        ToastUtil.showToast(context, "您所查询的城市正在维护或未开通查询");
                    }
                }
            }

            // Transport-level failure: the error is logged and one generic query-failed toast is
            // shown.
            @Override
            public void onFailure(String sError) {

                Log.e("====", "sError" + sError);

                ToastUtil.showToast(context, "查询失败");
            }
        });
    }
}
