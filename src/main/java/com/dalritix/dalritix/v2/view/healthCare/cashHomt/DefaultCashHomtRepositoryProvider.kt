/*
 * Exposes the app's shared healthcare repository as the cash-homt point repository. It is fetched
 * lazily on first access and kept afterwards.
 */
package com.dalritix.dalritix.v2.view.healthCare.cashHomt

import com.dalritix.cashhomt.app.navigation.CashHomtRepositoryProvider
import com.dalritix.cashhomt.domain.point.repository.CashHomtPointRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl

class DefaultCashHomtRepositoryProvider : CashHomtRepositoryProvider {

    override val pointRepository: CashHomtPointRepository by lazy { HealthCareRepositoryImpl.getInstance() }
}
