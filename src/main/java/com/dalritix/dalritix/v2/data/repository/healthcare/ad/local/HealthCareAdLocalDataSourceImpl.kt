/*
 * Persists ad info as serialized strings in SSP preferences under a key the caller gives, and
 * reads it back through the same serializer.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare.ad.local

import com.dalritix.dalritix.v2.data.model.healthcare.HealthCareAdInfo
import com.dalritix.dalritix.v2.util.json.AdSerializationHandler
import com.dalritix.dalritix.v2.util.json.SerializationHandler
import com.dalritix.preference.SSP

class HealthCareAdLocalDataSourceImpl : HealthCareAdLocalDataSource {

    private val serializationHandler: SerializationHandler<HealthCareAdInfo> by lazy { AdSerializationHandler() }

    override fun saveAdInfo(key: String, adInfo: HealthCareAdInfo) {
        runCatching {
            val serializedHealthCareAdInfo = serializationHandler.serialize(adInfo)
            // runCatching swallows errors from serializing or writing, so saving never throws to
            // the caller.
            SSP.edit().putString(key, serializedHealthCareAdInfo).commit()
        }
    }

    override fun getAdInfo(key: String): HealthCareAdInfo? {
        val serializedHealthCareAdInfo = SSP.getString(key, null)
        return runCatching {
            // An absent key makes !! throw, and getOrElse turns that into the default, just as it
            // does for a parse failure.
            serializationHandler.deserialize(serializedHealthCareAdInfo!!, HealthCareAdInfo::class.java)
        }.getOrElse {
            // Missing or unreadable stored value falls back to the default ad info
            HealthCareAdInfo.defaultAdInfo
        }
    }
}
