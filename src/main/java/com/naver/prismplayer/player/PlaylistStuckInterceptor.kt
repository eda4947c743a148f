/*
 * Turns an error that firstOrNull finds to be a stuck HLS playlist refresh into a delayed retry
 * result flagged ASSERT_PLAYLIST_STUCK, and returns null otherwise.
 */
package com.naver.prismplayer.player

import androidx.media3.exoplayer.hls.playlist.ExtendedHlsPlaylistTracker

class PlaylistStuckInterceptor(
    private val delayMs: Long = 3000
) : ErrorInterceptor {
    override fun intercept(
        e: Throwable,
        retryCount: Int,
        errorStateDurationMs: Long,
        player: Player
    ): ErrorInterceptor.Result? {
        // When no PlaylistRefreshException with stuck set is found, let is skipped and intercept
        // returns null.
        return e.firstOrNull { it is ExtendedHlsPlaylistTracker.PlaylistRefreshException && it.stuck }
            ?.let {
                ErrorInterceptor.Result(
                    2,
                    delayMs = delayMs,
                    extras = mapOf("ASSERT_PLAYLIST_STUCK" to true)
                )
            }
    }
}
