/*
 * Declares suspending calls that load weather, either a full load or a preview, each returning a
 * nullable Weather.Result.
 */
package com.dalritix.dalritix.util

import android.content.Context
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.util.network.model.weather.Weather

interface WeatherHandler {

    /**
     * Context defaults to the application context from DalriTixApp and isForceRequest to false,
     * while callers must always pass both location retry values.
     */
    suspend fun loadWeather(
        context: Context = DalriTixApp.getGlobalApplicationContext(),
        isForceRequest: Boolean = false,
        locationRetryCount: Int,
        locationTimeoutMillis: Long,
    ): Weather.Result?

    suspend fun loadPreviewWeather(): Weather.Result?
}
