// Stand-in for AMap search's com.amap.api.services.weather.LocalWeatherLive (never filled here;
// see WeatherSearch).
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private String temperature;

    public String getTemperature() {
        // temperature is never set, so this always returns null here, where AMap's gives the
        // reported temperature.
        return temperature;
    }
}
