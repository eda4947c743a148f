/*
 * Holds one shared SharedPreferences handle, taken from CashHomtPreference in init, and offers
 * typed reads, an editor and key removal over it. Call init once with a Context before anything
 * else. Until then, the getters return the default they were given (or null), and remove does
 * nothing.
 */
package com.dalritix.cashhomt.core.common

import android.content.Context
import android.content.SharedPreferences
import com.dalritix.cashhomt.core.preference.CashHomtPreference

object AppPreference {
    const val PROFILE_URL = "PROFILE_URL"
    const val NICKNAME = "NICKNAME"
    const val WEIGHT = "WEIGHT"
    const val HEIGHT = "HEIGHT"

    private var sharedPreferences: SharedPreferences? = null

    fun init(context: Context) {
        sharedPreferences = CashHomtPreference.getCashHomtPreferences(context)
    }

    /**
     * The !! throws NullPointerException if init has not run. The caller must apply or commit the
     * returned editor, or its changes are not saved.
     */
    fun edit(): SharedPreferences.Editor {
        return sharedPreferences!!.edit()
    }

    fun getString(key: String, default: String): String {
        return sharedPreferences?.getString(key, default) ?: default
    }

    /**
     * Returns null both when the key is missing and when init has not run, so a null result cannot
     * tell these cases apart.
     */
    fun getString(key: String): String? {
        return sharedPreferences?.getString(key, null)
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return sharedPreferences?.getBoolean(key, defValue) ?: defValue
    }

    fun getInt(key: String, defValue: Int = 0): Int {
        return sharedPreferences?.getInt(key, defValue) ?: defValue
    }

    fun getLong(key: String, defValue: Long = 0): Long {
        return sharedPreferences?.getLong(key, defValue) ?: defValue
    }

    fun getFloat(key: String, defValue: Float = 0f): Float {
        return sharedPreferences?.getFloat(key, defValue) ?: defValue
    }

    fun remove(key: String) {
        sharedPreferences?.edit()?.remove(key)?.apply()
    }
}
