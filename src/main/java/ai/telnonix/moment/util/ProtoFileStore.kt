/*
 * Persists protobuf messages as raw bytes, one file per message class, named moment_ plus the
 * simple name plus .pb. Reading calls the class's static parseFrom(byte[]) through reflection.
 */
package ai.telnonix.moment.util

import android.content.Context

import com.google.protobuf.MessageLite

import java.io.File

/**
 * Stores each response message as one file named after its class, in filesDir.
 */
object ProtoFileStore {
    private fun file(context: Context, type: Class<*>) = File(context.filesDir, "moment_${type.simpleName}.pb")

    @JvmStatic
    fun <T : MessageLite> read(context: Context, type: Class<T>): T? {
        val file = file(context, type)
        if (!file.exists()) return null
        val parseFrom = type.getMethod("parseFrom", ByteArray::class.java)
        return type.cast(parseFrom.invoke(null, file.readBytes()))
    }

    /**
     * A file older than ttlMillis reads as missing.
     */
    @JvmStatic
    fun <T : MessageLite> readIfFresh(context: Context, type: Class<T>, ttlMillis: Long): T? {
        val file = file(context, type)
        // Age is the current time minus the file's modification time. With a ttlMillis of 60000, a
        // file written 90 seconds ago reads as null.
        if (!file.exists() || System.currentTimeMillis() - file.lastModified() > ttlMillis) return null
        return read(context, type)
    }

    @JvmStatic
    fun write(context: Context, message: MessageLite) {
        // Overwrites the file keyed by the message's runtime class, which is the same key that
        // read uses.
        file(context, message.javaClass).writeBytes(message.toByteArray())
    }
}
