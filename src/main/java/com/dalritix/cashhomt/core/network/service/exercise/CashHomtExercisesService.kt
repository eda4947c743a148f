/*
 * Declares the Retrofit endpoints for exercise data: common files, the ways of a movement, a
 * program's movements and posting an exercise log. Every call is a suspend function run inside a
 * coroutine. Each wraps its payload in BaseResponse with a nullable body, so callers must handle a
 * missing result.
 */
package com.dalritix.cashhomt.core.network.service.exercise

import com.dalritix.cashhomt.core.network.model.BaseResponse
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtCommonFilesResponse
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtMovementWayResponse
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtProgramLogRequest
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtProgramLogResponse
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtProgramResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CashHomtExercisesService {
    @GET("/exercises/common-files")
    suspend fun getCommonFiles(): BaseResponse<CashHomtCommonFilesResponse?>

    @GET("/exercises/movements/{movementId}")
    suspend fun getMovementWay(
        @Path("movementId") movementId: Long
    ): BaseResponse<List<CashHomtMovementWayResponse>?>

    /**
     * serviceCode and programId fill the path, and owner becomes a query parameter, so owner=abc
     * yields ?owner=abc.
     */
    @GET("/exercises/{serviceCode}/programs/{programId}")
    suspend fun getProgramMovements(
        @Path("serviceCode") serviceCode: String,
        @Path("programId") programId: Long,
        @Query("owner") owner: String,
    ) : BaseResponse<CashHomtProgramResponse?>

    /**
     * The request object is serialized by the converter configured on the Retrofit instance.
     */
    @POST("/exercises/{serviceCode}/logs")
    suspend fun postExerciseLog(
        @Path("serviceCode") serviceCode: String,
        @Body body: CashHomtProgramLogRequest,
    ) : BaseResponse<CashHomtProgramLogResponse?>
}
