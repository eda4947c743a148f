/*
 * Implements RunningRemoteDataSource by passing each call to one of three Retrofit services built
 * lazily from API: a v2 client, a cached v2 client and an S3 client. Type lists, limits and plan
 * lists come from the S3 service, and UrlUtils.isReleaseUrlMode() picks the release or test
 * endpoint on every call. The other requests go to the v2 services. Nothing is caught here, so any
 * exception from a Retrofit call reaches the caller.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew.remote

import com.dalritix.dalritix.v2.data.api.runningCrew.RunningAPI
import com.dalritix.dalritix.v2.data.api.runningCrew.RunningS3API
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
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.api.API

class RunningRemoteDataSourceImpl : RunningRemoteDataSource {

    /**
     * Kotlin's lazy builds the service on first access and, by default, synchronizes that
     * creation, so concurrent first calls share one instance.
     */
    private val runningApi: RunningAPI by lazy {
        API.getRetrofitV2().create(RunningAPI::class.java)
    }

    /**
     * Only getMainRunningPlanList uses this cached client, so only that response goes through the
     * cached Retrofit instance.
     */
    private val cachedV2RunningApi: RunningAPI by lazy {
        API.getCachedV2Retrofit().create(RunningAPI::class.java)
    }

    /**
     * Serves the three calls that switch between release and test endpoints.
     */
    private val runningS3Api: RunningS3API by lazy {
        API.getS3Retrofit().create(RunningS3API::class.java)
    }

    override suspend fun getRunningTypeList(): RunningTypeResponse {
        // The mode is checked on each call and not stored, so a change in URL mode applies to the
        // next request.
        return if(UrlUtils.isReleaseUrlMode()){
            runningS3Api.getRunningTypeList()
        } else{
            runningS3Api.getTestRunningTypeList()
        }
    }

    override suspend fun getRunningLimit(): RunningLimitResponse {
        return if(UrlUtils.isReleaseUrlMode()){
            runningS3Api.getRunningLimit()
        } else{
            runningS3Api.getTestRunningLimit()
        }
    }

    override suspend fun getVoiceDownloadInfo(type:String): RunningVoiceInfoResponse {
        return runningApi.getVoiceDownloadInfo(type)
    }

    override suspend fun getFreeVoiceOrder(type:String, cheerToggle:Boolean): FreeVoiceOrderResponse {
        // The Boolean becomes an Int for the API, for example true is sent as 1 and false as 0.
        return runningApi.getFreeVoiceOrder(type, if(cheerToggle) 1 else 0)
    }

    override suspend fun getDefaultFreeVoiceOrder(): DefaultFreeVoiceOrderResponse {
        return runningApi.getDefaultFreeVoiceOrder()
    }

    override suspend fun createRecord(bearerToken:String, paramMap:HashMap<String, Any>): RunningCreateRecordResponse {
        return runningApi.createRecord(bearerToken, paramMap)
    }

    override suspend fun getRunningPlanList(): RunningPlanListResponse {
        return if(UrlUtils.isReleaseUrlMode()){
            runningS3Api.getRunningPlanList()
        } else{
            runningS3Api.getTestRunningPlanList()
        }
    }

    override suspend fun getRunningPlanDetails(id:Int) : RunningPlanResponse {
        return runningApi.getPlanDetails(id)
    }

    override suspend fun recordLog(bearerToken: String, logs: ArrayList<RecordLog>): RecordLogResponse? {
        // With an empty list no request is made and null is returned, so callers must treat null
        // as "nothing sent" and not as a failure.
        return if(logs.isNotEmpty()) {
            // The whole list is wrapped under the single key "data" to form the request body.
            val params = hashMapOf<String,Any>(Pair("data",logs))
            runningApi.recordLog(bearerToken, params)
        } else{
            null
        }
    }

    /**
     * Unlike getRunningPlanList, this does not check the URL mode and always uses the cached v2
     * client.
     */
    override suspend fun getMainRunningPlanList(): RunningPlanListResponse {
        return cachedV2RunningApi.getMainRunningPlanList()
    }

    /**
     * The token is passed through unchanged, so the caller supplies any required prefix.
     */
    override suspend fun getRecentRunningPlanList(bearerToken: String): RunningPlanListResponse {
        return runningApi.getRecentRunningPlanList(bearerToken)
    }


}
