/*
 * Contract for storing mediation ad info and a cache timestamp as strings under caller-supplied
 * keys.
 */
package com.dalritix.dalritix.v2.data.repository.ad.local

import com.dalritix.dalritix.v2.data.model.ad.MediationAdInfo

internal interface AdLocalDataSource {
    fun saveAdInfo(key: String, adInfo: MediationAdInfo)
    fun getAdInfo(key: String): MediationAdInfo?

    fun saveLastCachedTime(key: String, time: String)
    fun getLastCachedTime(key: String): String?
}
