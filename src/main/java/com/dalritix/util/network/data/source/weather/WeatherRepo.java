/*
 * Front for weather requests that forwards them to WeatherRemoteDataSource and turns a null Result
 * into a failure. It also keeps the last good Result in mWeather.
 */
package com.dalritix.util.network.data.source.weather;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.weather.Weather;

public class WeatherRepo implements WeatherSource {
    private static WeatherRepo mInstance;
    private WeatherRemoteDataSource mWeatherRemoteDataSource;
    /**
     * The latest non-null Result from a successful request; each success replaces it, and a
     * failure or error leaves it as it was.
     */
    private Weather.Result mWeather;
    public static WeatherRepo getInstance(){
        if (mInstance == null) mInstance = new WeatherRepo();
        return mInstance;
    }

    /**
     * The constructor is public, so instances made with new exist beside the one from getInstance,
     * each with its own mWeather.
     */
    public WeatherRepo(){
        mWeatherRemoteDataSource = new WeatherRemoteDataSource();
    }

    @Override
    public void getWeather(String stationName, Double latitude, Double longitude, final CallbackListener<Weather.Result> callback) {
        mWeatherRemoteDataSource.getWeather(stationName, latitude, longitude, new CallbackListener<Weather.Result>() {
            @Override
            public void onSuccess(Weather.Result result) {
                if (result == null){
                    callback.onFailed();
                }else{
                    mWeather = result;
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }

            @Override
            public void onError(Error error) {
                callback.onError(error);
            }
        });
    }
}
