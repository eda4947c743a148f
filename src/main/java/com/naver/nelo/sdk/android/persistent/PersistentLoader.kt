package com.naver.nelo.sdk.android.persistent

import android.content.Context
import android.content.SharedPreferences

/**
 * Hands out the values the SDK keeps across runs, by name.
 */
object PersistentLoader {
    private lateinit var preferences: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        preferences = context.getSharedPreferences("com.naver.nelo.sdk.android.persistent", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun loadPersistent(name: String): Any? = when (name) {
        "logs_cache_size" -> PersistentCacheSize(preferences, name)
        else -> null
    }
}
