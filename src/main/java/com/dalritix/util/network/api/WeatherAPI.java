/*
 * Declares one GET that sends the token and coordinates as query parameters, for example
 * lat=37.5&lon=127.0, and parses a Weather model.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.weather.Weather;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherAPI {
    @GET("weather")
    Call<Weather> getWeather(@Query("access_token") String token,
                             @Query("lat") double latitude,
                             @Query("lon") double longitude);
}
