/*
 * Implements the exercise remote data source by forwarding each call to a Retrofit service built
 * from the shared CashHomtNetworkModule Retrofit instance. Every method takes the same path: the
 * service call runs inside runCatching, which turns any thrown exception into a failed Result, and
 * that Result then passes through checkResponse before it reaches the caller. The lazily created
 * service is the only state the class keeps.
 */
package com.dalritix.cashhomt.data.exercise.datasource.remote

import com.dalritix.cashhomt.core.network.CashHomtNetworkModule
import com.dalritix.cashhomt.core.network.model.checkResponse
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtCommonFilesResponse
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtMovementWayResponse
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtProgramLogRequest
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtProgramLogResponse
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtProgramResponse
import com.dalritix.cashhomt.core.network.service.exercise.CashHomtExercisesService

class DefaultCashHomtExerciseRemoteDataSource : CashHomtExerciseRemoteDataSource {

    /**
     * The service is created on first access rather than at construction, and lazy's default
     * synchronized mode means concurrent first calls share one instance.
     */
    private val cashHomtExerciseService: CashHomtExercisesService by lazy {
        CashHomtNetworkModule.cashHomtRetrofit.create(CashHomtExercisesService::class.java)
    }

    override suspend fun getMovementWay(movementId: Long): Result<List<CashHomtMovementWayResponse>> =
        runCatching {
                cashHomtExerciseService.getMovementWay(movementId)
        }.checkResponse()

    override suspend fun getProgram(
        serviceCode: String,
        programId: Long,
        owner: String,
    ): Result<CashHomtProgramResponse> =
        runCatching {
                // The arguments are forwarded in the same order the interface receives them.
                cashHomtExerciseService.getProgramMovements(serviceCode, programId, owner)
        }.checkResponse()

    override suspend fun getCommonFiles(): Result<CashHomtCommonFilesResponse> =
        runCatching {
                cashHomtExerciseService.getCommonFiles()
        }.checkResponse()

    override suspend fun postExerciseLog(
        serviceCode: String,
        body: CashHomtProgramLogRequest,
    ): Result<CashHomtProgramLogResponse> =
        runCatching {
                cashHomtExerciseService.postExerciseLog(serviceCode, body)
        }.checkResponse()
}
