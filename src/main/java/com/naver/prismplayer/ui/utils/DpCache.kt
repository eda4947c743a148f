/*
 * Synchronized LRU map from a dp value to its pixel value, capped at 100 * 1024 entries; put never
 * replaces a value already cached.
 */
package com.naver.prismplayer.ui.utils

import androidx.collection.LruCache

internal object DpCache {

    private const val MAX_ITEM_COUNT = 100 * 1024

    private val caches = LruCache<Float, Float>(MAX_ITEM_COUNT)

    @Synchronized
    fun put(key: Float, value: Float) {
        if (get(key) == null) {
            caches.put(key, value)
        }
    }

    @Synchronized
    operator fun get(key: Float): Float? = caches[key]

    @Synchronized
    fun clear() {
        caches.evictAll()
    }
}
