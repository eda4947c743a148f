/*
 * Declares the ad-info contract: a suspending remote fetch that returns a list-or-error pair, plus
 * saving and loading a stored list.
 */
package com.dalritix.dalritix.v2.data.repository.unpa

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.unpa.UnpaAdInfo

interface UnpaAdRepository {
    suspend fun getAdInfoList(): Pair<List<UnpaAdInfo>?, ErrorResponse?>
    fun updateAdInfoList(unpaAdInfoList: List<UnpaAdInfo>)
    fun loadAdInfoList(): List<UnpaAdInfo>
}
