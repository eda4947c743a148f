/*
 * Converts network movement-way responses into domain training ways, one element per response,
 * keeping list order.
 */
package com.dalritix.cashhomt.data.training.mapper

import com.dalritix.cashhomt.core.network.model.exercise.CashHomtMovementWayResponse
import com.dalritix.cashhomt.domain.training.model.CashHomtTrainingWay

fun CashHomtMovementWayResponse.toCashHomtMovementWay(): CashHomtTrainingWay {
    return CashHomtTrainingWay(
        description = description ?: "",
        order = order ?: 0
    )
}

fun List<CashHomtMovementWayResponse>.toCashHomtMovementWays(): List<CashHomtTrainingWay> {
    return map {
        it.toCashHomtMovementWay()
    }
}
