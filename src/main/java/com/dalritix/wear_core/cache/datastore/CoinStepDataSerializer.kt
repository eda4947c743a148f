/*
 * DataStore serializer that reads and writes StepCoinCacheData as raw protobuf bytes.
 */
package com.dalritix.wear_core.cache.datastore

import androidx.datastore.core.Serializer
import com.dalritix.wear_core.Stepcoin.StepCoinCacheData
import java.io.InputStream
import java.io.OutputStream

object CoinStepDataSerializer: Serializer<StepCoinCacheData> {

    /**
     * DataStore returns this when no stored file exists yet.
     */
    override val defaultValue: StepCoinCacheData = StepCoinCacheData.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): StepCoinCacheData {
        return StepCoinCacheData.parseFrom(input)
    }

    override suspend fun writeTo(t: StepCoinCacheData, output: OutputStream) = t.writeTo(output)
}
