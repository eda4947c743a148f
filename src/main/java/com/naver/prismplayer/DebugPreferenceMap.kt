/*
 * Wraps another string map so that reads and writes are logged at verbose level under the
 * PlayerPreference tag whenever logcat output is enabled in the player configuration, while all
 * storage stays in the wrapped map.
 */
package com.naver.prismplayer

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.SimpleMap
import com.naver.prismplayer.utils.ellipsize

internal class DebugPreferenceMap(private val baseMap: SimpleMap<String, String>) :
    SimpleMap<String, String> {
    override val entries: List<Pair<String, String>>
        get() = baseMap.entries

    /**
     * A null value is logged as a removal and still forwarded to the base map, which decides what
     * null means.
     */
    override fun set(key: String, value: String?) {
        if (PrismPlayer.configuration.logcat) {
            if (value == null) {
                Logger.v("PlayerPreference", "remove: `$key`")
            } else {
                Logger.v("PlayerPreference", "put: `$key` / `${value.ellipsize()}`")
            }
        }
        baseMap[key] = value
    }

    override fun get(key: String): String? = baseMap[key].also { value ->
        if (PrismPlayer.configuration.logcat) {
            if (value == null) {
                Logger.v("PlayerPreference", "get: `$key` / empty")
            } else {
                Logger.v("PlayerPreference", "get: `$key` / `${value.ellipsize()}`")
            }
        }
    }

    /**
     * Bulk operations and entries delegate straight to the base map and are never logged.
     */
    override fun clear() = baseMap.clear()

    override fun putAll(map: SimpleMap<String, String>) = baseMap.putAll(map)
}
