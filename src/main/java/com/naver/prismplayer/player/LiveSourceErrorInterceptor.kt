/*
 * Decides which live playback errors restart the player, after delayMs, and which are left to
 * fail. Nothing restarts once the retry count or the time spent in error reaches its limit, or,
 * from the second attempt on, when no internet connection is found. Source errors restart unless
 * they are playlist refresh errors that are not stuck. Unexpected errors restart only for the
 * stuck-buffering IllegalStateException.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.utils.isInternetConnected
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.hls.playlist.ExtendedHlsPlaylistTracker

internal class LiveSourceErrorInterceptor @JvmOverloads constructor(
    private val delayMs: Long = 0L,
    private val maxRetryCount: Int = Int.MAX_VALUE,
    private val maxErrorDurationMs: Long = Long.MAX_VALUE,
) : ErrorInterceptor {

    private companion object {
        @Deprecated("should be moved into media3-exoplayer")
        private const val STUCK_BUFFERING_NOT_LOADING_MESSAGE = "Playback stuck buffering and not loading"
    }

    override fun intercept(
        e: Throwable,
        retryCount: Int,
        errorStateDurationMs: Long,
        player: Player
    ): ErrorInterceptor.Result? {
        // Returning null means this interceptor does not handle the error.
        if (retryCount >= maxRetryCount) {
            return null
        }
        if (errorStateDurationMs >= maxErrorDurationMs) {
            return null
        }
        // The first attempt skips the network check.
        if (retryCount > 0) {
            // network check. network 정상일때만 restart
            if (!isInternetConnected(PrismPlayer.configuration.application)) {
                return null
            }
        }

        // Any source error restarts; the when only carves out the one exception.
        var playerSourceError = e.getExoPlayerException(ExoPlaybackException.TYPE_SOURCE)?.cause
        if (playerSourceError != null) {
            when (playerSourceError) {
                is ExtendedHlsPlaylistTracker.PlaylistRefreshException -> {
                    // A playlist refresh failure that is not stuck is not handled here.
                    if (!playerSourceError.stuck) {
                        return null
                    }
                }
            }
            return ErrorInterceptor.restart(delayMs)
        }
        val playerUnexpectedError = e.getExoPlayerException(ExoPlaybackException.TYPE_UNEXPECTED)?.cause
        // The message must match exactly; any other IllegalStateException is not handled.
        if (playerUnexpectedError is IllegalStateException) {
            if (playerUnexpectedError.message == STUCK_BUFFERING_NOT_LOADING_MESSAGE) {
                return ErrorInterceptor.restart(delayMs)
            }
        }
        return null
    }

}
