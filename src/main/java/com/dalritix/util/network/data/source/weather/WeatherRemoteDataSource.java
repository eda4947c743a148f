/*
 * Requests weather for a station name and coordinates through Retrofit and maps the outcome onto
 * the listener. A transport failure, a non-2xx status or a null body gives onFailed, and a body
 * error gives onError. Otherwise the nested Result is delivered.
 */
package com.dalritix.util.network.data.source.weather;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.WeatherAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.weather.Weather;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WeatherRemoteDataSource implements WeatherSource {

    @Override
    public void getWeather(String stationName, Double latitude, Double longitude, final CallbackListener<Weather.Result> callback) {
        API.getRetrofit().create(WeatherAPI.class).getWeather(stationName, latitude, longitude).enqueue(new Callback<Weather>() {
            @Override
            public void onResponse(Call<Weather> call, Response<Weather> response) {
                if (response.isSuccessful()) {
                    final Weather weather = response.body();
                    if (weather == null){
                        callback.onFailed();
                    }else{
                        // The error is checked before data, so a body carrying both goes to
                        // onError.
                        if (weather.getError() != null){
                            callback.onError(weather.getError());
                        }else{
                            // Only the nested Result is passed on, not the Weather wrapper; it may
                            // be null, and WeatherRepo turns that into onFailed.
                            callback.onSuccess(weather.getResult());
                        }
                    }
                }else{
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<Weather> call, Throwable t) {
                callback.onFailed();
            }
        });
    }
}
