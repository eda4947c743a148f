/*
 * Defines the ad contract: a suspend fetch of middle ad info giving a Pair of data or error, plus
 * synchronous key-based save and load.
 */
package com.dalritix.dalritix.v2.data.repository.advantage.ad

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageAdInfo

interface AdvantageAdRepository {
    suspend fun getAdvantageMiddleAdInfo(): Pair<AdvantageAdInfo?, ErrorResponse?>

    fun loadAdInfo(key: String) : AdvantageAdInfo?

    fun saveAdInfo(key: String, adInfo: AdvantageAdInfo)
}
