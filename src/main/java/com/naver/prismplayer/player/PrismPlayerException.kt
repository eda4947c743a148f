/*
 * Wraps player failures in one exception type that carries an ErrorCode, a string resource for the
 * user-facing message, and a list of extras, and creates it through ErrorCode.toException or the
 * deprecated createFor* factories. The factories and the internal constructor classify a raw
 * Throwable by its type or by a Media3 error code found on its cause chain. Throwable.find and
 * Throwable.aka walk that chain to find the failure that matters. record() turns an exception into
 * a single PlaybackRecord.Error holding the aka code, the code's name from the lazy errorCodes
 * table, and a stack dump per throwable.
 */
package com.naver.prismplayer.player

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import com.naver.prismplayer.PlaybackRecord
import com.naver.prismplayer.R
import com.naver.prismplayer.api.HttpException
import java.io.IOException
import java.security.InvalidParameterException
import kotlin.jvm.JvmStatic
import androidx.collection.SparseArrayCompat
import androidx.media3.common.ParserException
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.video.MediaCodecVideoDecoderException
import io.reactivex.Single

/**
 * Holds the classification in immutable fields set by one of two constructors; only extras and the
 * private sent flag change after construction.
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
            // Passes an explicit null so the call resolves to the two-argument overload rather
            // than back to this one.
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
            // An exception that is already classified is returned unchanged, so wrapping twice
            // keeps the first code.
            if (cause is PrismPlayerException) {
                return cause
            }
            var message: String = cause.message ?: "LIVE error"
            var errorCode: ErrorCode = ErrorCode.Live.UNSPECIFIED
            var errorStringRes: Int = R.string.prismplayer_error_unexpected
            when (cause) {
                is HttpException -> {
                    // For HTTP failures only the message and the string resource change; the code
                    // stays Live.UNSPECIFIED, e.g. a 503 gives message "HTTP 503 <message>".
                    message = "HTTP ${cause.code} ${cause.message}"
                    errorStringRes = R.string.prismplayer_error_network_condition_is_bad
                }
                is BehindLiveWindowException -> {
                    // Of the live cases, only a BehindLiveWindowException changes the code; every
                    // other cause keeps Live.UNSPECIFIED and the generic unexpected-error string.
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
            extrasBuilder: (MutableList<Pair<String, Any?>>.() -> Unit) = {}
        ): PrismPlayerException {
            // The builder runs on the existing exception's own extras list, so entries added here
            // are visible to every holder of that instance.
            if (cause is PrismPlayerException) {
                extrasBuilder(cause.extras)
                return cause
            }
            var message: String = cause.message ?: "load error"
            var errorCode: ErrorCode = ErrorCode.Player.Load.UNSPECIFIED
            var errorStringRes: Int = R.string.prismplayer_error_unexpected
            // `when` takes the first matching branch, so a cause matching several of these types
            // gets the code of the earliest one listed.
            when (cause) {
                is HttpException -> {
                    errorCode = ErrorCode.Io.BAD_HTTP_STATUS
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
            // Starts at the receiver itself, so a receiver that is an ExoPlaybackException is
            // returned without looking at its causes.
            var current: Throwable = this
            while (true) {
                if (current is ExoPlaybackException) {
                    return current
                }
                // The elvis return ends the loop with null once the chain runs out.
                current = current.cause ?: return null
            }
        }

        // Maps a Media3 PlaybackException error code to the player's own error code.
        private fun errorCodeOf(exoErrorCode: Int): ErrorCode {
            // Several codes share a target, e.g. 4001 and 4002 both give Decode.INIT_FAILED, and
            // 6005 to 6007 fall back to Drm.UNSPECIFIED; any code not listed becomes
            // Player.UNSPECIFIED.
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
            // Searches the receiver first and then each cause in turn, so the outermost
            // PlaybackException in the chain wins.
            val playbackException: Throwable? = cause.find { error -> error is PlaybackException }
            if (playbackException != null) {
                // Here the PlaybackException itself becomes the cause, so any wrappers outside it
                // in the chain are dropped from the new exception.
                return errorCodeOf((playbackException as PlaybackException).errorCode).toException(
                    message = playbackException.message,
                    cause = playbackException,
                    errorStringRes = R.string.prismplayer_error_player
                )
            }

            val exoPlaybackException: ExoPlaybackException? = cause.asExoPlaybackException()

            // Only the ExoPlaybackException's direct cause is checked; a decoder exception nested
            // deeper does not take this branch.
            val mediaCodecDecoderException: MediaCodecDecoderException? = exoPlaybackException?.cause as? MediaCodecDecoderException
            if (mediaCodecDecoderException is MediaCodecDecoderException) {
                // The message becomes the multi-line dump from
                // MediaCodecDecoderException.toDetails, while the original cause is kept whole.
                return ErrorCode.Player.Decode.UNSPECIFIED.toException(
                    message = mediaCodecDecoderException.toDetails(),
                    cause = cause,
                    errorStringRes = R.string.prismplayer_error_player
                )
            }

            // With no ExoPlaybackException the subject is null, which falls to the else branch and
            // gives Player.UNSPECIFIED.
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

    /**
     * Final classification; never ErrorCode.UNSPECIFIED when the internal constructor could derive
     * a code from the cause.
     */
    val code: ErrorCode
    @Deprecated("'code' 로 대체")
    val type: ErrorType
    /**
     * Decimal text of the numeric code, used by toString and the record header.
     */
    val errorCode: String
        get() = code.code.toString()
    val errorStringRes: Int
    val errorString: String?
    val errorMessage: String get() = errorString ?: PrismPlayer.configuration.application.getString(errorStringRes)
    /**
     * Mutable and shared: createForLoad appends to it after construction, and the internal
     * constructor copies its argument into it.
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
        // Each legacy ErrorType maps to exactly one code, so exceptions built this way never carry
        // a finer-grained code.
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
        // The value is stored in a private field that nothing else in this class reads.
        this.preferredErrorCode = preferredErrorCode
    }

    internal constructor(
        code: ErrorCode,
        message: String? = null,
        cause: Throwable? = null,
        errorStringRes: Int = R.string.prismplayer_error_unexpected,
        errorString: String? = null,
        extras: List<Pair<String, Any?>> = emptyList(),
    ): super(message, cause) {
        // By this point super(message, cause) has already set cause, so findCodeByCause can
        // inspect it during construction.
        this.code = when (code) {
            ErrorCode.UNSPECIFIED -> findCodeByCause()
            else -> code
        }
        // Exceptions built from an ErrorCode always report the legacy type as UNKNOWN.
        this.type = ErrorType.UNKNOWN
        this.errorStringRes = errorStringRes
        this.errorString = errorString
        this.preferredErrorCode = null
        // The entries are copied into this instance's own list, so later changes to the caller's
        // list do not reach it.
        this.extras.addAll(extras)
    }

    /**
     * Makes record() run once per instance even when several paths report the same exception.
     */
    private var sent = false
    @Deprecated("'code' 로 대체")
    private val preferredErrorCode: String?

    private fun findCodeByCause(): ErrorCode {
        // Only the direct cause is checked, in order, e.g. a SocketTimeoutException cause gives
        // Io.UNSPECIFIED and a null cause keeps UNSPECIFIED.
        return when (cause) {
            is IllegalStateException -> ErrorCode.INVALID_STATE
            is IllegalArgumentException -> ErrorCode.INVALID_ARGUMENT
            is IOException -> ErrorCode.Io.UNSPECIFIED
            else -> ErrorCode.UNSPECIFIED
        }
    }

    /**
     * Produces e.g. PrismPlayerException('<numeric code>') `<message>`.
     */
    override fun toString() = "${javaClass.simpleName}('${errorCode}') `${message}`"

    internal fun record(prismPlayer: PrismPlayer, tag: String) {
        // The flag is set before the report is built, so a second call returns at once even if
        // building the report throws.
        if (sent)
            return
        sent = true

        // The header lists the numeric code and its table name, then one block per throwable from
        // toList(): class name, message if present, and full stack trace, each block opened by a
        // "----" line.
        val causes = this.toList()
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
        // The short code is the aka of this exception, so the record holds the underlying cause's
        // alias, not the wrapper's.
        val playbackRecord = PlaybackRecord.Error(
            player = prismPlayer,
            errorCode = this.aka,
            message = detailedMessage,
            errorLocation = tag
        )
        playbackRecord.record()
    }
}



