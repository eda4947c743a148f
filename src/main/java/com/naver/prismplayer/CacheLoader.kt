/*
 * Wraps another loader with an LRU cache of Media keyed by source id. The cache lives in the
 * companion, so every CacheLoader shares it, and install and clear act on all of them. Cached
 * entries are reused until their expiration logic says otherwise.
 */
package com.naver.prismplayer

import android.util.LruCache
import com.naver.prismplayer.utils.SystemClockCompat
import io.reactivex.Single

open class CacheLoader(private val baseLoader: Loader) : Loader {

    companion object {
        /**
         * Holds 50 entries by default and can be replaced through install.
         */
        private var cache: LruCache<String, Media> = LruCache(50)

        fun install(cache: LruCache<String, Media>) {
            this.cache = cache
        }

        fun clear() {
            this.cache.evictAll()
        }
    }

    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        if (!param.allowCache) {
            return baseLoader.load(source, param)
        }
        val cached = cache.get(source.id)
        if (cached != null && !expired(cached)) {
            return Single.just(cached)
        }
        // allowCache is turned off downstream, so a CacheLoader nested inside goes straight to its
        // own base loader.
        return baseLoader.load(source, param.copy(allowCache = false))
            .doOnSuccess {
                cache.put(source.id, it)
            }
    }

    private fun expired(media: Media): Boolean {
        // Media with no expire time, or a non-positive one, never expires here.
        val expirationTimeMs = media.mediaMeta.expireTime?.takeIf { it > 0 } ?: return false
        // For example, expireTime 10000 and duration 3000 expire at 7000. If the duration is at
        // least expireTime, the difference is not positive and 10000 is used.
        val startTimeMs = media.durationInMsec?.takeIf { it > 0 }?.let {
            expirationTimeMs - it
        }?.takeIf { it > 0 } ?: expirationTimeMs
        return SystemClockCompat.currentTimeMillis() >= startTimeMs
    }
}
