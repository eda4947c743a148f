/*
 * Suspending source of MediationOrderInfo for each inventory id. The last result is exposed as a
 * mutable nullable property.
 */
package com.dalritix.mediation.domain.repository

import com.dalritix.mediation.domain.model.MediationOrderInfo
import com.dalritix.mediation.utils.RandomPickNumber.addPickNumber

interface MediationRepository {
    var cachedMediationOrderInfo: MediationOrderInfo?

    suspend fun getMediationOrderInfo(inventoryId: String): Result<MediationOrderInfo>
    /**
     * The default map is platform=ANDROID passed through addPickNumber, and it is rebuilt on every
     * call that omits the argument.
     */
    suspend fun fetchMediationOrderInfo(
        inventoryId: String,
        queryParameters: Map<String, String> =
            mapOf(
                    "platform" to "ANDROID"
                ).addPickNumber(),
    ): Result<MediationOrderInfo>
}
