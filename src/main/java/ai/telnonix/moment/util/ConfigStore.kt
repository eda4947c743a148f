/*
 * Saves and loads single objects with Java serialization, one file per class, named moment_ plus
 * the class's simple name; MomentSDK.Config, for example, goes to moment_Config.
 */
package ai.telnonix.moment.util

import ai.telnonix.moment.MomentSDK

import android.content.Context

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Keeps serialized objects (the SDK's start Config, the match expirations) in filesDir, one file
 * per class.
 */
object ConfigStore {
    private fun file(context: Context, type: Class<*>) = File(context.filesDir, "moment_${type.simpleName}")

    /**
     * Checks only the Config file, not any other stored class.
     */
    @JvmStatic
    fun exists(context: Context): Boolean = file(context, MomentSDK.Config::class.java).exists()

    @JvmStatic
    fun <T : Serializable> write(context: Context, value: T, type: Class<T>) {
        // Each write replaces the whole file for that class.
        ObjectOutputStream(file(context, type).outputStream()).use { it.writeObject(value) }
    }

    @JvmStatic
    fun <T : Serializable> read(context: Context, type: Class<T>): T? {
        val file = file(context, type)
        if (!file.exists()) return null
        // A missing file gives null rather than an exception. type.cast throws ClassCastException
        // if the file holds another class.
        return ObjectInputStream(file.inputStream()).use { type.cast(it.readObject()) }
    }

    /** read, as ServiceNotificationHelper calls it. */
    @JvmStatic
    fun <T : Serializable> load(context: Context, type: Class<T>): T? = read(context, type)
}
