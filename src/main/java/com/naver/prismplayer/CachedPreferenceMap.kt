/*
 * Write-through LRU cache placed in front of a SimpleMap. Reads try the cache first and store
 * misses found in the base map, while writes and clear update both layers.
 */
package com.naver.prismplayer

import android.util.LruCache
import com.naver.prismplayer.utils.SimpleMap

/**
 * 각 key에 대한 value 값을 보관하는 캐쉬 Map.
 */
class CachedPreferenceMap(
    private val baseMap: SimpleMap<String, String>,
    maxSize: Int = 20
) : SimpleMap<String, String> {
    private val cache: LruCache<String, String> = LruCache(maxSize)

    /**
     * Entries always come from the base map and skip the cache.
     */
    override val entries: List<Pair<String, String>>
        get() = baseMap.entries

    override fun set(key: String, value: String?) {
        // Setting null removes the cached copy and passes null on to the base map.
        if (value == null) {
            cache.remove(key)
        } else {
            cache.put(key, value)
        }
        baseMap.set(key, value)
    }

    override fun get(key: String): String? = cache.get(key) ?: baseMap.get(key)?.apply {
        cache.put(key, this)
    }

    override fun clear() {
        cache.evictAll()
        baseMap.clear()
    }
}
