/*
 * Moves legacy preference entries into the current store and provides sync, which is an ordinary
 * null write under a reserved key.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.SimpleMap

internal fun migratePreferences(
        context: Context,
        preferences: SimpleMap<String, String>,
        currentVersion: String,
        previousVersion: String?
) {
    when {
        // Runs only when no version is stored yet. It snapshots every legacy entry, stores each
        // value as text and then clears the legacy file. runCatching swallows any failure.
        previousVersion == null && currentVersion == "2" -> {
            // move entries of the legacy preference file into the v.2 preferences
            runCatching {
                val pref = context.getSharedPreferences(
                        "NeonPlayerPreference", Context.MODE_PRIVATE
                )
                val migrated = pref.all.toList()
                migrated.forEach {
                    Logger.d("PlayerPreference", "migrate to $currentVersion | ${it.first} : ${it.second}")
                    preferences[it.first] = it.second?.toString()
                }
                pref.edit().clear().apply()
            }
        }
    }
}

internal fun SimpleMap<String, String>.sync() {
    this["AsyncPreferenceMap.SYNC"] = null
}
