/*
 * DataStore serializer that stores UserData as its plain protobuf encoding.
 */
package com.dalritix.wear_core.cache.datastore

import androidx.datastore.core.Serializer
import com.dalritix.wear_core.CashPreferences.UserData
import java.io.InputStream
import java.io.OutputStream

object UserDataSerializer : Serializer<UserData> {

    /**
     * This is the protobuf default instance, in which every field is unset.
     */
    override val defaultValue: UserData = UserData.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): UserData {
        return UserData.parseFrom(input)
    }

    override suspend fun writeTo(t: UserData, output: OutputStream) = t.writeTo(output)
}
