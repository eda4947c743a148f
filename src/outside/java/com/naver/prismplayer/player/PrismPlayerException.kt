package com.naver.prismplayer.player

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import com.naver.prismplayer.PlaybackRecord
import com.naver.prismplayer.R
import com.naver.prismplayer.api.HttpException
import com.naver.prismplayer.hostApplication
import java.io.IOException
import java.security.InvalidParameterException
import kotlin.jvm.JvmStatic

/**
 * Base exception for player failures, keyed by an ErrorCode. The public constructor derives `code`
 * from a legacy ErrorType, and the private one takes the code directly.
 */
open class PrismPlayerException : Exception {
    companion object {
        @Deprecated(
            message = "'ErrorCode.toException()' 사용.",
            replaceWith = ReplaceWith(
                "ErrorCode.AD_UNSPECIFIED.toException(message = message, cause = cause,)",
                "com.naver.prismplayer.player.PrismPlayerException",
                "com.naver.prismplayer.player.ErrorCode"
            )
        )
        @JvmStatic
        fun createForAd(message: String): PrismPlayerException {
            return createForAd(message, null)
        }

        @Deprecated(
            message = "'ErrorCode.toException()' 사용.",
            replaceWith = ReplaceWith(
                "ErrorCode.AD_UNSPECIFIED.toException(message = message, cause = cause,)",
                "com.naver.prismplayer.player.PrismPlayerException",
                "com.naver.prismplayer.player.ErrorCode"
            )
        )
        @JvmStatic
        fun createForAd(message: String, cause: Throwable? = null): PrismPlayerException {
            return ErrorCode.Ad.UNSPECIFIED.toException(message = message, cause = cause)
        }

        @Deprecated("'ErrorCode.toException()' 사용.")
        @JvmStatic
        fun createForLive(cause: Throwable): PrismPlayerException {
            // An existing PrismPlayerException passes through unchanged, which keeps its original
            // code.
            if (cause is PrismPlayerException) {
                return cause
            }
            var message: String = cause.message ?: "LIVE error"
            var errorCode: ErrorCode = ErrorCode.Live.UNSPECIFIED
            var errorStringRes: Int = R.string.prismplayer_error_unexpected
            when (cause) {
                is HttpException -> {
                    message = "HTTP ${cause.code} ${cause.message}"
                    errorStringRes = R.string.prismplayer_error_network_condition_is_bad
                }
                is BehindLiveWindowException -> {
                    errorCode = ErrorCode.Live.BEHIND_LIVE_WINDOW
                }
            }
            return errorCode.toException(
                message = message,
                cause = cause,
                errorStringRes = errorStringRes
            )
        }

        @Deprecated("'ErrorCode.toException()' 사용.")
        @JvmStatic
        fun createForLoad(
            cause: Throwable,
            extrasBuilder: ((MutableList<Pair<String, Any?>>) -> Unit) = {}
        ): PrismPlayerException {
            // An exception that is already a PrismPlayerException is returned as is, not wrapped
            // again. extrasBuilder still runs, so it appends to that instance's existing extras.
            if (cause is PrismPlayerException) {
                extrasBuilder(cause.extras)
                return cause
            }
            var message: String = cause.message ?: "load error"
            var errorCode: ErrorCode = ErrorCode.Player.Load.UNSPECIFIED
            var errorStringRes: Int = R.string.prismplayer_error_unexpected
            when (cause) {
                is HttpException -> {
                    errorCode = ErrorCode.Io.BAD_HTTP_STATUS
                    // The status code is put into the message because the HTTP code itself has no
                    // separate field here.
                    message = "HTTP ${cause.code} ${cause.message}"
                    errorStringRes = R.string.prismplayer_error_network_condition_is_bad
                }
                is java.lang.UnsupportedOperationException -> {
                    errorCode = ErrorCode.Player.Load.UNSUPPORTED_SOURCE
                }
                is InvalidParameterException -> {
                    errorCode = ErrorCode.Player.Load.INVALID_PARAMS
                }
            }
            return errorCode.toException(
                message = message,
                cause = cause,
                errorStringRes = errorStringRes
            ).also { extrasBuilder(it.extras) }
        }

        // Walks the cause chain and returns the first ExoPlaybackException, if any.
        private fun Throwable.asExoPlaybackException(): ExoPlaybackException? {
            // The receiver itself is checked first, then each cause in turn. The walk stops with
            // null at the first missing cause.
            var current: Throwable = this
            while (true) {
                if (current is ExoPlaybackException) {
                    return current
                }
                current = current.cause ?: return null
            }
        }

        // Maps a Media3 PlaybackException error code to the player's own error code.
        private fun errorCodeOf(exoErrorCode: Int): ErrorCode {
            // Codes are grouped by range: 1xxx player, 2xxx I/O, 3xxx text, 4xxx decoding, 5xxx
            // audio renderer and 6xxx DRM. Any code not listed falls back to Player.UNSPECIFIED.
            return when (exoErrorCode) {
                1000 -> ErrorCode.Player.UNSPECIFIED
                1001 -> ErrorCode.Cast.UNSPECIFIED
                1002 -> ErrorCode.Live.BEHIND_LIVE_WINDOW
                1003 -> ErrorCode.Player.TIMEOUT
                1004 -> ErrorCode.Player.UNSPECIFIED
                2000 -> ErrorCode.Io.UNSPECIFIED
                2001 -> ErrorCode.Io.CONNECTION_FAILED
                2002 -> ErrorCode.Io.CONNECTION_TIMEOUT
                2003 -> ErrorCode.Io.INVALID_RESPONSE
                2004 -> ErrorCode.Io.BAD_HTTP_STATUS
                2005 -> ErrorCode.Io.FILE_NOT_FOUND
                2006 -> ErrorCode.Io.NO_PERMISSION
                2007 -> ErrorCode.Io.CLEARTEXT_NOT_PERMITTED
                2008 -> ErrorCode.Io.OUT_OF_RANGE
                3001, 3002, 3003, 3004 -> ErrorCode.Io.Text.UNSPECIFIED
                4001, 4002 -> ErrorCode.Player.Decode.INIT_FAILED
                4003 -> ErrorCode.Player.Decode.DECODING_FAILED
                4004, 4005 -> ErrorCode.Player.Decode.UNSUPPORTED
                5001, 5002 -> ErrorCode.Player.Renderer.AUDIO_RENDERER_FAILED
                6000 -> ErrorCode.Drm.UNSPECIFIED
                6001 -> ErrorCode.Drm.UNSUPPORTED
                6002 -> ErrorCode.Drm.PROVISIONING_FAILED
                6003 -> ErrorCode.Drm.CONTENT_ERROR
                6004 -> ErrorCode.Drm.LICENSE_ACQUISITION_FAILED
                6005, 6006, 6007 -> ErrorCode.Drm.UNSPECIFIED
                else -> ErrorCode.Player.UNSPECIFIED
            }
        }

        @Deprecated("'ErrorCode.toException()' 사용.")
        @JvmStatic
        fun createForPlayback(cause: Throwable): PrismPlayerException {
            // The first PlaybackException found in the chain takes precedence over the
            // ExoPlaybackException and decoder checks below.
            val playbackException: Throwable? = cause.find { error -> error is PlaybackException }
            if (playbackException != null) {
                return errorCodeOf((playbackException as PlaybackException).errorCode).toException(
                    message = playbackException.message,
                    cause = playbackException,
                    errorStringRes = R.string.prismplayer_error_player
                )
            }

            val exoPlaybackException: ExoPlaybackException? = cause.asExoPlaybackException()

            // Only a decoder exception that is the direct cause of the ExoPlaybackException is
            // detected. A deeper one falls through to the type-based mapping.
            val mediaCodecDecoderException: MediaCodecDecoderException? = exoPlaybackException?.cause as? MediaCodecDecoderException
            if (mediaCodecDecoderException is MediaCodecDecoderException) {
                return ErrorCode.Player.Decode.UNSPECIFIED.toException(
                    message = mediaCodecDecoderException.toDetails(),
                    cause = cause,
                    errorStringRes = R.string.prismplayer_error_player
                )
            }

            // A null type, meaning no ExoPlaybackException was found, maps to Player.UNSPECIFIED.
            val errorCode: ErrorCode = when (exoPlaybackException?.type) {
                ExoPlaybackException.TYPE_SOURCE -> ErrorCode.Player.Load.UNSPECIFIED
                ExoPlaybackException.TYPE_RENDERER -> ErrorCode.Player.UNSPECIFIED
                ExoPlaybackException.TYPE_REMOTE -> ErrorCode.Cast.UNSPECIFIED
                else -> ErrorCode.Player.UNSPECIFIED
            }
            return errorCode.toException(
                message = cause.message,
                cause = cause,
                errorStringRes = R.string.prismplayer_error_player
            )
        }
    }

