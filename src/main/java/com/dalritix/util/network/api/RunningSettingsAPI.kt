/*
 * Fetches running limits from fixed paths that need no token: one release limit and one separate
 * test limit.
 */
package com.dalritix.util.network.api

import com.dalritix.util.network.model.RunningLimit
import retrofit2.http.GET

interface RunningSettingsAPI {

    @GET("runningcrew/default/aos/running_limit")
    suspend fun getRunningLimit(): RunningLimit

    @GET("runningcrew/default/aos/test_running_limit")
    suspend fun getTestRunningLimit(): RunningLimit
}
