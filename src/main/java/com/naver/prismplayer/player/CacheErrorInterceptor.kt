/*
 * Handles a source error on the first attempt of cached playback by dropping the cache entry and
 * returning a restore without the playback-cache feature.
 */
package com.naver.prismplayer.player

import androidx.media3.exoplayer.ExoPlaybackException
import com.naver.prismplayer.Feature

open class CacheErrorInterceptor : ErrorInterceptor {
    override fun intercept(
        e: Throwable,
        retryCount: Int,
        errorStateDurationMs: Long,
        player: Player
    ): ErrorInterceptor.Result? {
        // Applies only before any retry, to cache-enabled sources, when e.any finds a source-type
        // ExoPlaybackException.
        if (retryCount == 0 &&
            player.mediaStreamSource?.features?.contains(Feature.PLAYBACK_CACHE) == true &&
            player.playbackParams.cacheStrategy != CacheStrategy.NONE && e.any { it is ExoPlaybackException && it.type == ExoPlaybackException.TYPE_SOURCE }
        ) {
            (player.playbackParams.cacheId ?: player.mediaStreamSource?.mediaId)?.let {
                PrismPlayerCache.remove(it)
            }
            return ErrorInterceptor.restore(0, false, setOf(Feature.PLAYBACK_CACHE))
        }
        return null
    }
}
