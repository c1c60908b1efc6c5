// Stand-in for AMap search's com.amap.api.services.weather.LocalWeatherForecastResult (the app
// names the type only, in the weather listener; nothing asks for a forecast).
package com.amap.api.services.weather;

/**
 * Empty here, while AMap's forecast result carries the forecast and the query that asked for it.
 */
public class LocalWeatherForecastResult {
}
