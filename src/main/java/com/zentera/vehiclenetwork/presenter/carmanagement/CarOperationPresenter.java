/*
 * Sends each car-changing request as a POST to one shared car endpoint, with the action named by
 * the operate parameter, and reports the outcome to a FocusCarView. Every method builds a fresh
 * HttpClient and parameter map, and its success callback decides what to tell the view. Most
 * methods use isFailure to gate a single view call, bindCar branches on specific return codes, and
 * attentionCar forwards the raw code. Transport failures reach an empty onFailure, so the view
 * hears nothing in that case.
 */
package com.zentera.vehiclenetwork.presenter.carmanagement;

import android.util.Log;

import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.carmanagement.BoundNewDevActivity;
import com.zentera.vehiclenetwork.view.carmanagement.FocusCarView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarOperationPresenter implements CarOperationContract{
    /**
     * Receives every result; bindCar also needs it to be a BoundNewDevActivity to show its toasts.
     */
    FocusCarView view;

    public CarOperationPresenter(FocusCarView view) {
        this.view = view;
    }

    /**
     * Reads the retcode field as a string and returns false only when it equals "200". Any other
     * code, a missing retcode or a body that is not JSON leaves the default true, so callers treat
     * it as a failure.
     */
    public Boolean isFailure(String result){
        Boolean isFailed = true;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String retCode = jsonObject.getString("retcode");
            if (retCode.equals("200") || retCode.equals(200)){
                isFailed = false;
            } else {
                isFailed = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isFailed;
    }

    @Override
    public void deleteCar(int carId) {
        HttpClient client = new HttpClient();
        // A raw Map is used because the values mix the int car_id with strings.
        Map param = new HashMap<>();
        param.put("token", "YOUR_TOKEN");
        param.put("car_id", carId);
        param.put("operate", "delete");
        client.postJson("https://api.example/api/v2.0/car", param, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The view is told only on success; any other code is dropped without a callback.
                if (!isFailure(result)) {
                    view.onDeleteSuccess();
                }
            }

            @Override
            public void onFailure(String ex) {

            }
        });
    }

    @Override
    public void bindCar(int carId, String scanCode) {
        HttpClient client = new HttpClient();
        Map param = new HashMap<>();
        param.put("token", "YOUR_TOKEN");
        param.put("car_id", carId);
        param.put("scan_code", scanCode);
        param.put("operate", "bind");
        client.postJson("https://api.example/api/v2.0/car", param, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String retCode = jsonObject.getString("retcode");
                    // Only three codes get a reaction. 200 confirms the bind. 1026 toasts that
                    // binding by QR code failed and suggests manual entry, and 1027 toasts that
                    // the device is already bound; both then call onBindRefused. Every other code
                    // does nothing, and so does a body that is not JSON.
                    switch (retCode){
                        case "200":
                            view.onBindSuccess();
                            break;
                        case "1026":
                            // The cast throws ClassCastException if the view is any other
                            // FocusCarView implementation.
                            ToastUtil.showToast((BoundNewDevActivity)view, "二维码绑定失败，试试手动输入");
                            view.onBindRefused();
                            break;
                        case "1027":
                            ToastUtil.showToast((BoundNewDevActivity)view, "该设备已经被绑定，不能重复绑定");
                            view.onBindRefused();
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String ex) {

            }
        });
    }

    @Override
    public void cancelAttention(int carId) {
        HttpClient client = new HttpClient();
        Map param = new HashMap<>();
        param.put("token", "YOUR_TOKEN");
        param.put("car_id", carId);
        param.put("operate", "unattention");
        client.postJson("https://api.example/api/v2.0/car", param, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The body is parsed once for this log line and again for the check below.
                Log.e("====", "result" + isFailure(result));
                if (!isFailure(result)) {
                    view.onUnfocusSuccess();
                }
            }

            @Override
            public void onFailure(String ex) {

            }
        });
    }

    @Override
    public void unbindCar(int carId, String deviceId) {
        HttpClient client = new HttpClient();
        Map param = new HashMap<>();
        param.put("token", "YOUR_TOKEN");
        param.put("car_id", carId);
        param.put("device_id", deviceId);
        param.put("operate", "unbind");
        client.postJson("https://api.example/api/v2.0/car", param, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!isFailure(result)) {
                    view.onUnbindSuccess();
                }
            }

            @Override
            public void onFailure(String ex) {

            }
        });
    }

    @Override
    public void attentionCar(String attentionCode) {
        HttpClient client = new HttpClient();
        Map<String, String> params = new HashMap<>();
        params.put("token", "YOUR_TOKEN");
        params.put("attention_code", attentionCode);
        params.put("operate", "attention");
        client.postJson("https://api.example/api/v2.0/car", params, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getInt accepts the code whether the JSON holds it as a number or a numeric
                    // string. A missing or non-numeric retcode throws, and the view is then not
                    // called.
                    int isSuccess = json.getInt("retcode");
                    // Unlike the other operations, the view gets the raw code and decides for
                    // itself what counts as success.
                    view.showFocusResult(isSuccess);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String ex) {

            }
        });
    }

    @Override
    public void operateCar(int carId, String operate) {
        HttpClient client = new HttpClient();
        Map param = new HashMap<>();
        param.put("token", "YOUR_TOKEN");
        param.put("car_id", carId);
        // The operate value is sent as given, while the other methods fix it to delete, bind,
        // unattention, unbind or attention.
        param.put("operate", operate);
        client.postJson("https://api.example/api/v2.0/car", param, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!isFailure(result)) {
                    // Both view calls happen only after isFailure reports success, and the same
                    // operate string is passed back to onShareChanged.
                    view.onShareChanged(operate);
                    view.notifyModified();
                }
            }

            @Override
            public void onFailure(String ex) {

            }
        });
    }
}
