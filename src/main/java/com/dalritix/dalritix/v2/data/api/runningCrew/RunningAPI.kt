/*
 * Declares the running-crew Retrofit endpoints as suspend functions, so each call must run inside
 * a coroutine. The plan and voice lookups take no token. Recent records, record creation and
 * record logging pass the token through the Authorization header. The two POST calls take a
 * free-form map as the request body, so key names and value types are not checked at compile time.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew

import com.dalritix.dalritix.v2.data.api.runningCrew.response.DefaultFreeVoiceOrderResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.FreeVoiceOrderResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RecordLogResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningCreateRecordResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningPlanListResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningPlanResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningVoiceInfoResponse
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RunningAPI {
    @GET("runningcrew/goal/plan/list")
    suspend fun getMainRunningPlanList(): RunningPlanListResponse
    @GET("runningcrew/goal/plan/{id}")
    suspend fun getPlanDetails(@Path("id") id: Int): RunningPlanResponse

    /**
     * Both arguments become query parameters. The reply is one flat list of voice items, unlike
     * the grouped lists returned by the /all call below.
     */
    @GET("runningcrew/voice/free")
    suspend fun getFreeVoiceOrder(
        @Query("type") type: String,
        @Query("cheerToggle") cheerToggle: Int,
    ): FreeVoiceOrderResponse
    @GET("runningcrew/voice/free/all")
    suspend fun getDefaultFreeVoiceOrder(): DefaultFreeVoiceOrderResponse

    @GET("runningcrew/voice/download")
    suspend fun getVoiceDownloadInfo(
        @Query("type") type: String,
    ): RunningVoiceInfoResponse

    /**
     * The token is sent as the header value exactly as given, so any prefix it needs must already
     * be part of the string. The reply reuses the plan-list response type.
     */
    @GET("runningcrew/record/recent")
    suspend fun getRecentRunningPlanList(
        @Header("Authorization") token: String,
    ): RunningPlanListResponse

    /**
     * The configured converter serializes the map's entries into the body, so the caller decides
     * every key and value.
     */
    @POST("runningcrew/record")
    suspend fun createRecord(
        @Header("Authorization") token: String,
        @Body paramMap: HashMap<String, Any>,
    ): RunningCreateRecordResponse
    /**
     * Uses the same map-body pattern as createRecord, but posts to the log path and returns a
     * RecordLogResponse.
     */
    @POST("runningcrew/record/log")
    suspend fun recordLog(
        @Header("Authorization") token: String,
        @Body paramMap: HashMap<String, Any>,
    ): RecordLogResponse
}
