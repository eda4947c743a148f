/*
 * Declares fetching ad info for the main and stock detail screens, each returning a
 * result-or-error pair, plus saving and loading ad info by key.
 */
package com.dalritix.dalritix.v2.data.repository.domino.ad

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.domino.DominoAdInfo
import kotlin.Pair

interface DominoAdRepository {

    suspend fun getMainAdInfo(version: String?): Pair<DominoAdInfo?, ErrorResponse?>

    suspend fun getStockDetailAdInfo(version: String?): Pair<DominoAdInfo?, ErrorResponse?>

    fun saveAdInfo(key: String, dominoAdInfo: DominoAdInfo)

    fun loadAdInfo(key: String): DominoAdInfo
}