/**
 * Gives a short tag for the most relevant cause, e.g. a PrismPlayerException wrapping an
 * ExoPlaybackException that wraps an HttpException with code 404 yields "H404".
 */
val Throwable.aka: String
    get() {
        // skip wrapping player exceptions to reach the underlying cause
        var root: Throwable? = this
        // The loop stops at the first throwable that is neither wrapper type, or at null when the
        // chain holds only wrappers.
        while (root is PrismPlayerException || root is ExoPlaybackException) {
            root = root?.cause
        }
        // When only wrappers were found, the receiver itself is named, e.g. a PrismPlayerException
        // with no cause gives "PPE" through the name rule. The more specific IOException
        // subclasses are listed before IOException because `when` takes the first match.
        return when (val e = root ?: this) {
            is IllegalStateException -> "ISE"
            is BehindLiveWindowException -> "BLWE"
            is HttpException -> "H${e.code}"
            is HttpDataSource.InvalidResponseCodeException -> "H${e.responseCode}"
            is UnsupportedOperationException -> "UOE"
            is AudioProcessor.UnhandledAudioFormatException -> "UFE"
            is ParserException -> "PE"
            is IOException -> "IOE"
            is NullPointerException -> "NPE"
            else -> e.javaClass.simpleName.let { name ->
                if (name.endsWith("Exception")) { // gen aka from name
                    // Keeps the capital letters only, so SocketTimeoutException becomes "STE".
                    name.filter { it.isUpperCase() }
                } else {
                    // Class names that do not end in "Exception" are used unchanged, e.g. an
                    // OutOfMemoryError stays "OutOfMemoryError".
                    name
                }
            }
        }
    }

