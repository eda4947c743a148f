/*
 * Persists ad info as serialized strings in SSP preferences under the caller's key and reads them
 * back into DominoAdInfo.
 */
package com.dalritix.dalritix.v2.data.repository.domino.ad.local

import com.dalritix.dalritix.v2.data.model.domino.DominoAdInfo
import com.dalritix.dalritix.v2.util.json.AdSerializationHandler
import com.dalritix.dalritix.v2.util.json.SerializationHandler
import com.dalritix.preference.SSP

class DominoAdLocalDataSourceImpl: DominoAdLocalDataSource {

    private val serializationHandler: SerializationHandler<DominoAdInfo> by lazy { AdSerializationHandler() }

    override fun saveAdInfo(key: String, adInfo: DominoAdInfo) {
        // Serialization or storage failures are swallowed and the commit result is ignored, so
        // callers get no signal that a save failed.
        runCatching {
            val json = serializationHandler.serialize(adInfo)
            SSP.edit().putString(key, json).commit()
        }
    }

    // Falls back to the default ad info when nothing is stored or it can't be parsed
    override fun getAdInfo(key: String): DominoAdInfo {
        val json = SSP.getString(key, null)
        return runCatching {
            // A missing key leaves json null, so the !! throws, and runCatching catches that and
            // turns it into the default.
            serializationHandler.deserialize(json!!, DominoAdInfo::class.java)
        }.getOrDefault(DominoAdInfo.getDefaultAdInfo())
    }


}
