/*
 * Posts a point reward for the view model's current program with its bearer token. It returns null
 * when no point repository is set.
 */
package com.dalritix.cashhomt.feature.training

import com.dalritix.cashhomt.domain.point.model.CashHomtPoint

internal class PaymentRewardPointRequest(private val model: CashHomtTrainingViewModel) {

    suspend fun request(): CashHomtPoint? {
        return model.pointRepository?.postCashHomtPoint(
            model.bearerToken,
            model.viewState.programId
        )
    }
}
