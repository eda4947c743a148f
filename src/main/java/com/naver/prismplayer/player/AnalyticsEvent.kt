/*
 * Defines the closed set of analytics event payloads as a sealed hierarchy, so a `when` over
 * AnalyticsEvent can be checked for exhaustiveness. Each subclass only holds read-only constructor
 * values and has no behaviour. The nested PeerNetwork branch groups its own events: Download
 * records carry an Id, an Action and a Source, and Timing records carry an Action. Id
 * implementations add isSimilarTo, which compares identity fields while ignoring uri. No state is
 * shared between events, and they can be built in any order.
 */
package com.naver.prismplayer.player

import android.net.Uri

import androidx.media3.common.audio.AudioProcessor

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent

/**
 * 애널리틱스 분석을 위해 사용한 이벤트 입니다.
 */
sealed class AnalyticsEvent {

    /**
     * A sealed class constructor is protected, so only subclasses declared in the same package and
     * module can extend it; every event here calls it with no arguments.
     */
    constructor()

    class DecoderInitialized @JvmOverloads
    constructor(
        @Suppress("unused") val trackType: Int,
        @Suppress("unused") val decoderName: String,
        @Suppress("unused") val initializationDurationMs: Long
    ) : AnalyticsEvent()

    class DecoderInputFormatChanged @JvmOverloads
    constructor(
        @Suppress("unused") val trackType: Int,
        @Suppress("unused") val track: Track?
    ) : AnalyticsEvent()

    /**
     * Only the Uri is carried at start, while LoadCanceled and LoadCompleted carry a
     * MediaLoadEventInfo that may be null.
     */
    class LoadStared @JvmOverloads
    constructor(
        @Suppress("unused") val uri: Uri
    ) : AnalyticsEvent()

    class LoadCanceled @JvmOverloads
    constructor(
        @Suppress("unused") val mediaLoadEventInfo: MediaLoadEventInfo?
    ) : AnalyticsEvent()

    class LoadCompleted @JvmOverloads
    constructor(
        @Suppress("unused") val mediaLoadEventInfo: MediaLoadEventInfo?
    ) : AnalyticsEvent()

    class DroppedVideoFrames @JvmOverloads
    constructor(
        @Suppress("unused") val droppedFrames: Int,
        @Suppress("unused") val elapsedMs: Long
    ) : AnalyticsEvent()

    class PositionDiscontinuity(
        @Suppress("unused") val reason: Int = 0
    ) : AnalyticsEvent()

    class BandwidthEstimate @JvmOverloads
    constructor(
        @Suppress("unused") val totalLoadTimeMs: Int,
        @Suppress("unused") val totalBytesLoaded: Long,
        @Suppress("unused") val bitrateEstimate: Long
    ) : AnalyticsEvent()

    /**
     * Unlike DecoderInputFormatChanged, the track here is non-null, so a consumer needs no null
     * check before reading it.
     */
    class DownstreamChanged @JvmOverloads
    constructor(
        @Suppress("unused") val track: Track,
        @Suppress("unused") val startTimeMs: Long,
        @Suppress("unused") val endTimeMs: Long,
        @Suppress("unused") val totalBufferedDurationMs: Long
    ) : AnalyticsEvent()

    class AdLoadError @JvmOverloads
    constructor(
        @Suppress("unused") val adErrorEvent: AdErrorEvent
    ) : AnalyticsEvent()

    /**
     * The cause is typed as Exception rather than Throwable, so a JVM Error cannot be wrapped in
     * this event.
     */
    class UnhandledError @JvmOverloads
    constructor(
        @Suppress("unused") val cause: Exception
    ) : AnalyticsEvent()

    class NormalizerConfigured @JvmOverloads
    constructor(
        @Suppress("unused") val mode: AudioNormalizeParams.Mode,
        @Suppress("unused") val targetLoudness: Float
    ) : AnalyticsEvent()

    class PumpingDetected @JvmOverloads
    constructor(
        @Suppress("unused") val position: Long,
        @Suppress("unused") val pumpingValue: Float
    ) : AnalyticsEvent()

