package ai.telnonix.moment.util

import android.content.Context

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Keeps the SDK's start Config as a serialized file in filesDir.
 */
object ConfigStore {
    private fun file(context: Context) = File(context.filesDir, "moment_config")

    @JvmStatic
    fun exists(context: Context): Boolean = file(context).exists()

    @JvmStatic
    fun <T : Serializable> write(context: Context, value: T, type: Class<T>) {
        ObjectOutputStream(file(context).outputStream()).use { it.writeObject(value) }
    }

    @JvmStatic
    fun <T : Serializable> read(context: Context, type: Class<T>): T? {
        if (!exists(context)) return null
        return ObjectInputStream(file(context).inputStream()).use { type.cast(it.readObject()) }
    }
}
