/*
 * Property delegate that reads a Boolean from SharedPreferences under one key, falling back to the
 * default when absent, and writes with apply(), so the disk write happens asynchronously.
 */
package com.dalritix.dalritix.cashwear.wearos.common

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class BooleanPreference(
    override val preferences: SharedPreferences,
    override val key: String,
    private val defaultValue: Boolean
) : SharedPreferenceDelegatedClass<Boolean>(preferences, key) {

    override operator fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    override operator fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
