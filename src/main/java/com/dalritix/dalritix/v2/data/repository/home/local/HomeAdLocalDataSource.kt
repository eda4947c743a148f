/*
 * Contract for storing and reading ad info by string key.
 */
package com.dalritix.dalritix.v2.data.repository.home.local

import com.dalritix.dalritix.v2.data.model.home.HomeAdInfo

interface HomeAdLocalDataSource {
    fun saveAdInfo(key: String, adInfo: HomeAdInfo)
    fun getAdInfo(key: String): HomeAdInfo
}