/**
 * Tests the receiver first and then each cause outward, and returns the first match or null.
 * createForPlayback uses it to find the outermost PlaybackException.
 */
fun Throwable.find(block: (Throwable) -> Boolean): Throwable? {
    var cause: Throwable? = this
    while (cause != null) {
        if (block(cause)) {
            return cause
        }
        cause = cause.cause
    }
    return null
}

/**
 * True when any throwable in the receiver's cause chain, the receiver included, matches the
 * predicate.
 */
fun Throwable.contains(block: (Throwable) -> Boolean) = find(block) != null

/**
 * Builds a line-per-field report; missing codec info or diagnostics are printed as "null" rather
 * than skipped.
 */
fun MediaCodecDecoderException.toDetails(): String = buildString {
    append("Decoder failed: ").append('\n')
    append("codecInfo: ").append(codecInfo?.toDetails() ?: "null").append('\n')
    append("diagnosticInfo: ").append(diagnosticInfo ?: "null").append('\n')
    // Video decoder failures add two lines about the output surface.
    if (this@toDetails is MediaCodecVideoDecoderException) {
        append("surfaceIdentityHashCode: ").append(surfaceIdentityHashCode).append('\n')
        append("isSurfaceValid: ").append(isSurfaceValid).append('\n')
    }
}

/**
 * trimMargin removes everything up to and including each leading "|". Profile and level print in
 * hex, e.g. profile 8 and level 256 show as "0x8" and "0x100". The prefix and postfix wrap the
 * whole joined list once, so the opening brace comes before the first entry and the closing brace
 * after the last.
 */
