/*
 * Stores the mediation ad order list as a serialized string in SSP preferences and reads it back,
 * returning an empty list when reading fails. A lazily created AdSerializationHandler does both
 * the serializing and the deserializing, and the timeout is read from SSP with a fixed default.
 */
package com.dalritix.dalritix.v2.data.repository.everymain.local

import com.dalritix.dalritix.v2.data.model.everymain.EveryMainAdOrder
import com.dalritix.dalritix.v2.util.json.AdSerializationHandler
import com.dalritix.dalritix.v2.util.json.SerializationHandler
import com.dalritix.preference.SSP
import com.google.gson.reflect.TypeToken

class EveryMainLocalDataSourceImpl : EveryMainLocalDataSource {

    private val serializationHandler: SerializationHandler<List<EveryMainAdOrder>> by lazy {
        AdSerializationHandler()
    }

    override fun getMediationAdOrderList(): List<EveryMainAdOrder> {
        val json = SSP.getString("EVERY_MAIN_MEDIATION_AD_ORDER_LIST", null)
        val type = object : TypeToken<List<EveryMainAdOrder>>() {}.type

        return runCatching {
            // If getString returns null, the !! throws inside runCatching, so the caller gets an
            // empty list, just as for a parse failure.
            serializationHandler.deserialize(json!!, type)
        }.getOrElse { emptyList() }
    }

    override fun putMediationAdOrderList(mediationAdOrderList: List<EveryMainAdOrder>) {
        // Any exception from serializing or committing is caught and dropped, so the caller gets
        // no signal either way.
        runCatching {
            SSP.edit()
                .putString(
                    "EVERY_MAIN_MEDIATION_AD_ORDER_LIST",
                    serializationHandler.serialize(mediationAdOrderList)
                )
                .commit()
        }
    }

    override fun getFullScreenAdTimeout(): Long {
        // 10000L is the default passed to SSP.getLong for this key.
        return SSP.getLong("REMOTE_EVERY_MAIN_PROOFSHOT_VIDEO_TIMEOUT", 10000L)
    }
}
