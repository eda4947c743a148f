/*
 * Suspending contract to fetch, read and overwrite a MediationOrderInfo for each inventory id.
 * Both reads report failure through Result rather than by throwing.
 */
package com.dalritix.mediation.domain.repository

import com.dalritix.mediation.domain.model.MediationOrderInfo

interface DebuggerRepository {
    suspend fun fetchMediationOrderInfo(inventoryId: String): Result<MediationOrderInfo>
    suspend fun getMediationOrderInfo(inventoryId: String): Result<MediationOrderInfo>
    suspend fun setMediationOrderInfo(
        inventoryId: String,
        mediationOrderInfo: MediationOrderInfo,
    )
}
