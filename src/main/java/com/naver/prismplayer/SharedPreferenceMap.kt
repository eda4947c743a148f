/*
 * Adapts SharedPreferences to SimpleMap. Each set applies its own edit asynchronously, and a null
 * value removes the key.
 */
package com.naver.prismplayer

import android.content.SharedPreferences
import com.naver.prismplayer.utils.SimpleMap

class SharedPreferenceMap(private val pref: SharedPreferences) : SimpleMap<String, String> {
    override fun set(key: String, value: String?) {
        if (value == null) {
            pref.edit().remove(key).apply()
        } else {
            pref.edit().putString(key, value).apply()
        }
    }

    override val entries: List<Pair<String, String>>
        get() {
            // Stored values that are not strings appear here as their text form.
            return pref.all.map {
                it.key to it.value.toString()
            }
        }

    override fun get(key: String): String? {
        return pref.getString(key, null)
    }

    override fun clear() {
        pref.edit().clear().apply()
    }

    override fun putAll(map: SimpleMap<String, String>) {
        // The inner apply is Kotlin's scope function, so the clear and all puts share one editor.
        // The final apply replaces the whole contents in one step.
        pref.edit().clear().apply {
            map.entries.forEach {
                putString(it.first, it.second)
            }
        }.apply()
    }
}
