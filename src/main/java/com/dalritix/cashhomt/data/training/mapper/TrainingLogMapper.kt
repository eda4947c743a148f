/*
 * Maps program log and reward objects between the domain and network shapes in both directions.
 */
package com.dalritix.cashhomt.data.training.mapper

import com.dalritix.cashhomt.core.network.model.exercise.CashHomtProgramLogRequest
import com.dalritix.cashhomt.core.network.model.exercise.CashHomtProgramLogResponse
import com.dalritix.cashhomt.domain.training.model.CashHomtProgramLog
import com.dalritix.cashhomt.domain.training.model.CashHomtProgramReward

fun CashHomtProgramLog.toData() =
    CashHomtProgramLogRequest(
        duration = this.duration,
        id = this.id,
        movementCount = this.movementCount,
        owner = this.owner
    )

/**
 * Missing values become defaults: a null owner becomes an empty string, a null id or duration
 * becomes -1, and a null movement count becomes 0.
 */
fun CashHomtProgramLogRequest.toDomain() =
    CashHomtProgramLog(
        owner = this.owner ?: "",
        id = this.id ?: -1,
        duration = this.duration ?: -1,
        movementCount = this.movementCount ?: 0
    )

/**
 * The domain reward is mapped to the response type, so the same fields flow in both directions.
 */
fun CashHomtProgramReward.toData() =
    CashHomtProgramLogResponse(
        alreadyDidAllPrograms = this.alreadyDidAllPrograms,
        isCompleted = this.isCompleted
    )

/**
 * A null flag is read as false.
 */
fun CashHomtProgramLogResponse.toDomain() =
    CashHomtProgramReward(
        isCompleted = this.isCompleted ?: false,
        alreadyDidAllPrograms = this.alreadyDidAllPrograms ?: false
    )