    val code: ErrorCode
    @Deprecated("'code' 로 대체")
    val type: ErrorType
    val errorCode: String
        get() = code.value.toString()
    val errorStringRes: Int
    val errorString: String?
    val errorMessage: String get() = errorString ?: hostApplication.getString(errorStringRes)
    /**
     * This list is mutable and shared. The load helper appends to it even on exceptions it did not
     * create.
     */
    val extras = mutableListOf<Pair<String, Any?>>()

    @Deprecated("[ErrorCode.toException] 사용")
    constructor(
        type: ErrorType,
        message: String? = null,
        cause: Throwable? = null,
        errorStringRes: Int = R.string.prismplayer_error_unexpected,
        errorString: String? = null,
        preferredErrorCode: String? = null,
    ): super(message, cause) {
        this.code = when (type) {
            ErrorType.LOAD -> ErrorCode.Player.Load.UNSPECIFIED
            ErrorType.PLAYER -> ErrorCode.Player.UNSPECIFIED
            ErrorType.AD -> ErrorCode.Ad.UNSPECIFIED
            ErrorType.DEV -> ErrorCode.INVALID_STATE
            ErrorType.LIVE -> ErrorCode.Live.UNSPECIFIED
            ErrorType.UNKNOWN -> ErrorCode.UNSPECIFIED
        }
        this.type = type
        this.errorStringRes = errorStringRes
        this.errorString = errorString
        this.preferredErrorCode = preferredErrorCode
    }

