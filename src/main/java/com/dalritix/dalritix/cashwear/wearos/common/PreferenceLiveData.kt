/*
 * Exposes one preference key as LiveData, listening for changes only while it has active
 * observers.
 */
package com.dalritix.dalritix.cashwear.wearos.common

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

internal class PreferenceLiveData<T>(
    private val preferences: SharedPreferenceDelegatedClass<T>
) : LiveData<T>() {

    private val delegate by preferences

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (preferences.key == key) {
            // Changes to other keys in the same preferences are ignored.
            value = delegate
        }
    }

    override fun onActive() {
        super.onActive()
        // Refresh on activation, since changes made while inactive were not heard.
        value = delegate
        preferences.preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.preferences.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }
}
