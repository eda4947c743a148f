/*
 * Returns the weather handler's preview weather, or null when it yields none.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.util.network.model.weather.Weather

suspend fun HomeViewModel.loadPreviewWeatherResult(): Weather.Result? =
    weatherHandler.loadPreviewWeather()
