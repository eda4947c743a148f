/*
 * Declares a suspending post by token and program id, returning points without Result.
 */
package com.dalritix.cashhomt.domain.point.repository

import com.dalritix.cashhomt.domain.point.model.CashHomtPoint

interface CashHomtPointRepository {
    suspend fun postCashHomtPoint(
        bearerToken: String,
        programId: Long
    ): CashHomtPoint
}
