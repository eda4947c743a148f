/*
 * Persists mediation ad info as serialized JSON text and cache timestamps as raw strings in SSP
 * preferences, with one entry per key.
 */
package com.dalritix.dalritix.v2.data.repository.ad.local

import com.dalritix.dalritix.v2.data.model.ad.MediationAdInfo
import com.dalritix.dalritix.v2.util.json.AdSerializationHandler
import com.dalritix.dalritix.v2.util.json.SerializationHandler
import com.dalritix.preference.SSP

internal class AdLocalDataSourceImpl : AdLocalDataSource {
    /**
     * The handler is created on the first save or read and reused after that.
     */
    private val serializationHandler: SerializationHandler<MediationAdInfo> by lazy {
        AdSerializationHandler()
    }

    override fun saveAdInfo(key: String, adInfo: MediationAdInfo) {
        // Any serialization or write failure is swallowed, so callers cannot tell that nothing was
        // stored.
        runCatching {
            val adInfoJson = serializationHandler.serialize(adInfo)
            SSP.edit().putString(key, adInfoJson).apply()
        }
    }

    override fun getAdInfo(key: String): MediationAdInfo? {
        val adInfoJson = SSP.getString(key, null)
        // A missing key makes the !! throw, and runCatching turns that into null, just as it does
        // for unparsable JSON.
        return runCatching {
            serializationHandler.deserialize(adInfoJson!!, MediationAdInfo::class.java)
        }.getOrNull()
    }

    override fun saveLastCachedTime(key: String, time: String) {
        SSP.edit().putString(key, time).apply()
    }

    override fun getLastCachedTime(key: String): String? {
        return SSP.getString(key, null)
    }
}
