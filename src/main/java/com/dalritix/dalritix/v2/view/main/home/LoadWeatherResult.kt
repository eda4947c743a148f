/*
 * Loads weather through the handler with locationRetryCount 2 and a 5000 ms location timeout.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.util.network.model.weather.Weather

suspend fun HomeViewModel.loadWeatherResult(): Weather.Result? =
    weatherHandler.loadWeather(locationRetryCount = 2, locationTimeoutMillis = 5000L)
