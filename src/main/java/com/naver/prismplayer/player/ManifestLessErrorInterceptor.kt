/*
 * Chooses a recovery for a player error when the stream source has a manifest resource, returning
 * either null or a restore result that denies one feature. A VOD source with HLS_FAST_CONVERT
 * drops that feature. Otherwise, a non-origin manifest is cleared along with its cache entry, and
 * HLS_TEMPLATE is denied.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Feature

class ManifestLessErrorInterceptor : ErrorInterceptor {

    override fun intercept(e: Throwable, retryCount: Int, errorStateDurationMs: Long, player: Player): ErrorInterceptor.Result? {
        val mediaSource = player.mediaStreamSource ?: return null
        mediaSource.manifestResource ?: return null

        if (e.getExoPlayerException(0) == null && e.getExoPlayerException(2) == null) {
            return null
        }

        // Errors with retryCount 0 through 3 can still be recovered; from 4 on, this returns null.
        if (retryCount > 3) {
            return null
        }

        // HLS_FAST_CONVERT가 켜진 VOD에서 에러 발생시 HLS_FAST_CONVERT를 지정하여 복구
        if (!mediaSource.isLive && Feature.HLS_FAST_CONVERT in mediaSource.features) {
            return ErrorInterceptor.restore(deniedFeatures = setOf(Feature.HLS_FAST_CONVERT))
        }

        // origin 매니페스트에서 발생되는 에러는 처리하지 않음
        if (mediaSource.manifestResource?.isOrigin == true) {
            return null
        }

        // 에러 발생시 매니페스트와 캐시를 비우고 HLS_TEMPLATE 옵션으로 복구
        mediaSource.manifestResource = null
        (mediaSource.extra["extra_player_cache_key"] as? String)?.let { key ->
            PrismPlayerCache.remove(key)
        }

        return ErrorInterceptor.restore(deniedFeatures = setOf(Feature.HLS_TEMPLATE))
    }
}
