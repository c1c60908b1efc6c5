/*
 * Fetches the list of cities for violation queries in two steps and hands the result to a province
 * loader. loadCities requests a small descriptor from the city endpoint and, when its retcode is
 * 200, stores the address it names in the cityUrl field and calls loadRules. loadRules downloads
 * that address, caches the parsed result in PersonalInfoCache, records a "successCity" flag in
 * SharedPreferenceStore and starts a BreakRuleProvinceLoader built around the view callback.
 * loadRules depends on cityUrl, so it must run after a successful loadCities.
 */
package com.zentera.vehiclenetwork.presenter.queryviolation;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.queryviolation.BreakRuleCityFormatModel;
import com.zentera.vehiclenetwork.model.queryviolation.QueryModel;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.view.queryviolation.carinformtaion.BreakRuleProvinceLoader;
import com.zentera.vehiclenetwork.view.queryviolation.carinformtaion.ProvinceLoadCallback;

import java.util.HashMap;
import java.util.Map;

public class CarInformationPresenter  implements CityListLoader{

    Context context;
    HttpClient httpClient;
    /**
     * Address of the full city data, filled only by a successful loadCities response; it stays
     * null until then.
     */
    private String cityUrl;
    /**
     * View callback passed on to BreakRuleProvinceLoader once the city data has been cached.
     */
    ProvinceLoadCallback cityView;

    public CarInformationPresenter(Context context, ProvinceLoadCallback cityView) {

        this.context = context;
        httpClient = new HttpClient();
        this.cityView = cityView;

    }

    /**
     * Starts the chain: a retcode other than 200 ends it quietly, a transport failure shows a
     * toast, and only a 200 reply goes on to loadRules.
     */
    @Override
    public void loadCities() {

        Map<String, String> params = new HashMap<>();

        // This local only holds the descriptor endpoint; the field of the same name is set from
        // the response, so the outer field is named explicitly on the next lines.
        String cityUrl = "https://violation-api.example/api/v2.0/breakrulecity";

        httpClient.getJson(cityUrl, params, true, new HttpCallback() {
            @Override
            public void onSuccess(String sResult) {

                Gson gson = new Gson();
                QueryModel queryModel = gson.fromJson(sResult, QueryModel.class);
                int retCode = queryModel.getRetcode();

                if (retCode == 200) {
                    // The field must be set before loadRules runs, because loadRules reads it as
                    // its request address.
                    CarInformationPresenter.this.cityUrl = queryModel.getCity_json_url();
                    Log.e("===","url" + CarInformationPresenter.this.cityUrl);
                    loadRules();
                }

            }

            @Override
            public void onFailure(String sError) {

                ToastUtil.showToast(context, "获取城市信息失败");
            }
        });
    }

    /**
     * Downloads cityUrl, caches the parsed result, sets the preference flag and then saves
     * provinces, in that order, so the province loader runs only after the cache is filled.
     */
    public void loadRules() {

        Map<String, String> params = new HashMap<>();

        httpClient.getJson(cityUrl, params, false, new HttpCallback() {
            @Override
            public void     onSuccess(String sResult) {

                Gson gson = new Gson();

                Log.e("=========","===SRESULT===" + sResult);

                BreakRuleCityFormatModel breakRuleCityPageFormatModel = gson.fromJson(sResult, BreakRuleCityFormatModel.class);
                PersonalInfoCache.setBreakRuleCity(breakRuleCityPageFormatModel.getResult());
                SharedPreferenceStore.getInstance(context).putString("successCity", "successCity");
                new BreakRuleProvinceLoader(cityView).saveProvinces();
            }

            @Override
            public void onFailure(String sError) {

                ToastUtil.showToast(context, "失败");
            }
        });


    }
}
