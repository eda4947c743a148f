/*
 * Handles a BehindLiveWindowException found via firstOrNull on the error by asking for a restart,
 * and returns null for any other error.
 */
package com.naver.prismplayer.player

import androidx.media3.exoplayer.source.BehindLiveWindowException

class BehindLiveWindowInterceptor : ErrorInterceptor {
    override fun intercept(
        e: Throwable,
        retryCount: Int,
        errorStateDurationMs: Long,
        player: Player
    ): ErrorInterceptor.Result? {
        return e.firstOrNull { it is BehindLiveWindowException }?.let {
            // When maxResolution is above 1080, the restart carries a DOWNGRADE_MAX_RESOLUTION
            // value of 1080. For example, 2160 restarts with that value, while 1080 gets a plain
            // restart.
            if (player.playbackParams.maxResolution > 1080) {
                ErrorInterceptor.restart(0, false, emptySet(), mapOf("DOWNGRADE_MAX_RESOLUTION" to 1080))
            } else ErrorInterceptor.restart()
        }
    }
}