    private constructor(
        code: ErrorCode,
        message: String? = null,
        cause: Throwable? = null,
        errorStringRes: Int = R.string.prismplayer_error_unexpected,
        errorString: String? = null,
        extras: List<Pair<String, Any?>> = emptyList(),
    ): super(message, cause) {
        // UNSPECIFIED is refined from the cause. This works because super(message, cause) has
        // already set `cause` before this body runs.
        this.code = when (code) {
            ErrorCode.UNSPECIFIED -> findCodeByCause()
            else -> code
        }
        this.type = ErrorType.UNKNOWN
        this.errorStringRes = errorStringRes
        this.errorString = errorString
        this.preferredErrorCode = null
        this.extras.addAll(extras)
    }

    private var sent = false
    @Deprecated("'code' 로 대체")
    private val preferredErrorCode: String?

    private fun findCodeByCause(): ErrorCode {
        // The order of these branches decides which code applies when a cause matches more than
        // one type.
        return when (cause) {
            is IllegalStateException -> ErrorCode.INVALID_STATE
            is IllegalArgumentException -> ErrorCode.INVALID_ARGUMENT
            is IOException -> ErrorCode.Io.UNSPECIFIED
            else -> ErrorCode.UNSPECIFIED
        }
    }

    /**
     * For example, the result looks like PrismPlayerException('<code value>') `<message>`.
     */
    override fun toString() = "${javaClass.simpleName}('${errorCode}') `${message}`"

    internal fun record(prismPlayer: PrismPlayer, tag: String) {
        // The sent flag lets each instance be recorded at most once, even if several paths report
        // the same exception.
        if (sent)
            return
        // The flag is set before the report is built, so a failure while building does not lead to
        // a second attempt.
        sent = true

        val causes = this.toList()
        // The report starts with the code and its name. Then there is one block per throwable in
        // the chain, separated by "----", holding the class name, the message if present and the
        // stack trace.
        val detailedMessage = StringBuilder().apply {
            append("ErrorCode=${errorCode}").append('\n')
            append("ErrorCodeName=${code.name}").append('\n')
            causes.forEach { throwable ->
                append("----").append('\n')
                append(throwable.javaClass.name).append('\n')
                throwable.message?.run {
                    append(this).append('\n')
                }
                append(Log.getStackTraceString(throwable)).append('\n')
            }
        }.toString()
        val playbackRecord = PlaybackRecord.Error(
            source = prismPlayer,
            errorCode = this.aka,
            errorString = detailedMessage,
            playbackLogTag = tag
        )
        playbackRecord.record()
    }
}
