/*
 * Int counterpart of the Boolean delegate: reads the key with a default when absent and stores
 * through apply(), which updates memory at once and writes to disk asynchronously.
 */
package com.dalritix.dalritix.cashwear.wearos.common

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class IntPreference(
    override val preferences: SharedPreferences,
    override val key: String,
    private val defaultValue: Int
) : SharedPreferenceDelegatedClass<Int>(preferences, key) {

    override operator fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return preferences.getInt(key, defaultValue)
    }

    override operator fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }
}
