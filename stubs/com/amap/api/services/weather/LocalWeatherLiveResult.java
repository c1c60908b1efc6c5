// Stand-in for AMap search's com.amap.api.services.weather.LocalWeatherLiveResult; see
// WeatherSearch.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    /**
     * The query is kept but, unlike AMap's getWeatherLiveQuery, nothing here hands it back.
     */
    private final WeatherSearchQuery query;
    private final LocalWeatherLive live;

    LocalWeatherLiveResult(WeatherSearchQuery query, LocalWeatherLive live) {
        this.query = query;
        this.live = live;
    }

    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
