/*
 * Drives the main car list screen. loadLocalCars pushes the session's cached car data to the view,
 * and loadAllCars fetches the server car list and hands the parsed result over. syncAlerts
 * downloads alert strings, parses each one into a detail model, stores it in the in-memory cache
 * and in Realm, then marks the view. Results reach the view only from HTTP success callbacks; a
 * failed request produces no view update.
 */
package com.zentera.vehiclenetwork.presenter.mainpage;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.MessageAlertCache;
import com.zentera.vehiclenetwork.carmonitor.RealmManager;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.carlocation.messagealert.MessageAlertDetailModel;
import com.zentera.vehiclenetwork.model.carlocation.messagealert.MessageAlertNetDataModel;
import com.zentera.vehiclenetwork.model.loginuser.CarInformationModel;
import com.zentera.vehiclenetwork.model.mainpage.GetAllUserCarResultModel;
import com.zentera.vehiclenetwork.view.mainpage.mainpageactivity.CarListView;
import com.zentera.vehiclenetwork.view.mainpage.mainpageactivity.MainPageActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPagePresenterImpl implements MainPagePresenter {

    /**
     * Shared by all instances, it is set to true once a sync returns at least one alert; nothing
     * shown here resets it.
     */
    public static boolean alertsSynced = false;
    CarListView view;
    /**
     * Last car list taken from the session; it stays unchanged when the session holds no car
     * information.
     */
    List<CarInformationModel.CarListBean> carList;

    public MainPagePresenterImpl(CarListView v) {
        view = v;
    }

    /**
     * Turns one raw alert string into a MessageAlertDetailModel and stores it twice, in
     * MessageAlertCache and in Realm; null, empty or short strings are dropped silently.
     */
    private void saveAlert(String alert) {
        if (alert == null || alert.isEmpty()) {
            return;
        }
        // 告警字段以 | 分隔：类型|设备id|时间|经度|纬度[|内容]
        String[] s = alert.split("\\|");
        // Fewer than five fields means a required position is missing, e.g. "A|d1|t|120.1" has 4
        // parts and is skipped.
        if (s.length < 5) {
            return;
        }

        MessageAlertDetailModel messageAlertDetailModel = new MessageAlertDetailModel();
        messageAlertDetailModel.setAlertType(s[0]);
        messageAlertDetailModel.setAlertDeviceId(s[1]);
        messageAlertDetailModel.setAlertTime(s[2]);
        messageAlertDetailModel.setAlertLongtitude(s[3]);
        messageAlertDetailModel.setAlertLatitude(s[4]);
        // Content is taken only when exactly six fields exist; a string with seven or more fields,
        // such as one whose content holds a pipe, gets empty content.
        if (s.length == 6) {
            messageAlertDetailModel.setAlertContent(s[5]);
        } else {
            messageAlertDetailModel.setAlertContent("");
        }

        // Prepending puts each new alert at the front of the cache, so within one sync the last
        // string processed ends up first.
        MessageAlertCache.prependAlert(messageAlertDetailModel);

        // Requires the view to be a MainPageActivity; Realm is opened and closed around every
        // single save, so each alert costs one init/close cycle.
        RealmManager.init(((MainPageActivity) view).getApplicationContext());
        RealmManager.saveMessageAlert(messageAlertDetailModel);
        RealmManager.close();
    }

    @Override
    public void loadLocalCars() {
        // No network is used here; a null session model leaves both the view and carList
        // untouched.
        CarInformationModel carInformationModel = UserSession.getCarInformation();
        if (carInformationModel != null) {
            carList = carInformationModel.getCar_list();
            view.showCarList(carList);
            // Today's points and total points come from the same cached model.
            view.showPoints(carInformationModel.getToday_integral(), carInformationModel.getIntegral());
        }
    }

    @Override
    public void loadAllCars() {
        Map<String, String> map = new HashMap<String, String>();
        // The car_type value is fixed at "1" for every request.
        map.put("car_type", "1");
        new HttpClient().getJson("https://carapi.example/api/v2.0/car", map, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The parsed model goes to the view without a retcode check; the view decides how
                // to treat it.
                GetAllUserCarResultModel carResultModel = gson.fromJson(result, GetAllUserCarResultModel.class);
                view.showCarsFromResult(carResultModel);
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    @Override
    public void syncAlerts() {
        Map<String, String> map = new HashMap<String, String>();
        new HttpClient().getJson("https://carapi.example/api/v2.0/getalertmes", map, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                MessageAlertNetDataModel netDataModel = gson.fromJson(result, MessageAlertNetDataModel.class);

                // Alerts are saved in server order, with one saveAlert call per string.
                for (int i = 0; i < netDataModel.getAlert_data().size(); i++) {
                    saveAlert(netDataModel.getAlert_data().get(i));
                }

                // The dot and the static flag are set only when the response holds at least one
                // alert; an empty list leaves the previous flag value.
                if (netDataModel.getAlert_data().size() > 0) {
                    view.showAlertDot();
                    alertsSynced = true;
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }
}