    @Suppress("unused")
    @Deprecated("since gsmo 3.0.1")
    class LoudnessMeasured @JvmOverloads
    constructor(
        @Suppress("unused") val targetLoudness: Float,
        @Suppress("unused") val integratedLoudness: Float,
        @Suppress("unused") val loudnessDifference: Float
    ) : AnalyticsEvent()

    @Suppress("unused")
    class ClippingLoaded @JvmOverloads
    constructor(
        @Suppress("unused") val relativeDurationMs: Long,
        @Suppress("unused") val realDurationMs: Long
    ) : AnalyticsEvent()

    /**
     * The manifest is typed Any, so a consumer has to check its runtime type before using it.
     */
    @Suppress("unused")
    class ManifestChanged @JvmOverloads
    constructor(
        @Suppress("unused") val uri: Uri,
        @Suppress("unused") val manifest: Any
    ) : AnalyticsEvent()

    @Suppress("unused")
    class LiveTimeUpdated @JvmOverloads
    constructor(
        @Suppress("unused") val realTime: Long,
        @Suppress("unused") val approximateTime: Long
    ) : AnalyticsEvent()

    @Suppress("unused")
    class LowLatencyStateUpdated @JvmOverloads
    constructor(
        @Suppress("unused") val enabled: Boolean
    ) : AnalyticsEvent()

    class LiveSpeedControlUpdated @JvmOverloads
    constructor(
        @Suppress("unused") val approximateLiveOffset: Long,
        @Suppress("unused") val bufferedDuration: Long,
        @Suppress("unused") val adjustedPlaybackSpeed: Float,
        @Suppress("unused") val enabled: Boolean
    ) : AnalyticsEvent()

    /**
     * Both the old and the new format are kept, so a consumer can compare them without having
     * stored the previous value.
     */
    @Suppress("unused")
    class InputAudioFormatChanged @JvmOverloads
    constructor(
        @Suppress("unused") val oldFormat: AudioProcessor.AudioFormat,
        @Suppress("unused") val newFormat: AudioProcessor.AudioFormat
    ) : AnalyticsEvent()

    /**
     * Like InputAudioFormatChanged, this event keeps both the previous and the new PlaybackParams
     * in one event.
     */
    @Suppress("unused")
    class PlaybackParamsChanged @JvmOverloads
    constructor(
        @Suppress("unused") val oldParams: PlaybackParams,
        @Suppress("unused") val newParams: PlaybackParams
    ) : AnalyticsEvent()

    @Suppress("unused")
    class MaybeLowPerformance @JvmOverloads
    constructor(
        @Suppress("unused") val threadName: String,
        @Suppress("unused") val delayTime: Long,
        @Suppress("unused") val sleepTime: Long,
        @Suppress("unused") val elapsedThreadTime: Long,
        @Suppress("unused") val threshold: Long,
        @Suppress("unused") val timestamp: Long
    ) : AnalyticsEvent()

    @Suppress("unused")
    class MaybeSlowDownload @JvmOverloads
    constructor(
        @Suppress("unused") val uri: Uri,
        @Suppress("unused") val loadDuration: Long,
        @Suppress("unused") val bytesLoaded: Long,
        @Suppress("unused") val requestTimeMs: Long,
    ) : AnalyticsEvent()


    @Suppress("unused")
    class ActiveHttpDataSource(@Suppress("unused") val factoryName: String) : AnalyticsEvent()

    @Suppress("unused")
    class Log(
        @Suppress("unused") val message: String,
        @Suppress("unused") val level: Int = 3,
        @Suppress("unused") val time: Long = System.currentTimeMillis()
    ) : AnalyticsEvent()

    @Suppress("unused")
    class ContentProtectionEnabled(
        @Suppress("unused") val contentProtection: ContentProtection
    ) : AnalyticsEvent()

    /**
     * The type is a plain String, so nothing limits it to the companion constants. The value is
     * typed Any, so a consumer must check its runtime type for each type.
     */
    class AudioOffloadChanged(
        val type: String,
        val value: Any,
    ) : AnalyticsEvent() {

        companion object {
            const val TYPE_ENABLED = "TYPE_ENABLED"
            const val TYPE_SCHEDULING = "TYPE_SCHEDULING"
            const val TYPE_SLEEPING = "TYPE_SLEEPING"
        }
    }

    @Suppress("unused")
    sealed class PeerNetwork : AnalyticsEvent() {

