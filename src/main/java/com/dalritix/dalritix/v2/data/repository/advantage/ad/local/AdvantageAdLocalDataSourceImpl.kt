/*
 * Persists advantage ad info as serialized strings in SSP preferences under the caller's key. It
 * reads the info back and falls back to an empty AdvantageAdInfo when reading fails.
 */
package com.dalritix.dalritix.v2.data.repository.advantage.ad.local

import com.dalritix.dalritix.v2.data.model.advantage.AdvantageAdInfo
import com.dalritix.dalritix.v2.util.json.AdSerializationHandler
import com.dalritix.dalritix.v2.util.json.SerializationHandler
import com.dalritix.preference.SSP

class AdvantageAdLocalDataSourceImpl : AdvantageAdLocalDataSource {

    private val serializationHandler: SerializationHandler<AdvantageAdInfo> by lazy {
        AdSerializationHandler()
    }

    override fun saveAdInfo(key: String, adInfo: AdvantageAdInfo) {
        // Serialization and write failures are swallowed, so the caller never sees an exception.
        // Unlike apply, commit writes synchronously.
        runCatching {
            val adInfoString = serializationHandler.serialize(adInfo)
            SSP.edit()
                .putString(key, adInfoString)
                .commit()
        }
    }

    override fun getAdInfo(key: String): AdvantageAdInfo {
        val adInfoString = SSP.getString(key, null)
        return runCatching {
            // A missing key makes !! throw; runCatching turns that into the default, as it does
            // with a deserialization error.
            serializationHandler.deserialize(adInfoString!!, AdvantageAdInfo::class.java)
        }.getOrDefault(AdvantageAdInfo())
    }

}
