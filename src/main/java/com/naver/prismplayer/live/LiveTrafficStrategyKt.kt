/*
 * Stores live traffic parameters in the player's opaque map and, only when they differ from the
 * stored ones, tells the given strategy to return to normal or to throttle to maxBitrate,
 * depending on the playable status.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.upperCase

/**
 * Live Traffic 관련 Params 를 주입하는 Extension
 */

fun PrismPlayer.setLiveTrafficParams(
    playableStatus: String?,
    maxBitrate: Long,
    strategy: LiveTrafficStrategy = DefaultLiveTrafficStrategy.DEFAULT
) {
    if (!isPlaybackState) return

    val mediaId = media?.mediaMeta?.id ?: ""
    val params = LiveTrafficParams(
        id = mediaId,
        playableStatus = playableStatus,
        maxBitrate = maxBitrate,
        p2pEnabled = false
    )

    val oldParams = opaque[LiveTrafficParams.OPAQUE_KEY] as? LiveTrafficParams
    // Data class equality means a repeated identical call neither rewrites opaque nor calls the
    // strategy again.
    if (oldParams == params) return
    opaque[LiveTrafficParams.OPAQUE_KEY] = params

    when (params.playableStatus?.upperCase()) {
        "PLAYABLE" -> {
            // The first PLAYABLE value does nothing; normal playback is restored only after a
            // different status was stored.
            if (oldParams != null && oldParams.playableStatus != "PLAYABLE") {
                strategy.onBackToNormal(this)
            }
        }
        "PLAYABLE_LOW_RESOLUTION" -> {
            // A bitrate of zero or below gives no throttling target, so the strategy is skipped.
            if (params.maxBitrate > 0) {
                strategy.onThrottlingRecommended(this, params.maxBitrate)
            }
        }
        "FORCE_LOW_RESOLUTION" -> {
            if (params.maxBitrate > 0) {
                strategy.onThrottlingRequired(this, params.maxBitrate)
            }
        }
        "UNPLAYABLE" -> Unit // ignored
    }
}
