/*
 * Persists HomeAdInfo as serialized strings in SSP under caller-given keys, using
 * AdSerializationHandler for both directions.
 */
package com.dalritix.dalritix.v2.data.repository.home.local

import com.dalritix.dalritix.v2.data.model.home.HomeAdInfo
import com.dalritix.dalritix.v2.util.json.AdSerializationHandler
import com.dalritix.dalritix.v2.util.json.SerializationHandler
import com.dalritix.preference.SSP

class HomeAdLocalDataSourceImpl: HomeAdLocalDataSource {

    private val serializationHandler: SerializationHandler<HomeAdInfo> by lazy {
        AdSerializationHandler()
    }

    override fun saveAdInfo(key: String, adInfo: HomeAdInfo) {
        // Any exception from serializing or committing is caught and dropped, so saveAdInfo never
        // reports a failed write.
        runCatching {
            SSP.edit().putString(key, serializationHandler.serialize(adInfo)).commit()
        }
    }

    override fun getAdInfo(key: String): HomeAdInfo {
        // A null here means no stored entry; the !! below then throws inside runCatching.
        val string = SSP.getString(key, null)
        // A missing or unreadable entry falls back to an empty ad info
        return runCatching {
            serializationHandler.deserialize(string!!, HomeAdInfo::class.java)
        }.getOrElse {
            HomeAdInfo()
        }
    }
}
