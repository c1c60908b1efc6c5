// Stand-in for AMap search's com.amap.api.services.weather.WeatherSearch (served, but weather
// comes only from AMap's online service, which no machine here reaches), with the calls the app
// makes. Weather has no source here: a live query answers, asynchronously on the main thread,
// AMap's code 1000 with a result holding no live weather, which the caller reports as "no data".
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeatherSearch {
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery asked = query;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike AMap, which asks its online service, every live query gets code 1000 with
                // a null live result here, and any other query type gets no callback at all.
                if (listener != null && asked != null && asked.type == WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                    listener.onWeatherLiveSearched(new LocalWeatherLiveResult(asked, null), 1000);
                }
            }
        });
    }
}
