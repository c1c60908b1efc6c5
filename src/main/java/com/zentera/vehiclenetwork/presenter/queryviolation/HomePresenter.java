/*
 * Loads the data for the violation home screen through two independent requests. loadUserCars
 * picks a user id from UserSession, fetches that user's saved cars, stores the model and its
 * record list in UserCarCache and then asks the view to refresh. loadAdvertisements fetches banner
 * records, collects their image URLs into the imageUrls field and passes that list to the view.
 * The two calls share no state except the context and the view, and they can run in any order.
 */
package com.zentera.vehiclenetwork.presenter.queryviolation;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.UserCarCache;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.queryviolation.AdvertiseImageModel;
import com.zentera.vehiclenetwork.model.queryviolation.UserAllCarInformationFormatModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.view.queryviolation.queryviolation.QueryViolationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter implements HomePresenterContract {

    Context context;
    QueryViolationView homeView;
    /**
     * Kept between calls; it is overwritten only when at least one of name and token is non-empty.
     */
    String userId;
    /**
     * Filled only by loadAdvertisements and handed to the view as this same list instance.
     */
    List<String> imageUrls = new ArrayList<>();


    public HomePresenter(Context context, QueryViolationView homeView) {
        this.context = context;
        this.homeView = homeView;
    }

    @Override
    public void loadUserCars() {

        HttpClient httpClient = new HttpClient();

        Map<String, String> params = new HashMap<>();

        String token = UserSession.getToken();


        String name = UserSession.getUserName();


        //判断userId以登陆状态为准，userName和token哪个有用取哪个，两个都有用token
        if (name.isEmpty() && !token.isEmpty()) {
            userId = token;
        }
        if (!name.isEmpty() && token.isEmpty()) {
            userId = name;
        }
        if (!name.isEmpty() && !token.isEmpty()) {
            userId = token;
        }

        // Choice of id: name "a" with an empty token gives "a", while any non-empty token wins. If
        // both are empty, no branch runs and the previous value is sent, which is null on the
        // first call.
        params.put("user_id", userId);


        String password = UserSession.getPassword();

        params.put("password", password);

        String url = "https://violation-api.example/api/v2.0/breakrulecarhistory";

        httpClient.getJson(url, params, true, new HttpCallback() {
            @Override
            public void onSuccess(String sResult) {

                Gson gson = new Gson();
                UserAllCarInformationFormatModel userAllCarInformationFormatModel = gson.fromJson(sResult, UserAllCarInformationFormatModel.class);
                int retCode = userAllCarInformationFormatModel.getRetcode();

                // The cache is written before refreshRecords, so the view can read the new records
                // from UserCarCache when it redraws.
                if (retCode == 200) {

                    UserCarCache.setUserAllCarInfo(userAllCarInformationFormatModel);

                    List<UserAllCarInformationFormatModel.RecordBean> cars = userAllCarInformationFormatModel.getRecord();
                    UserCarCache.setCarRecords(cars);

                    for (int i = 0; i < cars.size(); i++) {

                        cars.get(i).getQuery_city();

                    }
                    homeView.refreshRecords();
                }


            }

            @Override
            public void onFailure(String sError) {

                ToastUtil.showToast(context, "用户下的车辆信息查询失败");
            }
        });
    }

    /**
     * Banner load: on a 200 reply every record's image_url is added to imageUrls in server order;
     * a failure is only logged and the view is not called.
     */
    @Override
    public void loadAdvertisements() {

        HttpClient httpClient = new HttpClient();

        Map<String, String> params = new HashMap<>();

        String url = "https://violation-api.example/api/v2.0/advertiseimage";

        httpClient.getJson(url, params, false, new HttpCallback() {
            @Override
            public void onSuccess(String sResult) {

                Gson gson = new Gson();
                AdvertiseImageModel advertiseImageModel = gson.fromJson(sResult, AdvertiseImageModel.class);
                int retCode = advertiseImageModel.getRetcode();

                if (retCode == 200) {

                    List<AdvertiseImageModel.RecordBean> adverImages = advertiseImageModel.getRecord();

                    for (int i = 0; i < adverImages.size(); i++) {

                        String imageUrl = adverImages.get(i).getImage_url();

                        // Appends to the field without clearing it first, so the list passed on
                        // holds everything added by earlier successful calls as well.
                        imageUrls.add(imageUrl);

                    }

                    homeView.showBannerImages(imageUrls);

                }

            }

            @Override
            public void onFailure(String sError) {

                Log.e("======", "广告轮播获取失败");
            }
        });
    }
}
