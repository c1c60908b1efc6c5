/*
 * Lists, adds, modifies, deletes and toggles a device's electronic fences, all through one
 * electricrangepolicy URL where the posted operate_type picks the action. loadFences remembers the
 * device id and issues an authorized GET, and its parsed result goes to the view with
 * operationLabel. Each change is an authorized JSON POST. When the reply's retcode is 200, the
 * change sets operationLabel to its own label and reloads the list, so the view receives the
 * refreshed fences tagged with the last change made. loadFences must run first, since the reloads
 * use the stored device id.
 */
package com.zentera.vehiclenetwork.presenter.electronicfence;

import android.util.Log;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.carlocation.eletronicfence.ExistFenceResultModel;
import com.zentera.vehiclenetwork.view.carlocation.electronicfence.ExistFenceCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElectronicFencePresenterImpl implements ElectronicFencePresenter{
    ExistFenceCallback view;
    /**
     * Sent with every result; it starts as the label for a plain load, then keeps the label of the
     * latest successful change, which later plain loads also carry.
     */
    String operationLabel = "获取所有围栏";
    String deviceId;
    public ElectronicFencePresenterImpl(ExistFenceCallback view){
        this.view = view;
    }

    @Override
    public void loadFences(final String deviceId) {
        this.deviceId = deviceId;
        String url ="https://api.test.example/api/v2.0/electricrangepolicy";
        Map<String,String> data = new HashMap<>();
        data.put("device_id",deviceId);
        new HttpClient().getJson(url, data, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ExistFenceResultModel res = gson.fromJson(result, ExistFenceResultModel.class);
                // Every parsed reply reaches the view whatever its retcode; only HTTP failures are
                // ignored.
                view.onFenceResult(res,operationLabel);
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    @Override
    public void deleteFence(String token, String electricPolicyId, String operateType) {
        String url ="https://api.test.example/api/v2.0/electricrangepolicy";
        Map<String,String> data = new HashMap<>();
        // The token travels in the JSON body as well as in the Authorization header that postJson
        // builds from the session.
        data.put("token",token);
        data.put("electric_policy_id",electricPolicyId);
        data.put("operate_type",operateType);
        new HttpClient().postJson(url, data, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // retcode is read from the body, separately from the HTTP status that already
                    // had to be 200. getInt throws JSONException when the field is missing or not
                    // a number; that is caught below, and the reload is skipped.
                    if(obj.getInt("retcode")==200){
                        operationLabel = "删除围栏";
                        // This runs on the handler's thread, so the new HttpClient created for the
                        // reload binds its Handler there too.
                        loadFences(deviceId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    @Override
    public void modifyFence(String token, String electricPolicyId, String echoType, String startTime,
                            String endTime, String policyName, String longitude, String latitude,
                            String raduis, String rangeType, String operateType) {
        String url ="https://api.test.example/api/v2.0/electricrangepolicy";
        Map<String,String> data = new HashMap<>();
        data.put("token",token);
        data.put("electric_policy_id",electricPolicyId);
        data.put("echo_type",echoType);
        data.put("start_time",startTime);
        data.put("end_time",endTime);
        data.put("policy_name",policyName);
        data.put("longitude",longitude);
        data.put("latitude",latitude);
        // The raduis parameter is sent under the key "radius".
        data.put("radius",raduis);
        data.put("range_type",rangeType);
        data.put("operate_type",operateType);
        new HttpClient().postJson(url, data, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if(obj.getInt("retcode")==200){
                        operationLabel = "修改电子围栏";
                        loadFences(deviceId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    @Override
    public void addFence(String token, String userId,String deviceId, String echoType, String startTime,
                         String endTime, String policyName, String longitude, String latitude,
                         String raduis, String rangeType, String operateType) {
        String url ="https://api.test.example/api/v2.0/electricrangepolicy";
        Map<String,String> data = new HashMap<>();
        data.put("token",token);
        data.put("user_id", userId);
        data.put("device_id",deviceId);
        data.put("echo_type",echoType);
        data.put("start_time",startTime);
        data.put("end_time",endTime);
        data.put("policy_name",policyName);
        data.put("longitude",longitude);
        data.put("latitude",latitude);
        data.put("radius",raduis);
        data.put("range_type",rangeType);
        data.put("operate_type",operateType);
        new HttpClient().postJson(url, data, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj  = new JSONObject(result);
                    if(obj.getInt("retcode")==200){
                        // getInt also throws when electric_policy_id is absent, which skips the
                        // label change and the reload.
                        Log.i("add new fence == ",""+obj.getInt("electric_policy_id"));
                        operationLabel = "添加电子围栏";
                        // The qualifier picks the field, not the deviceId parameter that shadows
                        // it here, so the reload lists the device from the last loadFences rather
                        // than the one the fence was added to.
                        loadFences(ElectronicFencePresenterImpl.this.deviceId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    @Override
    public void changeFenceStatus(String token, String electricPolicyId, String operateType) {
        String url ="https://api.test.example/api/v2.0/electricrangepolicy";
        Map<String,String> data = new HashMap<>();
        data.put("token",token);
        data.put("electric_policy_id",electricPolicyId);
        data.put("operate_type",operateType);
        new HttpClient().postJson(url, data, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if(obj.getInt("retcode")==200){
                        operationLabel = "改变围栏状态";
                        loadFences(deviceId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }
}
