/*
 * Fetches a device's history summary for one date. On retcode 200 it caches the record and then
 * reports its mileage to the view. Failures and replies that are not 200 produce no callback. Both
 * geocode callbacks do nothing.
 */
package com.zentera.vehiclenetwork.presenter.historytrack;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.HistoryTrackCache;
import com.zentera.vehiclenetwork.http.HttpCallback;
import com.zentera.vehiclenetwork.http.HttpClient;
import com.zentera.vehiclenetwork.model.carlocation.historytrackplayback.HistoryTrackPlaySubSectionModel;
import com.zentera.vehiclenetwork.view.carlocation.historytrack.ValueListener;

import java.util.HashMap;
import java.util.Map;

public class HistoryTrackRemoteLoader implements OnGeocodeSearchListener, HistoryTrackLoader {
    ValueListener historyView;

    public HistoryTrackRemoteLoader(ValueListener view) {
        historyView = view;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void loadHistory(String device_id, String date) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("device_id", device_id);
        map.put("date", date);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HistoryTrackPlaySubSectionModel historyTrackPlayResultModel = gson.fromJson(result,
                        HistoryTrackPlaySubSectionModel.class);
                // Any other retcode is ignored, and the cache is left unchanged.
                if (historyTrackPlayResultModel.getRetcode() == 200) {
                    //缓存历史轨迹
                    HistoryTrackCache.setHistoryTrackRecord(historyTrackPlayResultModel.getRecord());
                    // The cache is written first, so it already holds this record when
                    // onMileageLoaded runs.
                    historyView.onMileageLoaded(historyTrackPlayResultModel.getRecord().getMileage());
                }
            }

            // A network failure is silent, so the view gets no callback at all.
            @Override
            public void onFailure(String msg) {

            }
        };
        HttpClient httpClient = new HttpClient();
        // The query sends device_id and date.
        httpClient.getJson("https://api.vehicle.example/api/v2.0/historyinfo/test", map, true, callback);
    }
}