        /**
         * The id is open so that each subclass can narrow its type with an override; reading id on
         * a Piece then gives Id.Piece without a cast. MasterPlaylist, Chunklist and Initial always
         * pass Source.Cdn, while Piece and Partial take the caller's source.
         */
        sealed class Download(
            open val id: Id,
            val action: Action,
            val source: Source,
            val timestamp: Long
        ) : PeerNetwork() {

            class MasterPlaylist(
                override val id: Id.Base,
                action: Action,
                timestamp: Long
            ) : Download(id, action, Source.Cdn, timestamp)

            class Chunklist(
                override val id: Id.Base,
                action: Action,
                timestamp: Long
            ) : Download(id, action, Source.Cdn, timestamp)

            class Initial(
                override val id: Id.Base,
                action: Action,
                timestamp: Long
            ) : Download(id, action, Source.Cdn, timestamp)

            class Piece(
                override val id: Id.Piece,
                action: Action,
                source: Source,
                timestamp: Long
            ) : Download(id, action, source, timestamp)

            class Partial(
                override val id: Id.Partial,
                action: Action,
                source: Source,
                timestamp: Long
            ) : Download(id, action, source, timestamp)
        }

        /**
         * The Action marks whether the phase started, ended (with a byte count) or failed (with a
         * code), stamped with the given timestamp.
         */
        sealed class Timing(val action: Action, val timestamp: Long) : PeerNetwork() {

            class LoadConfig(action: Action, timestamp: Long) : Timing(action, timestamp)
            class IndexServer(action: Action, timestamp: Long) : Timing(action, timestamp)
            class Connector(action: Action, timestamp: Long) : Timing(action, timestamp)
        }

        class ErrorWarning(val code: String) : PeerNetwork()

        class PlaybackChanged(val version: String?, val playback: Boolean, val enabled: Boolean) :
            PeerNetwork() {

            /**
             * The result depends only on version: null or empty gives false, and any non-empty
             * version gives true, regardless of the playback and enabled flags.
             */
            val active: Boolean
                get() = version?.isNotEmpty() ?: false
        }

        /**
         * This is separate from AnalyticsEvent.Log and has no defaults, so the caller supplies
         * both the level and the message.
         */
        class Log(val level: Int, val message: String) : PeerNetwork()

        /**
         * Source is a plain interface with singleton objects, so `is Source.Cdn` or reference
         * equality tells the two apart. Because it is not sealed, other implementations are also
         * possible.
         */
        interface Source {
            object Cdn : Source
            object Peer : Source
        }
        interface Id {
            val channelId: String
            val uri: String

            /**
             * The data class generates equals and hashCode from both channelId and uri.
             */
            data class Base(
                override val channelId: String,
                override val uri: String
            ) : Id

            /**
             * The generated equals also compares uri, so two pieces that differ only in uri are
             * unequal; isSimilarTo is the comparison that ignores uri.
             */
            data class Piece private constructor(
                val pieceId: UInt,
                override val channelId: String,
                override val uri: String
            ) : Id {

                /**
                 * This is true only for another Piece with the same pieceId and channelId. For
                 * example, (5,"ch","a") and (5,"ch","b") are similar but not equal, and any Base
                 * or Partial gives false.
                 */
                fun isSimilarTo(other: Id) = other is Piece
                        && pieceId == other.pieceId
                        && channelId == other.channelId
            }

            data class Partial private constructor(
                val pieceId: UInt,
                val partialId: UInt,
                override val channelId: String,
                override val uri: String
            ) : Id {

                /**
                 * Both pieceId and partialId must match along with channelId. Two partials of the
                 * same piece with different partialId are not similar, and uri is ignored.
                 */
                fun isSimilarTo(other: Id) = other is Partial
                        && pieceId == other.pieceId
                        && partialId == other.partialId
                        && channelId == other.channelId
            }
        }

        /**
         * Start is a singleton, but End and Error are ordinary classes, so two instances holding
         * the same bytes or code are not equal under ==.
         */
        interface Action {
            object Start : Action
            /**
             * When bytes is omitted it is 0, so an End without a count cannot be told apart from
             * one that reports zero bytes.
             */
            class End(val bytes: Long = 0L) : Action
            class Error(val code: String) : Action
        }
    }
}
