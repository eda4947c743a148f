/*
 * Declares parameterless GET calls for default running settings: the running limit, the plan list
 * and the type id list. Each has a test_ counterpart at a sibling path, and the caller chooses
 * which variant to request.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew

import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningLimitResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningPlanListResponse
import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningTypeResponse
import retrofit2.http.GET

interface RunningS3API {
    @GET("runningcrew/default/aos/running_limit")
    suspend fun getRunningLimit(): RunningLimitResponse
    @GET("runningcrew/default/aos/test_running_limit")
    suspend fun getTestRunningLimit(): RunningLimitResponse

    /**
     * Shares RunningPlanListResponse with the plan calls in RunningAPI, so both sources must
     * return the same JSON shape.
     */
    @GET("runningcrew/default/goal/running_plan_list")
    suspend fun getRunningPlanList(): RunningPlanListResponse
    @GET("runningcrew/default/goal/test_running_plan_list")
    suspend fun getTestRunningPlanList(): RunningPlanListResponse

    @GET("runningcrew/default/goal/running_type_id_list")
    suspend fun getRunningTypeList(): RunningTypeResponse
    @GET("runningcrew/default/goal/test_running_type_id_list")
    suspend fun getTestRunningTypeList(): RunningTypeResponse
}
