/*
 * Contract for home ads: two suspend fetches each return an ad-info/error pair, and ad info is
 * saved and loaded by string key.
 */
package com.dalritix.dalritix.v2.data.repository.home

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.home.HomeAdInfo

import kotlin.Pair

interface HomeAdRepository {
    suspend fun getHomeTopAdInfo(): Pair<HomeAdInfo?, ErrorResponse?>
    suspend fun getHomeScrollBottomAdInfo(): Pair<HomeAdInfo?, ErrorResponse?>

    fun saveAdInfo(key: String, homeAdInfo: HomeAdInfo)
    fun loadAdInfo(key: String): HomeAdInfo
}
