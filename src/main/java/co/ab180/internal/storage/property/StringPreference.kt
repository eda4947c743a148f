/*
 * Delegates a String property to one SharedPreferences key, reading with a fallback default and
 * writing with apply(), which persists in the background.
 */
package co.ab180.internal.storage.property

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class StringPreference(
    private val preferences: SharedPreferences,
    private val name: String,
    private val default: String
) : ReadWriteProperty<Any, String> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        // A null from getString still yields default, so reads never return null.
        return preferences.getString(name, default) ?: default
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        preferences.edit().putString(name, value).apply()
    }
}
