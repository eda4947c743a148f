/*
 * Gives callers access to the point repository through one property.
 */
package com.dalritix.cashhomt.app.navigation

import com.dalritix.cashhomt.domain.point.repository.CashHomtPointRepository

interface CashHomtRepositoryProvider {
    val pointRepository: CashHomtPointRepository
}
