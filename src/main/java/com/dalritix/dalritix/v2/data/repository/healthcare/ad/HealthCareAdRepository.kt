/*
 * Declares access to healthcare ad info: two suspend calls fetch ads remotely and pair the result
 * with an error, and two plain calls store or read ads by key.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare.ad

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.healthcare.HealthCareAdInfo

interface HealthCareAdRepository {
    suspend fun getTabBottomAdInfo(version: String): Pair<HealthCareAdInfo?, ErrorResponse?>

    suspend fun getPopupBottomAdInfo(): Pair<HealthCareAdInfo?, ErrorResponse?>

    fun saveAdInfo(key: String, healthCareAdInfo: HealthCareAdInfo)

    fun loadAdInfo(key: String): HealthCareAdInfo?
}