fun MediaCodecInfo.toDetails() = """
        |MediaCodecInfo {
        |  name: $name
        |  mimeType: $mimeType
        |  codecMimeType: $codecMimeType
        |  adaptive: $adaptive
        |  tunneling: $tunneling
        |  secure: $secure
        |  hardwareAccelerated: $hardwareAccelerated
        |  softwareOnly: $softwareOnly
        |  vendor: $vendor
        |  profileLevels: [
        |${profileLevels.joinToString(separator = "\n", prefix = "    {", postfix = "}") {
    "profile: 0x${it.profile.toString(16)}, level: 0x${it.level.toString(16)}"
}}
        |  ]
        |  maxSupportedInstances: $maxSupportedInstances
        |  isHdr10PlusOutOfBandMetadataSupported: ${isHdr10PlusOutOfBandMetadataSupported}
        |}
    """.trimMargin()

/**
 * Filled on first access and then reused. 64 is only the starting capacity, so the array grows as
 * the entries are appended. If two codes share a number, the later append replaces the earlier
 * name.
 */
internal val errorCodes: SparseArrayCompat<String> by lazy {
    SparseArrayCompat<String>(64).apply {
        append(ErrorCode.UNSPECIFIED.code, "UNSPECIFIED")
        append(ErrorCode.INVALID_STATE.code, "INVALID_STATE")
        append(ErrorCode.INVALID_ARGUMENT.code, "INVALID_ARGUMENT")
        append(ErrorCode.Api.UNSPECIFIED.code, "Api.UNSPECIFIED")
        append(ErrorCode.Api.Play.UNKNOWN.code, "Api.Play.UNKNOWN")
        append(ErrorCode.Api.Play.INVALID_VIDEO_ID.code, "Api.Play.INVALID_VIDEO_ID")
        append(ErrorCode.Api.Play.INVALID_PLAY_AUTH.code, "Api.Play.INVALID_PLAY_AUTH")
        append(ErrorCode.Api.Play.INVALID_KEY.code, "Api.Play.INVALID_KEY")
        append(ErrorCode.Api.Play.INVALID_PARAM.code, "Api.Play.INVALID_PARAM")
        append(ErrorCode.Api.Play.EXPIRED_KEY.code, "Api.Play.EXPIRED_KEY")
        append(ErrorCode.Api.Play.NO_SERVICE.code, "Api.Play.NO_SERVICE")
        append(ErrorCode.Api.Play.NO_VIDEO.code, "Api.Play.NO_VIDEO")
        append(ErrorCode.Api.Play.NO_ENCODED_VIDEO.code, "Api.Play.NO_ENCODED_VIDEO")
        append(ErrorCode.Api.Play.DELETED_VIDEO.code, "Api.Play.DELETED_VIDEO")
        append(ErrorCode.Api.Play.NO_PREVIEW_VIDEO_ID.code, "Api.Play.NO_PREVIEW_VIDEO_ID")
        append(ErrorCode.Api.Play.NOT_SATISFIED_AGE_RATE.code, "Api.Play.NOT_SATISFIED_AGE_RATE")
        append(ErrorCode.Api.Play.MUSIC_AUTH_ERROR.code, "Api.Play.MUSIC_AUTH_ERROR")
        append(ErrorCode.Api.Play.DRM_ERROR.code, "Api.Play.DRM_ERROR")
        append(ErrorCode.Api.Play.DRM_EXPIRED_DATA.code, "Api.Play.DRM_EXPIRED_DATA")
        append(ErrorCode.Api.Play.VIOLATE_PRINCIPLE.code, "Api.Play.VIOLATE_PRINCIPLE")
        append(ErrorCode.Api.Play.SUSPEND_POST_DEFAMATION.code, "Api.Play.SUSPEND_POST_DEFAMATION")
        append(ErrorCode.Api.Play.SUSPEND_POST_INFRINGE_COPYRIGHT.code, "Api.Play.SUSPEND_POST_INFRINGE_COPYRIGHT")
        append(ErrorCode.Api.Play.SUSPEND_POST_BY_REQUEST_OF_PROVIDER.code, "Api.Play.SUSPEND_POST_BY_REQUEST_OF_PROVIDER")
        append(ErrorCode.Api.Play.MONITORING_COMMON.code, "Api.Play.MONITORING_COMMON")
        append(ErrorCode.Api.Play.MONITORING_INFRINGE_COPYRIGHT.code, "Api.Play.MONITORING_INFRINGE_COPYRIGHT")
        append(ErrorCode.Api.Play.NOW_ENCODING.code, "Api.Play.NOW_ENCODING")
        append(ErrorCode.Api.Play.VIOLATE_KCC_RULE.code, "Api.Play.VIOLATE_KCC_RULE")
        append(ErrorCode.Api.Play.PLAY_API_LOAD.code, "Api.Play.PLAY_API_LOAD")
        append(ErrorCode.Api.Play.MONITORING_X_EYE.code, "Api.Play.MONITORING_X_EYE")
        append(ErrorCode.Api.Play.SUSPEND_POST_DELETE.code, "Api.Play.SUSPEND_POST_DELETE")
        append(ErrorCode.Api.Play.SUSPEND_POST_BY_REQUEST_OF_COPYRIGHT.code, "Api.Play.SUSPEND_POST_BY_REQUEST_OF_COPYRIGHT")
        append(ErrorCode.Api.Play.SUSPEND_POST_BY_KCC_INSPECTION.code, "Api.Play.SUSPEND_POST_BY_KCC_INSPECTION")
        append(ErrorCode.Io.UNSPECIFIED.code, "Io.UNSPECIFIED")
        append(ErrorCode.Io.CONNECTION_FAILED.code, "Io.CONNECTION_FAILED")
        append(ErrorCode.Io.CONNECTION_TIMEOUT.code, "Io.CONNECTION_TIMEOUT")
        append(ErrorCode.Io.BAD_HTTP_STATUS.code, "Io.BAD_HTTP_STATUS")
        append(ErrorCode.Io.INVALID_RESPONSE.code, "Io.INVALID_RESPONSE")
        append(ErrorCode.Io.FILE_NOT_FOUND.code, "Io.FILE_NOT_FOUND")
        append(ErrorCode.Io.NO_PERMISSION.code, "Io.NO_PERMISSION")
        append(ErrorCode.Io.CLEARTEXT_NOT_PERMITTED.code, "Io.CLEARTEXT_NOT_PERMITTED")
        append(ErrorCode.Io.OUT_OF_RANGE.code, "Io.OUT_OF_RANGE")
        append(ErrorCode.Io.Text.UNSPECIFIED.code, "Io.Text.UNSPECIFIED")
        append(ErrorCode.Io.Text.JSON_SYNTAX.code, "Io.Text.JSON_SYNTAX")
        append(ErrorCode.Io.Container.UNSPECIFIED.code, "Io.Container.UNSPECIFIED")
        append(ErrorCode.Io.Dash.UNSPECIFIED.code, "Io.Dash.UNSPECIFIED")
        append(ErrorCode.Io.Dash.INVALID_XML.code, "Io.Dash.INVALID_XML")
        append(ErrorCode.Io.Dash.EMPTY_PERIOD.code, "Io.Dash.EMPTY_PERIOD")
        append(ErrorCode.Io.Hls.UNSPECIFIED.code, "Io.Hls.UNSPECIFIED")
        append(ErrorCode.Live.UNSPECIFIED.code, "Live.UNSPECIFIED")
        append(ErrorCode.Live.BEHIND_LIVE_WINDOW.code, "Live.BEHIND_LIVE_WINDOW")
        append(ErrorCode.Live.PEER_NETWORK.code, "Live.PEER_NETWORK")
        append(ErrorCode.Drm.UNSPECIFIED.code, "Drm.UNSPECIFIED")
        append(ErrorCode.Drm.UNSUPPORTED.code, "Drm.UNSUPPORTED")
        append(ErrorCode.Drm.PROVISIONING_FAILED.code, "Drm.PROVISIONING_FAILED")
        append(ErrorCode.Drm.CONTENT_ERROR.code, "Drm.CONTENT_ERROR")
        append(ErrorCode.Drm.LICENSE_ACQUISITION_FAILED.code, "Drm.LICENSE_ACQUISITION_FAILED")
        append(ErrorCode.Drm.Ncg.UNSPECIFIED.code, "Drm.Ncg.UNSPECIFIED")
        append(ErrorCode.Drm.Shls.UNSPECIFIED.code, "Drm.Shls.UNSPECIFIED")
        append(ErrorCode.Drm.Shls.INVALID_KEY.code, "Drm.Shls.INVALID_KEY")
        append(ErrorCode.Drm.Shls.UNAUTHORIZED.code, "Drm.Shls.UNAUTHORIZED")
        append(ErrorCode.Player.UNSPECIFIED.code, "Player.UNSPECIFIED")
        append(ErrorCode.Player.TIMEOUT.code, "Player.TIMEOUT")
        append(ErrorCode.Player.EXPIRED.code, "Player.EXPIRED")
        append(ErrorCode.Player.Load.UNSPECIFIED.code, "Player.Load.UNSPECIFIED")
        append(ErrorCode.Player.Load.UNSUPPORTED_SOURCE.code, "Player.Load.UNSUPPORTED_SOURCE")
        append(ErrorCode.Player.Load.INVALID_PARAMS.code, "Player.Load.INVALID_PARAMS")
        append(ErrorCode.Player.Load.IN_KEY.code, "Player.Load.IN_KEY")
        append(ErrorCode.Player.Decode.UNSPECIFIED.code, "Player.Decode.UNSPECIFIED")
        append(ErrorCode.Player.Decode.INIT_FAILED.code, "Player.Decode.INIT_FAILED")
        append(ErrorCode.Player.Decode.DECODING_FAILED.code, "Player.Decode.DECODING_FAILED")
        append(ErrorCode.Player.Decode.UNSUPPORTED.code, "Player.Decode.UNSUPPORTED")
        append(ErrorCode.Player.Clip.UNSPECIFIED.code, "Player.Clip.UNSPECIFIED")
        append(ErrorCode.Player.Clip.NOT_SEEKABLE.code, "Player.Clip.NOT_SEEKABLE")
        append(ErrorCode.Player.Clip.START_EXCEEDS_END.code, "Player.Clip.START_EXCEEDS_END")
        append(ErrorCode.Player.Renderer.UNSPECIFIED.code, "Player.Renderer.UNSPECIFIED")
        append(ErrorCode.Player.Renderer.AUDIO_RENDERER_FAILED.code, "Player.Renderer.AUDIO_RENDERER_FAILED")
        append(ErrorCode.Cast.UNSPECIFIED.code, "Cast.UNSPECIFIED")
        append(ErrorCode.Ad.UNSPECIFIED.code, "Ad.UNSPECIFIED")
    }
}

/**
 * Falls back to "UNKNOWN(...)" with the ErrorCode's toString for any code missing from the table.
 */
val ErrorCode.name: String
    get() = errorCodes.get(code, "UNKNOWN($this)")

/**
 * Lets Rx chains fail with this exception through Single.error.
 */
internal fun <R> PrismPlayerException.toSingle() = Single.error<R>(this)

/**
 * The message defaults to the code's table name, so ErrorCode.Io.OUT_OF_RANGE.toException() has
 * the message "Io.OUT_OF_RANGE".
 */
fun ErrorCode.toException(
        message: String? = name,
        cause: Throwable? = null,
        errorStringRes: Int = R.string.prismplayer_error_unexpected,
        errorString: String? = null,
        extras: List<Pair<String, Any?>> = emptyList()): PrismPlayerException {
    // Goes through the internal constructor, so passing ErrorCode.UNSPECIFIED lets the cause's
    // type choose the final code.
    return PrismPlayerException(this, message, cause, errorStringRes, errorString, extras)
}
