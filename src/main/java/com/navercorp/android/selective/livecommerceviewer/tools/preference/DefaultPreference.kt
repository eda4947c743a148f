/*
 * Wraps the default SharedPreferences, reached through the SDK manager's application context on
 * every call, with typed save and read helpers and bulk removal by key prefix or regex. Writes use
 * commit, so they block until the data is stored and report whether it succeeded. Without a
 * context, every save returns false and every read returns its default.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.preference

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal object DefaultPreference {
    private const val TAG = "DefaultPreference"

    /**
     * Logs an error and returns null when the SDK has no application context yet.
     */
    private fun getSharedPreferences(): SharedPreferences? {
        val applicationContext = ShoppingLiveViewerSdkManager.getApplicationContext()
        if (applicationContext == null) {
            ShoppingLiveViewerLogger.logError(
                TAG,
                "ShoppingLiveViewerSdkManager.applicationContext is null"
            )
            return null
        }
        return PreferenceManager.getDefaultSharedPreferences(applicationContext)
    }

    fun saveBoolean(key: String, value: Boolean): Boolean {
        val editor = getSharedPreferences()?.edit() ?: return false
        return editor.putBoolean(key, value).commit()
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        // The default applies both when the key is absent and when the preferences are
        // unavailable.
        return getSharedPreferences()?.getBoolean(key, defValue) ?: defValue
    }

    fun saveInt(key: String, value: Int): Boolean {
        val editor = getSharedPreferences()?.edit() ?: return false
        return editor.putInt(key, value).commit()
    }

    fun getInt(key: String, defValue: Int): Int {
        return getSharedPreferences()?.getInt(key, defValue) ?: defValue
    }

    fun saveString(key: String, value: String): Boolean {
        val editor = getSharedPreferences()?.edit() ?: return false
        return editor.putString(key, value).commit()
    }

    fun getString(key: String, defValue: String = ""): String {
        // The elvis also covers a null coming back from the platform getString.
        return getSharedPreferences()?.getString(key, defValue) ?: defValue
    }

    fun saveLong(key: String, value: Long): Boolean {
        val editor = getSharedPreferences()?.edit() ?: return false
        return editor.putLong(key, value).commit()
    }

    fun getLong(key: String, defValue: Long): Long {
        return getSharedPreferences()?.getLong(key, defValue) ?: defValue
    }

    fun removePreference(key: String) {
        // Does nothing when the preferences are unavailable, and the commit result is dropped.
        val editor = getSharedPreferences()?.edit() ?: return
        editor.remove(key).commit()
    }

    fun clearPreferencesWithPrefix(prefix: String): Boolean {
        val sharedPreferences = getSharedPreferences() ?: return false
        val editor = sharedPreferences.edit()

        // All removals are staged on one editor and written by a single commit; an empty prefix
        // matches every key.
        sharedPreferences.all.keys.forEach { key ->
            if (key.startsWith(prefix)) {
                editor.remove(key)
            }
        }

        // Commits even when no key matched.
        return editor.commit()
    }

    fun clearPreferencesMatching(regex: Regex): Boolean {
        val sharedPreferences = getSharedPreferences() ?: return false
        val editor = sharedPreferences.edit()

        sharedPreferences.all.keys.forEach { key ->
            if (regex.containsMatchIn(key)) {
                editor.remove(key)
            }
        }

        return editor.commit()
    }
}
