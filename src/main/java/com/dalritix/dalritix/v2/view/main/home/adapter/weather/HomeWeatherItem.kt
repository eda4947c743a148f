/*
 * Pairs an optional API success flag with an optional weather result, and both default to null.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.weather

import com.dalritix.util.network.model.weather.Weather

data class HomeWeatherItem(
    val isApiSuccess: Boolean? = null,
    val weatherResult: Weather.Result? = null
)
