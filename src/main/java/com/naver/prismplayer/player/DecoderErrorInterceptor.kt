/*
 * Chooses retries for playback errors caused by video decoder failures. intercept checks the error
 * with isDecoderError and, while retryCount is within delayList, returns ErrorInterceptor.restore
 * with that delay and a set of denied features. Any other error, or a retry count past the end of
 * the list, gives null.
 */
package com.naver.prismplayer.player

import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.video.MediaCodecVideoDecoderException
import com.naver.prismplayer.Feature

internal class DecoderErrorInterceptor(
    private val delayList: List<Long> = listOf(
        500, 1000, 2000
    )
) : ErrorInterceptor {

    override fun intercept(
        e: Throwable, retryCount: Int, errorStateDurationMs: Long, player: Player
    ): ErrorInterceptor.Result? {
        return when {
            isDecoderError(e) -> {
                when {
                    // With the default list, retry 0 restores after 500 ms without chunkless
                    // preparation, retry 1 after 1000 ms and retry 2 after 2000 ms also without
                    // the hardware video decoder, and retry 3 returns null.
                    retryCount < delayList.size -> {
                        val delay = delayList[retryCount]
                        when (retryCount) {
                            0 -> {
                                ErrorInterceptor.restore(
                                    delayMs = delay, deniedFeatures = setOf(
                                        Feature.CHUNKLESS_PREPARATION
                                    )
                                )
                            }
                            else -> {
                                ErrorInterceptor.restore(
                                    delayMs = delay, deniedFeatures = setOf(
                                        Feature.CHUNKLESS_PREPARATION,
                                        Feature.VIDEO_HW_DECODER
                                    )
                                )
                            }
                        }
                    }
                    else -> null
                }
            }
            else -> null
        }
    }

    private fun isDecoderError(e: Throwable): Boolean {
        // Every element of e.toList() is tested, and any single match is enough.
        val throwables = e.toList()

        return when {
            throwables.any { it is MediaCodecRenderer.DecoderInitializationException } -> true
            throwables.any { it is MediaCodecVideoDecoderException } -> true
            else -> {
                // Surface-related failures surface as an IllegalStateException wrapped in ExoPlaybackException
                throwables.firstOrNull {
                    // Only the first ExoPlaybackException whose direct cause is an
                    // IllegalStateException is examined.
                    it is ExoPlaybackException && it.cause is IllegalStateException
                }?.run {
                    // Searches that exception's own stack trace, not its cause's, for either
                    // method name.
                    this.stackTrace.any { element ->
                        element.methodName == "native_setSurface" || element.methodName == "setOutputSurface"
                    }
                } ?: false
            }
        }
    }
}
