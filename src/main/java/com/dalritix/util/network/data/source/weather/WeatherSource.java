/*
 * Contract for fetching weather by station name and coordinates, answered asynchronously through
 * the listener with a Weather.Result.
 */
package com.dalritix.util.network.data.source.weather;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.weather.Weather;

public interface WeatherSource {
    void getWeather(String stationName, Double latitude, Double longitude, CallbackListener<Weather.Result> callback);
}
