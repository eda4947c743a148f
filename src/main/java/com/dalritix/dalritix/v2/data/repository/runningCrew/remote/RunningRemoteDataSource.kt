/*
 * Declares the network side of running: fetching type lists, limits, voice download info, voice
 * orders and plan lists or details, plus creating records and uploading logs. Calls tied to a user
 * take a bearerToken string, and recordLog alone returns a nullable response.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew.remote

import com.dalritix.dalritix.v2.data.api.runningCrew.response.DefaultFreeVoiceOrderResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.FreeVoiceOrderResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RecordLogResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningCreateRecordResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningLimitResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningPlanListResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningPlanResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningTypeResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningVoiceInfoResponse
import com.dalritix.dalritix.v2.data.model.runningCrew.RecordLog

interface RunningRemoteDataSource {

    suspend fun getRunningTypeList(): RunningTypeResponse

    suspend fun getRunningLimit(): RunningLimitResponse

    suspend fun getVoiceDownloadInfo(type:String): RunningVoiceInfoResponse

    /**
     * cheerToggle is a Boolean here, and the implementation converts it before sending.
     */
    suspend fun getFreeVoiceOrder(type: String, cheerToggle:Boolean): FreeVoiceOrderResponse

    suspend fun getDefaultFreeVoiceOrder(): DefaultFreeVoiceOrderResponse

    /**
     * The body is an untyped HashMap<String, Any>, so its keys and value types are not checked at
     * compile time.
     */
    suspend fun createRecord(bearerToken:String, paramMap:HashMap<String, Any>): RunningCreateRecordResponse

    suspend fun getRunningPlanList(): RunningPlanListResponse

    suspend fun getRunningPlanDetails(id:Int) : RunningPlanResponse

    /**
     * The nullable return lets an implementation skip the request and return null.
     */
    suspend fun recordLog(bearerToken:String,logs:ArrayList<RecordLog>): RecordLogResponse?

    suspend fun getMainRunningPlanList(): RunningPlanListResponse

    suspend fun getRecentRunningPlanList(bearerToken:String): RunningPlanListResponse
}
