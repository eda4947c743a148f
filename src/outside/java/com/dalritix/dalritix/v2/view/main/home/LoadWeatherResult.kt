package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.util.network.model.weather.Weather

/**
 * Passes retryCount 2 and timeout 5000L, the same as refreshWeatherResult.
 */
suspend fun HomeViewModel.loadWeatherResult(): Weather.Result =
    weatherHandler.loadWeather(retryCount = 2, timeout = 5000L)
