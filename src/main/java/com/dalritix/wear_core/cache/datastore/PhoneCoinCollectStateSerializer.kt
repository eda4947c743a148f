/*
 * DataStore serializer that reads and writes the PhoneCoinCollectState protobuf message directly
 * to and from its file stream.
 */
package com.dalritix.wear_core.cache.datastore

import androidx.datastore.core.Serializer
import com.dalritix.wear_core.PhoneCoinCollectStateOuterClass.PhoneCoinCollectState
import java.io.InputStream
import java.io.OutputStream

object PhoneCoinCollectStateSerializer: Serializer<PhoneCoinCollectState> {

    override val defaultValue: PhoneCoinCollectState = PhoneCoinCollectState.getDefaultInstance()

    /**
     * Reads the whole stream as one message, and parseFrom throws on malformed bytes.
     */
    override suspend fun readFrom(input: InputStream): PhoneCoinCollectState {
        return PhoneCoinCollectState.parseFrom(input)
    }

    override suspend fun writeTo(t: PhoneCoinCollectState, output: OutputStream) = t.writeTo(output)
}
