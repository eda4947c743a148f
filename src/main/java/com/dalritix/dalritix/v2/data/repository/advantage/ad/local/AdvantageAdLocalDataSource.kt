/*
 * Declares storage and lookup of advantage ad info under caller-chosen string keys.
 */
package com.dalritix.dalritix.v2.data.repository.advantage.ad.local

import com.dalritix.dalritix.v2.data.model.advantage.AdvantageAdInfo

interface AdvantageAdLocalDataSource {
    fun saveAdInfo(key: String, adInfo: AdvantageAdInfo)
    fun getAdInfo(key: String): AdvantageAdInfo
}
