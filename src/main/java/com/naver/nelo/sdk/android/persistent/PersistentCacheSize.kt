package com.naver.nelo.sdk.android.persistent

import android.content.SharedPreferences

/**
 * The log database's size limit as the main process last committed it (-1: none yet).
 */
class PersistentCacheSize(private val preferences: SharedPreferences, private val key: String) {
    fun get(): Long = preferences.getLong(key, -1L)

    fun commit(value: Long?) {
        preferences.edit().apply {
            if (value == null) remove(key) else putLong(key, value)
        }.apply()
    }
}
