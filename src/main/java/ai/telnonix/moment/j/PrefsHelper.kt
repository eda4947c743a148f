/*
 * Reads and writes single typed values in one private SharedPreferences file, choosing the typed
 * accessor from the runtime type of the value or of the default.
 */
package ai.telnonix.moment.j

import ai.telnonix.moment.a.Logger
import android.content.Context
import android.content.SharedPreferences

object PrefsHelper {
  private const val TAG = "getObbDir"

  @JvmStatic
  fun <T> put(
    context: Context,
    key: String,
    value: T
  ) {
    Logger.log(TAG, "put(key: $key, value: $value)")
    val sharedPrefs = context.getSharedPreferences("ai.telnonix.moment.x", Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor = sharedPrefs.edit()
    // A value of any other type leaves the editor empty, so nothing is stored.
    when (value) {
      is String -> editor.putString(key, value)
      is Int -> editor.putInt(key, value)
      is Long -> editor.putLong(key, value)
      is Float -> editor.putFloat(key, value)
      is Boolean -> editor.putBoolean(key, value)
      is Set<*> -> {
        @Suppress("UNCHECKED_CAST")
        editor.putStringSet(key, value as Set<String>?)
      }
    }
    // apply writes to disk asynchronously, but a read right after already sees the new value in
    // memory.
    editor.apply()
  }

  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  operator fun <T> get(
    context: Context,
    key: String,
    defaultValue: T
  ): T {
    Logger.log(TAG, "get(key: $key)")
    val sharedPrefs = context.getSharedPreferences("ai.telnonix.moment.x", Context.MODE_PRIVATE)
    return with(sharedPrefs) {
      // The default's type picks the getter, so get(ctx, k, 0) reads an Int, and a default of any
      // other type is returned unchanged without reading.
      val res: Any? = when (defaultValue) {
        is String -> getString(key, defaultValue) ?: defaultValue
        is Int -> getInt(key, defaultValue)
        is Long -> getLong(key, defaultValue)
        is Float -> getFloat(key, defaultValue)
        is Boolean -> getBoolean(key, defaultValue)
        is Set<*> -> getStringSet(key, defaultValue as Set<String>?)
        else -> defaultValue
      }
      res as T
    }
  }
}
