/*
 * DataStore serializer that stores StatusCacheData as its plain protobuf encoding.
 */
package com.dalritix.wear_core.cache.datastore

import androidx.datastore.core.Serializer
import com.dalritix.wear_core.Status.StatusCacheData
import java.io.InputStream
import java.io.OutputStream

object StatusDataSerializer: Serializer<StatusCacheData> {

    override val defaultValue: StatusCacheData = StatusCacheData.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): StatusCacheData {
        return StatusCacheData.parseFrom(input)
    }

    /**
     * Writes the message without framing, which matches the parseFrom call in readFrom.
     */
    override suspend fun writeTo(t: StatusCacheData, output: OutputStream) = t.writeTo(output)
}
