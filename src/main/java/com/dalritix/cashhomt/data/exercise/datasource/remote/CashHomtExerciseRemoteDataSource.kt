/*
 * Declares the remote operations for exercise data: three fetches and one log upload. Every method
 * is a suspend function that returns a Result, so callers receive failures as values rather than
 * as thrown exceptions.
 */
package com.dalritix.cashhomt.data.exercise.datasource.remote

import com.dalritix.cashhomt.core.network.model.exercise.CashHomtCommonFilesResponse
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtMovementWayResponse
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtProgramLogRequest
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtProgramLogResponse
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtProgramResponse

interface CashHomtExerciseRemoteDataSource {

    suspend fun getMovementWay(movementId: Long): Result<List<CashHomtMovementWayResponse>>

    suspend fun getProgram(
        serviceCode: String,
        programId: Long,
        owner: String,
    ): Result<CashHomtProgramResponse>

    suspend fun getCommonFiles(): Result<CashHomtCommonFilesResponse>

    /**
     * Sends the log body for the given service code and yields the server's log response inside a
     * Result.
     */
    suspend fun postExerciseLog(
        serviceCode: String,
        body: CashHomtProgramLogRequest,
    ): Result<CashHomtProgramLogResponse>
}
