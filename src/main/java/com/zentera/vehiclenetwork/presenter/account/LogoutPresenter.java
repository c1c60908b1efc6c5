/*
 * Runs two independent flows for a PersonalInformationView. Logout posts to the server and, on
 * retcode 200, wipes the stored credentials and session, notifies the view and broadcasts a
 * "LogOut" intent. locate() starts a one-shot AMap location client. Its callback records the city
 * in the shared city field, queryWeather() then searches live weather for that city, and
 * onWeatherLiveSearched hands the city and temperature to the view.
 */
package com.zentera.vehiclenetwork.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.view.personalinformation.PersonalInformationView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutPresenter implements AMapLocationListener, WeatherSearch.OnWeatherSearchListener, LogoutContract {
    /**
     * Written by onLocationChanged and read by both the weather query and the view update. It
     * stays empty until a fix succeeds.
     */
    String city = "";
    PersonalInformationView view;
    Context context;
    private WeatherSearchQuery query;
    private WeatherSearch weatherSearch;
    private AMapLocationClient aMapLocationClient;

    public LogoutPresenter(Context context, PersonalInformationView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 查询当前城市的实时天气
     */

    private void queryWeather() {
        // A new query and search object are built on every call. The result arrives later through
        // onWeatherLiveSearched, not as a return value.
        query = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        weatherSearch = new WeatherSearch(context);
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(query);
        weatherSearch.searchWeatherAsyn();
    }

    //退出登录
    @Override
    public void logout() {
        HttpClient client = new HttpClient();
        HashMap<String, String> logOutParams = new HashMap<>();
        client.postJson("https://api.example/api/v2.0/logout", logOutParams, true, new HttpCallback() {
            @Override
            public void onSuccess(String sResult) {
                try {
                    JSONObject jsonObject = new JSONObject(sResult);
                    int retcode = jsonObject.getInt("retcode");
                    Log.e("==========", "====logout=====" + retcode);
                    // Any other retcode leaves the session untouched. A missing or non-integer
                    // retcode raises a JSONException, which is only printed.
                    if (retcode == 200) {
                        // Stored credentials and the in-memory session are cleared before the view
                        // and broadcast receivers are told, so anything they trigger already sees
                        // a logged-out state.
                        SharedPreferenceStore.getInstance(context).putString("user_id","");
                        SharedPreferenceStore.getInstance(context).putString("password","");
                        SharedPreferenceStore.getInstance(context).putString("mobile","");
                        UserSession.setToken("");
                        UserSession.setUserId("");
                        view.onLogoutSuccess();
                        context.sendBroadcast(new Intent("LogOut"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errMsg) {
            }
        });
    }

    @Override
    public void locate() {
        // The view passed to the constructor must be a BaseActivity, or this cast throws
        // ClassCastException.
        aMapLocationClient = new AMapLocationClient((BaseActivity) view);
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.
                AMapLocationMode
                .Hight_Accuracy);
        aMapLocationClientOption.setOnceLocation(true);//只定位一次
        aMapLocationClientOption.setNeedAddress(true);//设置是否返回地址信息
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.setLocationListener(this);
        aMapLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // One fix is all it takes, so the client is released here
        aMapLocationClient.onDestroy();
        // A nonzero error code means there is no usable fix, so no weather is queried and city
        // keeps its previous value.
        if (aMapLocation.getErrorCode() != 0)
            return;
        city = aMapLocation.getCity();
        queryWeather();
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        // Only rCode 1000 is handled and any other code is dropped without feedback. A 1000 with
        // no live data shows a toast instead of calling the view.
        if (rCode == 1000) {
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                String temperature = localWeatherLiveResult.getLiveResult().getTemperature();
                view.showWeather(city, temperature);
            } else {
                ToastUtil.show(context, "对不起，没有搜索到相关天气数据");
            }
        }
    }
}
