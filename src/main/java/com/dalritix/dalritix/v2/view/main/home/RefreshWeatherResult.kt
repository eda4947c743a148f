/*
 * Reloads weather with the same retry count and timeout as loadWeatherResult, but passes
 * isForceRequest through to the handler.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.util.network.model.weather.Weather

suspend fun HomeViewModel.refreshWeatherResult(
    isForceRequest: Boolean
): Weather.Result? = weatherHandler.loadWeather(isForceRequest = isForceRequest, locationRetryCount = 2, locationTimeoutMillis = 5000L)
