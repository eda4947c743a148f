/*
 * Wraps a media3 ExoPlayer behind PlayablePlayer: prepare picks a MediaStream from a
 * MediaStreamSource, builds a new ExoPlayer with its own track selector, load control, renderers
 * and live speed control, and feeds it an HLS, DASH or progressive MediaSource that may be
 * concatenated and merged with external subtitles. Once the source is set, rebase reapplies
 * volume, speed, surface, audio focus, disabled tracks and pending seeks to the new instance.
 * ExoPlayer's player, analytics, audio offload and frame-metadata callbacks are turned into
 * PlayerEvent and AnalyticsEvent values for the listeners. A track change is either done in place
 * through TrackChangeHelper or TrackSelectionDelegate, or by re-preparing the whole source with a
 * new start stream. Work is meant to run on the handler's looper, and audio-focus callbacks are
 * posted back onto it.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.exocompat.convertExoTrackTypeToMediaTrackType
import com.naver.prismplayer.player.exocompat.convertTrackTypeToExoTrackType
import com.naver.prismplayer.player.exocompat.createTrackFromExoFormat
import com.naver.prismplayer.player.exocompat.mediaItemOf
import com.naver.prismplayer.player.exocompat.seekParametersOf
import com.naver.prismplayer.player.exocompat.toExoPlaybackStateString
import com.naver.prismplayer.utils.currentDisplaySize
import com.naver.prismplayer.scheduler.MAIN_HANDLER
import com.naver.prismplayer.scheduler.PLAYER_HANDLER
import com.naver.prismplayer.scheduler.PLAYER_LOOPER
import com.naver.prismplayer.scheduler.millisecondsAfter
import com.naver.prismplayer.scheduler.runOnHandler
import com.naver.prismplayer.utils.dimensionOf
import com.naver.prismplayer.utils.drmSessionProviderOf
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.findStreamAndGroupIndex
import com.naver.prismplayer.utils.selectableFrameworkContentProtectionOf
import android.content.Context
import android.graphics.Point
import android.media.MediaFormat
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.DebugClock
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker
import androidx.media3.exoplayer.hls.playlist.ExtendedHlsPlaylistTracker
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker
import androidx.media3.exoplayer.hls.playlist.HlsTemplatePlaylistTracker
import androidx.media3.exoplayer.hls.playlist.ManifestListener
import androidx.media3.exoplayer.metadata.NmssTrack
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.video.VideoFrameMetadataListener
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.metadata.id3.Id3Frame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleExtractor
import com.naver.prismplayer.CmcdLoggingConfiguration
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Feature
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.p2p
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.isSupported
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.UnknownMetadata
import com.naver.prismplayer.metadata.privFrameOf
import com.naver.prismplayer.multiview.MultiViewFrameMetadataHandler
import com.naver.prismplayer.multiview.MultiViewFrameMetadataListener
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.audio.AudioProcessorChain
import com.naver.prismplayer.player.audio.AudioProcessorCompat
import com.naver.prismplayer.player.audio.defaultAudioProcessorChainOf
import com.naver.prismplayer.player.exocompat.AudioSinkAdapter
import com.naver.prismplayer.player.exocompat.ExoUtils
import com.naver.prismplayer.player.exocompat.ExtendedDashParser
import com.naver.prismplayer.player.exocompat.ExtendedHlsPlaylistParserFactory
import com.naver.prismplayer.player.exocompat.ExtendedLivePlaybackSpeedControl
import com.naver.prismplayer.player.exocompat.ExtendedMediaCodecSelector
import com.naver.prismplayer.player.exocompat.ExtendedRenderersFactory
import com.naver.prismplayer.player.exocompat.UndeadAudioSink
import com.naver.prismplayer.player.exocompat.UnsupportedMediaFilter
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.DownloadTrack
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.trackselection.ExtendedTrackSelector
import com.naver.prismplayer.player.trackselection.LoadControlOverride
import com.naver.prismplayer.player.trackselection.TrackChangeHelper
import com.naver.prismplayer.player.trackselection.TrackSelectionDelegate
import com.naver.prismplayer.player.trackselection.bandwidthTrackSelectionFactoryOf
import com.naver.prismplayer.player.upstream.concreteDataFactoryName
import com.naver.prismplayer.player.upstream.createDataSourceFactory
import com.naver.prismplayer.player.upstream.createDefaultDataSourceFactory
import com.naver.prismplayer.player.upstream.httpDataSourceFactoryOf
import com.naver.prismplayer.player.upstream.uriDataKeyGenerator
import com.naver.prismplayer.utils.Footprint
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.utils.toUri
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import kotlin.math.min
import kotlin.properties.Delegates
import android.annotation.SuppressLint
import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.utils.SystemClockCompat

/**
 * Holds at most one ExoPlayer at a time. Each prepare resets session state, releases the previous
 * instance and builds a new one. The per-player fields (trackSelector, trackSelectionDelegate,
 * loadControlOverride, renderersFactory, audioSinkAdapter) are replaced together in
 * createExoPlayer and nulled together in releaseExoPlayer. The instance registers itself as
 * player, analytics and audio offload listener on every ExoPlayer it builds, and as frame-metadata
 * listener when a multi-track URL template is set.
 */
class OxePlayer(
    private val context: Context,
    private val audioSink: AudioSink? = null,
    internal val audioFocusHandler: AudioFocusHandler? = null,
    private val audioProcessors: Array<AudioProcessorCompat.Factory>? = null,
    private val dataInterceptors: List<DataInterceptor>? = null,
    private val looper: Looper = PLAYER_LOOPER,
    @Deprecated("Since 4.2401.1")
    private val dvaMeta: String? = null
) : androidx.media3.common.Player.Listener, AnalyticsListener, VideoFrameMetadataListener,
    ExoPlayer.AudioOffloadListener, PlayablePlayer {

    /**
     * A fixed label reported to callers as the engine version; it is not read from the library at
     * run time.
     */
    override val engineVersion: String = "media3@1.3.0"

    /**
     * The observer does not compare old and new values, so every assignment logs and emits
     * StateChanged, even when the state is assigned the value it already has.
     */
    override var state: Player.State by Delegates.observable(Player.State.IDLE) { _, _, newValue ->
        Logger.d(TAG, "onStateChanged: $newValue")
        invokeEvent(PlayerEvent.StateChanged(newValue))
    }

    /**
     * Computed once per instance. A display that reports a zero or negative width or height gives
     * 1920x1080. applyViewport reads this only when no explicit viewport size has been sent.
     */
    private val deviceSize: Point by lazy {
        context.currentDisplaySize.let { (w, h) ->
            if (w > 0 && h > 0) Point(w, h) else Point(1920, 1080)
        }
    }

    /**
     * Replaced by each prepare and copied again in prepareInternal. applyPlaybackParams and
     * restart change it on a running player, so the changed values are the ones the next restart
     * uses.
     */
    override var playbackParams: PlaybackParams = defaultPlaybackParamsOf()

    /**
     * Set to true on STATE_READY and to false by every reset. The position, duration and buffered
     * getters read ExoPlayer only while it is true and otherwise return the cached values.
     */
    override var prepared: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            Logger.d(TAG, "prepared: $newValue")
        }
    }

    /**
     * ExoPlayer gets the product of the user volume and volumeMultiplier, so 0.5 with a multiplier
     * of 0.2 plays at 0.1. Outside IDLE, a focus handler that reacts to volume changes is asked
     * again, and a zero result from setProperties stops playback through updatePlayWhenReady.
     */
    override var volume: Float = 1F
        set(value) {
            field = value
            exoPlayer?.volume = volumeMultiplier * value
            if (state == Player.State.IDLE) return
            // Without a focus handler a volume change never affects playWhenReady.
            audioFocusHandler ?: return
            if (audioFocusHandler.reactToVolumeChanges) {
                updatePlayWhenReady(audioFocusManager.setProperties(playWhenReady, value, state) != 0, reason = "volume")
            }
        }

    /**
     * Applied at once only when a player exists. rebase reapplies it to every new player, so a
     * speed set before prepare still takes effect.
     */
    override var playbackSpeed: Float = 1F
        set(value) {
            field = value
            exoPlayer?.playbackParameters = PlaybackParameters(value)
        }

    /**
     * Reuses the shared scheduler handlers for the player looper and the main looper, and creates
     * a new Handler only for any other looper.
     */
    private val handler: Handler by lazy {
        when (looper) {
            PLAYER_LOOPER -> PLAYER_HANDLER
            Looper.getMainLooper() -> MAIN_HANDLER
            else -> Handler(looper)
        }
    }

    /**
     * Decides how selectVideoTrack and selectAudioTrack switch tracks. RESTART re-prepares the
     * source; HELPER uses TrackChangeHelper; DELEGATE pins a resolution on the
     * TrackSelectionDelegate. reset sets it back to RESTART. findSelectedStream and
     * baseMediaSourceOf may raise it during prepare, and onTracksChanged lowers it to RESTART for
     * empty or non-adaptive bundles.
     */
    private var trackChangeStrategy = TrackChangeStrategy.RESTART

    /**
     * Written by the audio focus owner. The effective volume is volume * volumeMultiplier, and an
     * unchanged value returns early so ExoPlayer is not called again.
     */
    internal var volumeMultiplier: Float = 1F
        set(value) {
            if (field == value) return
            field = value
            exoPlayer?.volume = volume * field
        }

    /**
     * AudioFocusManager may call these from outside the player looper, so each callback posts its
     * work to handler before it touches any player field.
     */
    private val audioFocusOwner = object : AudioFocusOwner {
        override fun setVolumeMultiplier(volumeMultiplier: Float) {
            runOnHandler(handler) { this@OxePlayer.volumeMultiplier = volumeMultiplier }
        }

        override fun setPlayWhenReady(playWhenReady: Boolean) {
            runOnHandler(handler) { updatePlayWhenReady(playWhenReady, reason = "audioFocus") }
        }

        override fun onStateChange(state: Int) {
            runOnHandler(handler) { Logger.d(TAG, "Audio Focus State Change to $state") }
        }
    }

    /**
     * Replaced by the RELEASE_AUDIO_FOCUS action with a manager that has no focus handler. Every
     * later setProperties call goes to that replacement.
     */
    private var audioFocusManager: AudioFocusManager = AudioFocusManager(context, audioFocusOwner, audioFocusHandler)

    /**
     * findSelectedStream reads the mode only during prepare, so a change restarts the current
     * source, and only when that source is live, supports ultra-low latency and has a low-latency
     * stream. Setting the mode it already holds, or setting it before any source exists, does
     * nothing.
     */
    private var liveLatencyMode: LiveLatencyMode by Delegates.observable(LiveLatencyMode.REDUCED_LATENCY) { _, oldValue, newValue ->
        if (oldValue == newValue) return@observable
        val mediaStreamSource = mediaStreamSource ?: return@observable
        if (isLowLatencySupportable(mediaStreamSource)) {
            restart()
        }
    }

    /**
     * Holds the delayed timer that ends passive adaptation. It is cleared by every reset and at
     * the start of prepareInternal, so a timer from an earlier session cannot touch the delegate
     * of a newer one.
     */
    private val disposables = CompositeDisposable()

    /**
     * Maps the track type numbers used by selectTrack to a disabled flag. reset clears it,
     * including the soft reset at the start of every prepare.
     */
    private val trackDisables = mutableMapOf<Int, Boolean>()

    /**
     * Evaluated once per instance. When true, createExoPlayer prefers that HDR video MIME type
     * over the caller's preferred MIME types, and TrackChangeHelper receives the same flag.
     */
    private val dolbyVisionSupported = HdrType.isSupport(HdrType.DOLBY_VISION)

    /**
     * Shared by every external subtitle source built with parsing during extraction.
     * supportsFormat decides whether a real SubtitleExtractor or UnknownSubtitlesExtractor is
     * used.
     */
    private val subtitleParserFactory = DefaultSubtitleParserFactory()

    /**
     * Resolved in onTimelineChanged from pendingContentProtection, or from an AES-128 key URI
     * found in the HLS playlist. Only real changes are logged.
     */
    private var selectedContentProtection: ContentProtection? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            Logger.d(TAG, "selectedContentProtection: $newValue")
        }
    }

    /**
     * Set by the MULTIVIEW_FRAME_METADATA action and cleared by a hard reset.
     */
    internal var multiViewFrameMetadataListener: MultiViewFrameMetadataListener? = null
    /**
     * The handler is fed NmssTrack entries from handleMetadataOutput and render timestamps from
     * onVideoFrameAboutToBeRendered. The lambda forwards each result to whichever listener is set
     * at that moment, and to none when it is null.
     */
    private val multiViewFrameMetadataHandler = MultiViewFrameMetadataHandler { mappedPts, multiViewSei ->
        multiViewFrameMetadataListener?.onMultiViewFrameAboutToBeRendered(mappedPts, multiViewSei)
    }

    /**
     * Given only to the live HLS playlist tracker. Every refreshed media playlist is posted to the
     * handler, checked for a stuck refresh, and stored as lastHlsMediaPlaylist only if that check
     * passes, so the next comparison uses the last good playlist.
     */
    private val hlsManifestListener = object : ManifestListener {
        override fun onManifestChanged(uri: Uri, manifest: HlsPlaylist) {
            runOnHandler(handler) {
                if (manifest is HlsMediaPlaylist && !assertPlaylistStuck(manifest)) {
                    lastHlsMediaPlaylist = manifest
                }
            }
        }
    }

    /**
     * Receives the live offset, the target offset, the chosen speed and the quick flag from
     * ExoPlayer's live speed control. The logcat line is skipped while DEBUG is false; the
     * analytics event is always sent when a listener exists.
     */
    private val livePlaybackSpeedControlEvent: (Long, Long, Float, Boolean) -> Unit = { offset, target, speed, quick ->
        if (Logger.enableLogcat && DEBUG) {
            Logger.d(TAG, "Live Latency: offset=$offset, target=$target, speed=$speed, quick=$quick")
        }
        analyticsEventListener?.invoke(AnalyticsEvent.LiveSpeedControlUpdated(offset, target, speed, quick))
    }

    /**
     * Cached timing that the getters return while not prepared, so callers see the last known
     * values between a re-prepare and the next STATE_READY. A prepare with reset set to true
     * zeroes both.
     */
    private var _currentPosition: Long = 0L
    private var _duration: Long = 0L
    private var _videoHeight: Int? = null
    private var _videoWidth: Int? = null
    /**
     * A one-shot flag armed by a restart whose extras carry ASSERT_PLAYLIST_STUCK; the next
     * playlist check clears it.
     */
    private var assertPlaylistStuck = false
    private var audioProcessorChain: AudioProcessorChain? = null
    private var audioSinkAdapter: AudioSinkAdapter? = null
    private var bandwidthMeter: DefaultBandwidthMeter? = null
    /**
     * Emits Dimension only when the value changes to a non-null value. Setting null is silent.
     * DIMENSION_REQUIRE re-emits the current value itself when it has not changed.
     */
    private var dimension: MediaDimension? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (value != null) {
                invokeEvent(PlayerEvent.Dimension(value))
            }
        }
    private var exoPlayer: ExoPlayer? = null
    private var features: Set<Feature>? = null
    internal var lastHlsMediaPlaylist: HlsMediaPlaylist? = null
    private var livePlaybackSpeedControl: ExtendedLivePlaybackSpeedControl? = null
    private var loadControlOverride: LoadControlOverride? = null
    /**
     * Set by baseMediaSourceOf for low-latency streams and reported at the end of prepare as
     * LiveLatencyChanged with LOW_LATENCY or REDUCED_LATENCY.
     */
    private var lowLatencyPlayback = false
    /**
     * Set when a low-latency DASH source is built. The next track update under DELEGATE clears it
     * and reselects the stored video and audio ids, so the delegate gets the resolution pin.
     */
    internal var needDelegateRebase = false
    private var peerNetworkUriResolver: ResolvingDataSource.Resolver? = null
    private var pendingContentProtection: ContentProtection? = null
    /**
     * A seek target kept when seekTo runs before any player exists. rebase applies it after the
     * start position and then zeroes it, so only positive values count as pending.
     */
    internal var pendingSeekPosition: Long = 0L
    /**
     * Set by the LIVE_EDGE action; a payload that is not a Boolean stores null. On a time-machine
     * source a true value makes changeStream skip restoring the old position, and the new session
     * starts wherever the source's start position puts it.
     */
    internal var playingInLiveEdge: Boolean? = null
    private var renderedFirstFrame = false
    private var renderersFactory: ExtendedRenderersFactory? = null
    /**
     * Armed by seekTo only while prepared, so SeekFinished always follows a SeekStart. The next
     * STATE_READY emits SeekFinished and clears the flag.
     */
    private var shouldSendSeekFinished: Boolean = false
    private var trackChangeHelper: TrackChangeHelper? = null
    private var trackSelectionDelegate: TrackSelectionDelegate? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Explicit viewport from VIEWPORT_SIZE_CHANGED. While either value is 0 or less, applyViewport
     * falls back to the display size.
     */
    private var viewportWidth = 0
    private var viewportHeight = 0

    override var playingAd: Boolean = false
        private set

    /**
     * A null surface makes applyViewport give the delegate -1 for both sizes. When
     * WORKAROUND_BROKEN_RENDERING is set, the video renderer stays disabled until a surface
     * arrives. A surface set before any player exists is applied later by rebase.
     */
    override var surface: Surface? = null
        set(value) {
            field = value
            Logger.d(TAG, "surface: $value <- $field")
            applyViewport(value != null)
            exoPlayer?.let {
                it.setVideoSurface(value)
                if (WORKAROUND_BROKEN_RENDERING) {
                    setRendererDisabled(C.TRACK_TYPE_VIDEO, value == null)
                }
            }
        }

    override var eventListener: ((PlayerEvent) -> Unit)? = null

    override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null

    override var mediaStreamSource: MediaStreamSource? = null

    override var currentStream: MediaStream? = null

    override var throwable: Throwable? = null

    /**
     * Keys follow the numbering in selectTrack: 0 video, 1 audio, 2 text, 3 multi-track.
     */
    override val currentTrackMap: Map<Int, String>
        get() = mediaStreamSource?.selectedTrack ?: emptyMap()

    override val contentPosition: Long
        get() = currentPosition

    override val contentDuration: Long
        get() = duration

    /**
     * While prepared, ExoPlayer's position is clamped at 0 and, when the duration is positive,
     * capped at the duration, and the result is cached. For example, -200 becomes 0, and 61000
     * with a duration of 60000 becomes 60000. Otherwise the cached value is returned unchanged.
     */
    override val currentPosition: Long
        get() {
            fun clamped(value: Long) = value.coerceAtLeast(0L)
            if (prepared) {
                _currentPosition = if (duration > 0L) {
                    clamped(exoPlayer?.currentPosition ?: 0L).coerceAtMost(duration)
                } else {
                    clamped(exoPlayer?.currentPosition ?: 0L)
                }
            }
            return _currentPosition
        }

    /**
     * Before STATE_READY the buffered position equals the cached current position, so it is never
     * behind the playhead.
     */
    override val bufferedPosition: Long
        get() = if (prepared) { exoPlayer?.bufferedPosition ?: 0L } else { currentPosition }

    /**
     * Refreshed from ExoPlayer while prepared. An unknown duration comes back as C.TIME_UNSET,
     * which is negative, so the checks that test for a duration of 0 or less treat it as unknown.
     */
    override val duration: Long
        get() {
            if (prepared) {
                _duration = exoPlayer?.duration ?: 0L
            }
            return _duration
        }

    override val videoWidth: Int?
        get() = _videoWidth

    override val videoHeight: Int?
        get() = _videoHeight

    /**
     * In IDLE the focus manager is not asked, and the constant 2 is used instead; being nonzero,
     * it counts as allowed. Outside IDLE, a zero result from setProperties blocks playback unless
     * the handler allows playback without focus, the player is prepared and the user asked to
     * play. updatePlayWhenReady then ANDs that result with the requested value.
     */
    override var playWhenReady: Boolean = false
        set(value) {
            field = value
            val playerCommand = if (state != Player.State.IDLE) {
                audioFocusManager.setProperties(value, volume, state)
            } else {
                2
            }
            val playByAudioFocus = playerCommand != 0
            updatePlayWhenReady(
                playByAudioFocus || (audioFocusHandler?.allowPlaybackWithoutFocus == true && prepared && value),
                value,
                "playWhenReady(by user)"
            )
        }

    /**
     * Pushed at once to the current processor chain. reset sets it to null, and prepare captures
     * the value before that reset so the effects survive re-preparation.
     */
    override var audioEffectParams: Set<AudioEffectParams>? = null
        set(value) {
            field = value
            audioProcessorChain?.applyAudioEffectParams(value)
        }

    /**
     * The data source factory reads this through a lambda each time it asks, so a later
     * multi-track selection affects new requests without a re-prepare. Without a selection the
     * lambda passes an empty string.
     */
    private val multiTrackId: String?
        get() = currentTrackMap[3]

    /**
     * With a surface, the delegate gets the explicit viewport or, failing that, a square whose
     * side is the display's shorter side: a 1080x2340 display gives 1080x1080. Without a surface
     * both sizes are -1. Nothing happens before a delegate exists, and prepareInternal calls this
     * again for each new one.
     */
    private fun applyViewport(hasSurface: Boolean = surface != null) {
        val trackSelectionDelegate = trackSelectionDelegate ?: return
        if (hasSurface) {
            if (viewportWidth > 0 && viewportHeight > 0) {
                trackSelectionDelegate.viewportWidth = viewportWidth
                trackSelectionDelegate.viewportHeight = viewportHeight
            } else {
                val size = deviceSize.let { min(it.x, it.y) }
                trackSelectionDelegate.viewportWidth = size
                trackSelectionDelegate.viewportHeight = size
            }
        } else {
            trackSelectionDelegate.viewportWidth = -1
            trackSelectionDelegate.viewportHeight = -1
        }
    }

    /**
     * Applies new limits to a running player without re-preparing it. A max bitrate of 0 or less
     * reaches the delegate as 0, while the stored params keep the raw value. Seek parameters go to
     * ExoPlayer only when they change. The p2p configuration is only stored, so prepare reads it
     * on the next restart.
     */
    private fun applyPlaybackParams(params: PlaybackParams) {
        trackSelectionDelegate?.let {
            if (it.maxBitrate != params.maxBitrate) {
                it.maxBitrate = if (params.maxBitrate > 0L) params.maxBitrate else 0L
            }
        }
        playbackParams.maxBitrate = params.maxBitrate

        if (params.seekParams != playbackParams.seekParams) {
            exoPlayer?.setSeekParameters(seekParametersOf(params.seekParams))
            playbackParams.seekParams = params.seekParams
        }

        if (params.p2pConfiguration != playbackParams.p2pConfiguration) {
            playbackParams.p2pConfiguration = params.p2pConfiguration
        }
    }

    /**
     * Audio Focus manager 로부터 결정된 playWhenReady 상태를 exoPlayer 에게 적용한다.
     */
    internal fun updatePlayWhenReady(playWhenReadyByAudioFocus: Boolean, playWhenReady: Boolean = this.playWhenReady, reason: String = "") {
        // Focus callbacks pass only their own decision, so the stored user value fills the second
        // argument; focus true with the user value false keeps ExoPlayer paused.
        Logger.d(TAG, "updatePlayWhenReady: playWhenReadyByAudioFocus=$playWhenReadyByAudioFocus, playWhenReady=$playWhenReady, by=`$reason`")
        exoPlayer?.playWhenReady = (playWhenReadyByAudioFocus && playWhenReady)
    }

    /**
     * A source with no stream sets emits an Error event and returns before anything is reset or
     * released. A reset value of true clears the first-frame flag and the cached timing and later
     * sends TimelineChanged. restart and track switches pass false, which keeps these and skips
     * that event.
     */
    override fun prepare(mediaStreamSource: MediaStreamSource, playbackParams: PlaybackParams, reset: Boolean) {
        if (mediaStreamSource.streamSets.isEmpty()) {
            invokeEvent(PlayerEvent.Error(IllegalArgumentException("Source Error")))
            return
        }
        if (reset) {
            renderedFirstFrame = false
            _currentPosition = 0L
            _duration = 0L
        }

        // Captured before reset sets audioEffectParams to null, so the caller's effects can be
        // reinstalled further down.
        var replaceAudioEffectParams = audioEffectParams

        // Session state and the old player are gone before a stream is chosen. If no stream is
        // found, the method returns with no player and with the state left as it was.
        reset(reset)
        releaseExoPlayer()

        var selectedStream = findSelectedStream(mediaStreamSource) ?: return
        Logger.d(TAG, "prepare : selectedStream #id = ${selectedStream.id} #uri = ${selectedStream.uri} features=${mediaStreamSource.features}")
        this.playbackParams = playbackParams
        this.currentStream = selectedStream
        this.mediaStreamSource = mediaStreamSource
        val features = mediaStreamSource.features.also { this.features = it }
        state = Player.State.PREPARING
        // The cache id from params takes priority over the media id. Any cache work already
        // running for that id is cancelled before this playback starts loading.
        val contentId = playbackParams.cacheId ?: mediaStreamSource.mediaId
        val seekTo = mediaStreamSource.startPosition

        // SecureVod
        val secureVod = selectedStream.contentProtections?.firstOrNull { it.protectionSystem == ProtectionSystem.SECURE_VOD }
        if (secureVod != null && MediaStreamProtocol.guess(selectedStream.uri) == MediaStreamProtocol.FILE) {
            selectedStream = selectedStream.copyWith(
                uri = "https:/${selectedStream.uri.path ?: ""}".replace(".zip", ".m3u8", true).toUri(),
                protocol = MediaStreamProtocol.HLS
            )
        }
        // The meter survives soft resets, so bandwidth estimates carry across restarts and track
        // switches. Only a hard reset drops it and makes this fetch a new one.
        val bandwidthMeter = bandwidthMeter ?: ExoUtils.getOrCreateBandwidthMeter(context).also { this.bandwidthMeter = it }
        val httpDataSourceFactory = httpDataSourceFactoryOf(
            context,
            connectTimeoutMs = playbackParams.connectionTimeoutMs,
            readTimeoutMs = playbackParams.readTimeoutMs,
            cronet = features.contains(Feature.CRONET_SUPPORT)
        )
        if (contentId != null) {
            PrismPlayerCache.cancel(contentId)
        }
        // Priority order: the secure VOD entry, then one the framework can select, then a secure
        // live entry. It takes effect in onTimelineChanged once a manifest exists.
        pendingContentProtection = selectedContentProtectionOf(secureVod, selectedStream.contentProtections)

        // MediaSource 생성에 의존하는 값들
        val playParams = if (selectedStream.isLowLatency && selectedStream.protocol == MediaStreamProtocol.DASH) {
            lowLatencyDashPlaybackParamsOf(playbackParams)
        } else {
            playbackParams
        }
        if (reset) {
            invokeEvent(PlayerEvent.TimelineChanged(selectedStream, TAG))
        }
        // Null when the source has no dimension, in which case the setter stays silent.
        dimension = baseMediaDimensionOf(selectedStream, mediaStreamSource.dimension)

        // Audio Normalize
        replaceAudioEffectParams = if (mediaStreamSource !is ConcatenatedMediaStreamSource) {
            replaceAudioEffectParams ?: mediaStreamSource.audioNormalizeParam?.run { setOf(this) }
        } else {
            null
        }
        audioEffectParams = replaceAudioEffectParams
        // create audio processor chain.
        val chain = defaultAudioProcessorChainOf(audioProcessors, audioEffectParams)?.apply {
            eventListener = { this@OxePlayer.eventListener?.invoke(it) }
            analyticsEventListener = { this@OxePlayer.analyticsEventListener?.invoke(it) }
        }
        audioProcessorChain = chain

        // createExoPlayer stores the new trackSelector in a field, and trackChangeHelperOf needs
        // it, so the helper must be built after the player.
        val player = createExoPlayer(playParams, bandwidthMeter, audioSink, chain, mediaStreamSource.features)
        trackChangeHelper = trackChangeHelperOf(mediaStreamSource, trackSelector)
        // The peer-network resolver is used only when P2P is supported and enabled and the
        // PEER_NETWORK_URI_RESOLVER action has supplied one; otherwise no resolvers are passed.
        val uriResolvers = if (Feature.P2P.isSupported(mediaStreamSource.features) && playParams.p2pConfiguration.enabled) {
            peerNetworkUriResolver?.let { listOf(it) }
        } else {
            null
        }
        // mediaSourceOf is evaluated as an argument before prepareInternal runs, so the strategy
        // and low-latency flags set inside baseMediaSourceOf are in place when prepareInternal
        // reads them.
        prepareInternal(
            mediaSourceOf(mediaStreamSource, selectedStream, httpDataSourceFactory, contentId, uriResolvers),
            player,
            playParams,
            audioEffectParams,
            mediaStreamSource.features
        )
        // prepareInternal has just assigned exoPlayer, so the non-null assertion holds. rebase
        // applies the source's start position after the media source is set.
        rebase(exoPlayer!!, seekTo)

        invokeAnalyticsEvent(AnalyticsEvent.LowLatencyStateUpdated(selectedStream.isLowLatency))
        invokeEvent(PlayerEvent.LiveLatencyChanged(if (lowLatencyPlayback) LiveLatencyMode.LOW_LATENCY else LiveLatencyMode.REDUCED_LATENCY))
        invokeAnalyticsEvent(AnalyticsEvent.ActiveHttpDataSource(httpDataSourceFactory.concreteDataFactoryName))
    }

    /**
     * Releases the previous sink adapter and player, then builds selector, load control, renderers
     * and live speed control, stores each in its field, and builds ExoPlayer on the configured
     * looper with listeners attached. It does not assign exoPlayer; prepareInternal does that.
     */
    private fun createExoPlayer(
        params: PlaybackParams,
        bandwidthMeter: BandwidthMeter,
        audioSink: AudioSink?,
        audioProcessorChain: AudioProcessorChain? = null,
        features: Set<Feature>
    ): ExoPlayer {
        Logger.d(TAG, "createPlayer: params =$params, audioSink = $audioSink")

        audioSinkAdapter?.release()
        exoPlayer?.release()
        // A new TrackSelectionDelegate is made for each player and shared with the bandwidth
        // selection factory, so later writes to its fields (viewport, fixedResolution, maxBitrate)
        // steer adaptive selection.
        val (control, trackSelection) = createLoadControlAndTrackSelection(
            params,
            TrackSelectionDelegate().also { trackSelectionDelegate = it }
        )
        val loadControlOverride = LoadControlOverride(control).also { this.loadControlOverride = it }
        // The selector may exceed video constraints when no track fits. It prefers the HDR MIME
        // type or else the caller's list, prefers the E-AC-3 JOC audio MIME type, ignores the
        // default-selection flag on text tracks, and turns audio offload on or off from params
        // without requiring gapless or speed-change support.
        val trackSelector = ExtendedTrackSelector(context, trackSelection).apply {
            val builder = buildUponParameters()
                .setExceedVideoConstraintsIfNecessary(true)
                .apply {
                    if (dolbyVisionSupported) {
                        setPreferredVideoMimeType(MimeTypes.VIDEO_DOLBY_VISION)
                    } else if (params.preferredVideoMimeTypes.isNotEmpty()) {
                        setPreferredVideoMimeTypes(*params.preferredVideoMimeTypes.toTypedArray())
                    }
                }
                .setPreferredAudioMimeType(MimeTypes.AUDIO_E_AC3_JOC)
                .setIgnoredTextSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .setAudioOffloadPreferences(
                    TrackSelectionParameters.AudioOffloadPreferences.Builder()
                        .setAudioOffloadMode(if (params.audioOffload) TrackSelectionParameters.AudioOffloadPreferences.AUDIO_OFFLOAD_MODE_ENABLED else TrackSelectionParameters.AudioOffloadPreferences.AUDIO_OFFLOAD_MODE_DISABLED)
                        .setIsGaplessSupportRequired(false)
                        .setIsSpeedChangeSupportRequired(false)
                        .build()
                )
            // buildUponParameters on this selector returns the DefaultTrackSelector builder type,
            // and the cast relies on that to reach build.
            setParameters((builder as DefaultTrackSelector.Parameters.Builder).build())
        }
        // The caller's sink is wrapped in a new adapter for each player, and that adapter is
        // released along with the player it belongs to.
        val audioSinkAdapter = audioSink?.let { AudioSinkAdapter().also { adapter -> adapter.sink = UndeadAudioSink(audioSink) } }
        this.trackSelector = trackSelector
        this.audioSinkAdapter = audioSinkAdapter
        this.features = features
        val renderersFactory = ExtendedRenderersFactory(
            context,
            analyticsEventListener,
            audioSinkAdapter,
            audioProcessorChain,
            features,
            params.audioOffload,
            this
        ).apply {
            // setAllowedVideoJoiningTimeMs and the MIME selection all come from the features and
            // params of this session.
            setMediaCodecSelector(ExtendedMediaCodecSelector(features))
            setAllowedVideoJoiningTimeMs(params.allowedVideoJoiningTimeMs)
        }
        this.renderersFactory = renderersFactory
        // A new Handler on the same looper carries the speed-control events.
        val livePlaybackSpeedControl = ExtendedLivePlaybackSpeedControl(handler = Handler(looper)).apply {
            setEventCallback(livePlaybackSpeedControlEvent)
        }
        this.livePlaybackSpeedControl = livePlaybackSpeedControl
        val exoPlayer = ExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControlOverride)
            .setBandwidthMeter(bandwidthMeter)
            .setUsePlatformDiagnostics(false)
            .setLooper(looper)
            .setClock(DebugClock(analyticsEventListener))
            .setLivePlaybackSpeedControl(livePlaybackSpeedControl)
            .build()
        // The chain needs ExoPlayer's internal playback looper, which exists only once build has
        // returned.
        audioProcessorChain?.playbackLooper = exoPlayer.playbackLooper

        initListener(exoPlayer)
        return exoPlayer
    }

    /**
     * The load control uses the four buffer durations from params; the selection factory is the
     * bandwidth-based one, bound to the given delegate. The ABR strategy name appears only in the
     * log, and the same factory is built whatever the strategy.
     */
    private fun createLoadControlAndTrackSelection(
        params: PlaybackParams,
        trackSelectionDelegate: TrackSelectionDelegate
    ): Pair<LoadControl, ExoTrackSelection.Factory> {
        fun createBandwidthTrackSelection(): ExoTrackSelection.Factory {
            return bandwidthTrackSelectionFactoryOf(params, trackSelectionDelegate)
        }

        Logger.i(TAG, "create '${params.abrStrategy.name}' TrackSelection")
        return DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                params.minBufferMs,
                params.maxBufferMs,
                params.bufferForPlaybackMs,
                params.bufferForPlaybackAfterRebufferMs
            )
            .build() to createBandwidthTrackSelection()
    }

    /**
     * Detaches every listener before release so late callbacks from the old instance do not reach
     * this object. Then it drops all per-player references and clears the speed-control callback.
     * Safe to call when no player exists; each step is null-guarded.
     */
    private fun releaseExoPlayer() {
        exoPlayer?.run {
            clearVideoFrameMetadataListener(this@OxePlayer)
            removeListener(this@OxePlayer)
            removeAnalyticsListener(this@OxePlayer)
            removeAudioOffloadListener(this@OxePlayer)
        }
        audioSinkAdapter?.release()
        exoPlayer?.release()
        loadControlOverride = null
        audioSinkAdapter = null
        trackSelectionDelegate = null
        audioProcessorChain = null
        trackSelector = null
        exoPlayer = null
        features = null
        renderersFactory = null

        livePlaybackSpeedControl?.setEventCallback(null)
        livePlaybackSpeedControl = null
    }

    /**
     * Ignored without a source or while IDLE or FINISHED. Any track type other than 0 to 3 is
     * dropped silently, with no event.
     */
    override fun selectTrack(trackType: Int, id: String?) {
        if (mediaStreamSource == null || state == Player.State.IDLE || state == Player.State.FINISHED) {
            Logger.d(TAG, "selectTrack: mediaStreamSource = ${mediaStreamSource == null}, state == $state")
            return
        }
        when (trackType) {
            0 -> selectVideoTrack(id)
            1 -> selectAudioTrack(id)
            2 -> selectTextTrack(id)
            3 -> selectMultiTrack(id)
        }
    }

    /**
     * The flag is stored even before a player exists, and rebase replays the stored flags onto the
     * next player. The renderer switch and the TrackDisabled event happen only when a player is
     * present.
     */
    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        trackDisables[trackType] = disabled

        // player instance 가 생성된 이후부터 rendererType 을 검사한다
        if (exoPlayer == null) return

        val rendererType = convertTrackTypeToExoTrackType(trackType)
        setRendererDisabled(rendererType, disabled)
        invokeEvent(PlayerEvent.TrackDisabled(disabled, trackType))
    }

    override fun isTrackDisabled(trackType: Int): Boolean {
        return trackDisables[trackType] ?: false
    }

    /**
     * Records the id first. A target in another stream group, or a missing helper under HELPER,
     * leads to changeBaseStream and a full re-prepare. Under HELPER the helper switches in place
     * and a refusal re-prepares. Under DELEGATE the delegate is pinned to the track's resolution,
     * or to 0 when it has none. A null id clears the pin.
     */
    internal fun selectVideoTrack(id: String?) {
        Logger.d(TAG, "selectVideoTrack: id=$id")
        val mediaStreamSource = mediaStreamSource ?: return
        updateSelectedTrack(0, id)
        if (id != null) {
            // An unknown id returns before TrackChanged is emitted, but updateSelectedTrack has
            // already stored it.
            val (stream, groupIndex) = mediaStreamSource.streamSets.findStreamAndGroupIndex(id)
                ?: run {
                    Logger.d(TAG, "selectVideoTrack: no id matched")
                    return
                }
            val selectedGroupIndex = mediaStreamSource.selectedTrackGroupIndex
            when (trackChangeStrategy) {
                TrackChangeStrategy.HELPER -> {
                    when {
                        trackChangeHelper == null -> {
                            changeBaseStream(stream, groupIndex)
                        }
                        groupIndex != selectedGroupIndex -> {
                            Logger.d(TAG, "selectVideoTrack: trackChangeHelper change different group [$groupIndex, $selectedGroupIndex] ")
                            changeBaseStream(stream, groupIndex)
                        }
                        else -> {
                            // A stream that does not carry a VideoTrack ends the call with no
                            // group update and no event.
                            val videoTrack = (stream.track as? VideoTrack) ?: return
                            checkNotNull(trackChangeHelper).also {
                                if (!it.changeVideoTrack(videoTrack)) {
                                    // 컨트롤 하지 못한 경우 다시 전체 prepare
                                    changeStream(stream)
                                }
                            }
                        }
                    }
                }
                TrackChangeStrategy.DELEGATE -> {
                    if (groupIndex != selectedGroupIndex) {
                        Logger.d(TAG, "selectVideoTrack: change different group")
                        changeBaseStream(stream, groupIndex)
                    } else {
                        // A pinned resolution of 0 lets adaptive selection run freely again.
                        val currentVideoTrackResolution = (stream.track as? VideoTrack)?.resolution
                        val videoTrack = (stream.track as? VideoTrack) ?: return
                        Logger.d(TAG, "selectVideoTrack: Delegate videoTrack=$videoTrack")
                        trackChangeHelper?.preferVideoMimeType(videoTrack, true)
                        if (currentVideoTrackResolution != null && currentVideoTrackResolution > 0) {
                            trackSelectionDelegate?.fixedResolution = currentVideoTrackResolution
                        } else {
                            trackSelectionDelegate?.fixedResolution = 0
                        }
                    }
                }
                else -> {
                    changeBaseStream(stream, groupIndex)
                }
            }
            // Stored even when the in-place switch failed and fell back to re-preparing, so the
            // recorded group always matches the target.
            updateSelectedTrackGroup(groupIndex)
        } else {
            trackSelectionDelegate?.fixedResolution = 0
            if (WORKAROUND_ALLOW_VIDEO_TRACK_NULL) {
                // The fallback stream is the first stream of the first group whose streams are all
                // audio-only; it is prepared as a new session and its group is recorded.
                val awesomebarStream = mediaStreamSource.streamSets.firstOrNull { it.mediaStreams.all { stream -> stream.isAudioOnly } }?.mediaStreams?.firstOrNull()
                if (awesomebarStream != null) {
                    changeStream(awesomebarStream)
                    mediaStreamSource.streamSets.findStreamAndGroupIndex(awesomebarStream.id)
                        ?.let { updateSelectedTrackGroup(it.second) }
                }
            }
        }
        invokeTrackChanged(0, id)
    }

    /**
     * A null id or an unknown id returns without emitting TrackChanged. A switch to another group
     * is allowed only when both the current and the target group are non-empty and hold only audio
     * streams. Any other cross-group request is dropped silently after the id was recorded.
     */
    internal fun selectAudioTrack(id: String?) {
        val mediaStreamSource = mediaStreamSource ?: return
        id ?: return
        Logger.d(TAG, "selectAudioTrack : id=$id")
        updateSelectedTrack(1, id)
        val (stream, groupIndex) = mediaStreamSource.streamSets.findStreamAndGroupIndex(id) ?: return
        val selectedGroupIndex = mediaStreamSource.selectedTrackGroupIndex
        when (trackChangeStrategy) {
            TrackChangeStrategy.HELPER, TrackChangeStrategy.DELEGATE -> {
                if (groupIndex != selectedGroupIndex) {
                    // 다른 그룹으로의 변경은 현재 그룹과 대상 그룹이 모두 audio only 인 경우에만 허용한다.
                    val currentGroupAudioOnly = mediaStreamSource.streamSets[selectedGroupIndex].mediaStreams.takeIf { it.isNotEmpty() }
                        ?.all { it.isAudioOnly } ?: return
                    if (!currentGroupAudioOnly) return
                    val newGroupAudioOnly = mediaStreamSource.streamSets[groupIndex].mediaStreams.takeIf { it.isNotEmpty() }
                        ?.all { it.isAudioOnly } ?: return
                    if (!newGroupAudioOnly) return

                    changeBaseStream(stream, groupIndex)
                } else {
                    // A same-group switch needs a helper, and checkNotNull throws if none exists.
                    // The stream's track must be an AudioTrack for the cast. A helper that refuses
                    // only logs; playback keeps the old audio.
                    val helper = checkNotNull(trackChangeHelper)
                    val audioTrack = stream.track as AudioTrack
                    if (!helper.changeAudioTrack(audioTrack)) {
                        Logger.d(TAG, "selectAudioTrack : ChangeAudioTrack failed")
                    }
                }
            }
            else -> {
                changeBaseStream(stream, groupIndex)
            }
        }
        updateSelectedTrackGroup(groupIndex)
        invokeTrackChanged(1, id)
    }

    /**
     * The id is stored even when null, but only a non-null id with a source reaches the helper. A
     * track counts as exclusive when the source lists it as not embedded. An id missing from
     * textTracks counts as not exclusive.
     */
    private fun selectTextTrack(id: String?) {
        updateSelectedTrack(2, id)
        id ?: return
        val mediaStreamSource = mediaStreamSource ?: return
        val isExclusive = mediaStreamSource.textTracks?.find { it.id == id }?.embedded?.not() ?: false
        trackChangeHelper?.changeTextTrack(id, isExclusive)
        invokeTrackChanged(2, id)
    }

    /**
     * Only records the id and emits TrackChanged; the data source factory reads it later through
     * multiTrackId.
     */
    private fun selectMultiTrack(id: String?) {
        updateSelectedTrack(3, id)
        invokeTrackChanged(3, id)
    }

    /**
     * Prefers an adaptive stream from the target group, so the new session can keep adapting. If
     * the group has such an entry, choosing a fixed 720p stream from it prepares the adaptive
     * entry instead. The given stream is used when the group is missing, empty or has no adaptive
     * entry.
     */
    private fun changeBaseStream(stream: MediaStream, baseIndex: Int) {
        val streamSets = mediaStreamSource?.streamSets ?: return
        val baseStreamSet = streamSets.getOrNull(baseIndex)
        val mediaStream = baseStreamSet?.mediaStreams?.takeIf { it.size > 0 }?.find { it.track.isAdaptive }
        changeStream(mediaStream ?: stream)
    }

    private fun invokeTrackChanged(trackType: Int, id: String?) {
        invokeEvent(PlayerEvent.TrackChanged(trackType, id))
    }

    /**
     * Dispatches by action name; unknown names are ignored. For most actions a payload of the
     * wrong type is dropped by the safe cast. SOURCE_RESTART still restarts, with no params, when
     * its payload is missing or mistyped.
     */
    override fun sendAction(action: Action) {
        when (action.name) {
            "RELEASE_AUDIO_FOCUS" -> {
                // The old manager is reset first. The replacement has no focus handler, so later
                // setProperties calls go through a manager built without one.
                audioFocusManager.reset()
                audioFocusManager = AudioFocusManager(context, audioFocusOwner, null)
            }
            "DIMENSION_REQUIRE" -> {
                // Works out the stream-specific dimension from the source dimension. When it
                // equals the stored value the event is emitted by hand, because the setter stays
                // silent on equal values.
                mediaStreamSource?.dimension?.let { sourceDimension ->
                    val appliedDimension = currentStream?.let { it.dimensionOf(sourceDimension) }
                    Logger.d(TAG, "DIMENSION_REQUIRE dimension =$appliedDimension")
                    if (appliedDimension != null) {
                        if (dimension == appliedDimension) {
                            invokeEvent(PlayerEvent.Dimension(appliedDimension))
                        } else {
                            dimension = appliedDimension
                        }
                    }
                }
            }
            "LIVE_EDGE" -> playingInLiveEdge = action.userData as? Boolean
            "SOURCE_RESTART" -> {
                val params = action.userData as? RestartParams
                restart(params)
            }
            "LIVE_LATENCY_CHANGED" -> {
                (action.userData as? LiveLatencyMode)?.let { liveLatencyMode = it }
            }
            "PEER_NETWORK_URI_RESOLVER" -> {
                peerNetworkUriResolver = action.userData as? ResolvingDataSource.Resolver
            }
            "PLAYBACK_PARAMS" -> {
                (action.userData as? PlaybackParams)?.let { applyPlaybackParams(it) }
            }
            "MULTIVIEW_FRAME_METADATA" -> {
                multiViewFrameMetadataListener = action.userData as? MultiViewFrameMetadataListener
            }
            "VIEWPORT_SIZE_CHANGED" -> {
                (action.userData as? Point)?.let {
                    viewportWidth = it.x
                    viewportHeight = it.y
                    applyViewport()
                }
            }
        }
    }

    /**
     * Checks only once per armed restart and only when a previous playlist exists. Progress means
     * a higher media sequence, or the same sequence that newly gained an end tag. Last #120 with
     * current #120 and no end tag gives diff 0 and fails; current #121 passes. A failure reports
     * an IO playback error, stops the player and returns true so the caller does not store the
     * playlist.
     */
    internal fun assertPlaylistStuck(playlist: HlsMediaPlaylist): Boolean {
        fun describe(playlist: HlsMediaPlaylist): String {
            return "#${playlist.mediaSequence}${if (playlist.hasEndTag) " ENDED" else ""}"
        }

        val last = lastHlsMediaPlaylist ?: return false
        if (!assertPlaylistStuck) return false
        assertPlaylistStuck = false
        // hls 플레이리스트가 갱신된 개수가 0이하이다 = 재접속에도 변화가 없으면 플레이리스트 갱신 오류
        val diff = playlist.mediaSequence - last.mediaSequence
        if (diff <= 0L && !(diff == 0L && !last.hasEndTag && playlist.hasEndTag)) {
            Logger.d(TAG, "Playlist still stuck! curr= ${describe(playlist)}, last${describe(last)}")
            // The error is wrapped as a source ExoPlaybackException so handlePlayerError treats it
            // like any other playback failure.
            val error = ExtendedHlsPlaylistTracker
                .PlaylistRefreshException(playlist.baseUri.toUri(), true)
            val playbackException = ExoPlaybackException.createForSource(error, PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
            handlePlayerError(playbackException)
            // A hard stop clears lastHlsMediaPlaylist and the dimension, so a later restart starts
            // the comparison fresh.
            stop()
            return true
        }
        Logger.d(TAG, "Playlist restored! (from stuck)")
        return false
    }

    /**
     * Applies denied features, a lower max resolution and the offload choice from extras, then
     * restarts, and seeks afterwards only for a positive position. An AUDIO_OFFLOAD key that is
     * missing counts as false, so any restart with params can switch offload off. Without params
     * the stuck-playlist check is disarmed.
     */
    private fun restart(params: RestartParams?) {
        var seekPosition = 0L
        if (params != null) {
            if (!params.deniedFeatures.isEmpty()) {
                mediaStreamSource = mediaStreamSource?.denylist(params.deniedFeatures)
            }
            seekPosition = params.positionMs
            assertPlaylistStuck = params.extras["ASSERT_PLAYLIST_STUCK"] == true

            (params.extras["DOWNGRADE_MAX_RESOLUTION"] as? Int)?.also {
                playbackParams = playbackParams.copy(maxResolution = it)
            }

            val audioOffload = (params.extras["AUDIO_OFFLOAD"] as? Boolean) == true
            if (audioOffload != playbackParams.audioOffload) {
                playbackParams = playbackParams.copy(audioOffload = audioOffload)
                analyticsEventListener?.invoke(AnalyticsEvent.AudioOffloadChanged("TYPE_ENABLED", audioOffload))
            }
        } else {
            assertPlaylistStuck = false
        }
        restart()
        if (seekPosition > 0L) {
            seekTo(seekPosition)
        }
    }

    /**
     * A soft stop keeps the dimension, bandwidth meter and last HLS playlist. prepare with reset
     * false keeps the cached position and skips TimelineChanged. Returns false only when there is
     * no source.
     */
    internal fun restart(): Boolean {
        stop(false)
        val mediaStreamSource = mediaStreamSource
        if (mediaStreamSource == null) {
            Logger.d(TAG, "restart: mediaStreamSource is null")
            return false
        }
        prepare(mediaStreamSource, playbackParams, false)
        return true
    }

    override fun stop() {
        stop(true)
    }

    /**
     * A hard reset also drops the dimension, stuck-playlist state, multi-view listener and
     * bandwidth meter; a soft one keeps them for the next prepare.
     */
    private fun stop(hardReset: Boolean) {
        Logger.d(TAG, "stop: hardReset=$hardReset")
        exoPlayer?.stop()
        reset(hardReset)
    }

    /**
     * Leaves the state IDLE with no player and no source. Calling it again only repeats the
     * resets.
     */
    override fun release() {
        Logger.d(TAG, "release:")
        reset()
        mediaStreamSource = null
        renderedFirstFrame = false
        releaseExoPlayer()
        state = Player.State.IDLE
    }

    /**
     * In PAUSED, PLAYING, BUFFERING and FINISHED the target is clamped to [0, duration] when the
     * duration is positive. In other states, or with an unknown duration, it is passed through. A
     * seek to exactly the duration while PAUSED becomes the duration plus 1000 ms, so 60000 turns
     * into 61000.
     */
    override fun seekTo(positionMs: Long) {
        Logger.d(TAG, "seekTo: positionMs = $positionMs")
        var seekTo: Long = when (state) {
            Player.State.PAUSED, Player.State.PLAYING, Player.State.BUFFERING, Player.State.FINISHED -> if (duration <= 0L) { /* ExoPlayer.seekTo():: durationUs == C.TIME_UNSET 을 구분 */
                positionMs
            } else {
                positionMs.coerceAtLeast(0L).coerceAtMost(duration)
            }
            else -> positionMs
        }
        if (state == Player.State.PAUSED && positionMs == duration) {
            seekTo = duration + 1000
        }
        // SeekStart carries the requested position, not the clamped one; SeekFinished follows on
        // the next STATE_READY.
        if (prepared) {
            shouldSendSeekFinished = true
            invokeEvent(PlayerEvent.SeekStart(positionMs, currentPosition))
        }
        // Long.MAX_VALUE means the default position, which for a live stream is ExoPlayer's live
        // default position.
        if (positionMs == Long.MAX_VALUE) {
            exoPlayer?.seekToDefaultPosition()
        } else {
            // Without a player the target is kept, and rebase applies it to the next player.
            exoPlayer?.seekTo(seekTo) ?: run { pendingSeekPosition = seekTo }
        }
    }

    /**
     * Every reset clears focus, the helper, the strategy, effects, disabled tracks, the live-edge
     * flag and content protection. A hard reset also drops the dimension, stuck-playlist state,
     * the multi-view listener and the bandwidth meter. It does not release the player or clear the
     * source.
     */
    private fun reset(hardReset: Boolean = true) {
        prepared = false
        audioFocusManager.reset()

        trackChangeHelper?.reset()
        trackChangeHelper = null

        trackChangeStrategy = TrackChangeStrategy.RESTART
        audioProcessorChain = null
        disposables.clear()
        lowLatencyPlayback = false
        needDelegateRebase = false

        shouldSendSeekFinished = false

        audioEffectParams = null
        trackDisables.clear()
        playingInLiveEdge = null

        pendingContentProtection = null
        selectedContentProtection = null

        if (hardReset) {
            dimension = null
            assertPlaylistStuck = false
            lastHlsMediaPlaylist = null

            multiViewFrameMetadataListener = null
            multiViewFrameMetadataHandler.reset()

            bandwidthMeter = null
        }
    }

    /**
     * As a side effect this sets trackChangeStrategy, needDelegateRebase and lowLatencyPlayback
     * for low-latency streams, so it must run before prepareInternal reads the strategy. It then
     * builds the source type that matches the stream protocol, with the same DRM provider and
     * optional CMCD factory.
     */
    private fun baseMediaSourceOf(context: Context, mediaStreamSource: MediaStreamSource, baseStream: MediaStream, factory: DataSource.Factory, mediaItem: MediaItem): MediaSource {
        val drmSessionManagerProvider = drmSessionProviderOf(context, mediaStreamSource.features)
        if (baseStream.isLowLatency) {
            Logger.d(TAG, "createMediaSource : LowLatency Stream")
            // Low-latency DASH gets DELEGATE and arms the one-time rebase in onTracksChanged; any
            // other low-latency stream gets HELPER.
            trackChangeStrategy = if (baseStream.isLowLatency && baseStream.protocol == MediaStreamProtocol.DASH) {
                needDelegateRebase = true
                TrackChangeStrategy.DELEGATE
            } else {
                TrackChangeStrategy.HELPER
            }
            lowLatencyPlayback = true
        }
        val cmcdConfigurationFactory = cmcdConfigurationFactoryOf(mediaStreamSource)
        return when (baseStream.protocol) {
            MediaStreamProtocol.HLS -> {
                val playlistTrackerFactory = hlsPlaylistTrackerFactoryOf(baseStream, mediaStreamSource)
                val serviceOffsetAnchor: Long
                val serviceOffsetLimit: Long
                // Only a live time-machine HLS source gets an offset anchor of 5000 ms and a limit
                // of 10000 ms; every other HLS source passes 0 for both.
                if (!mediaStreamSource.isLive || !(mediaStreamSource.meta?.isTimeMachine ?: false)) {
                    serviceOffsetAnchor = 0L
                    serviceOffsetLimit = 0L
                } else {
                    serviceOffsetAnchor = 5000L
                    serviceOffsetLimit = 10000L
                }
                HlsMediaSource.Factory(factory).setAllowChunklessPreparation(mediaStreamSource.features.contains(Feature.CHUNKLESS_PREPARATION))
                    .setPlaylistTrackerFactory(playlistTrackerFactory)
                    .setDrmSessionManagerProvider(drmSessionManagerProvider)
                    .setPlaylistParserFactory(
                        ExtendedHlsPlaylistParserFactory(
                            mediaStreamSource.features,
                            if (playbackParams.enableResolutionFilter && playbackParams.minResolution > 0) playbackParams.minResolution..playbackParams.maxResolution else null,
                            playbackParams.initialResolutionCompat,
                            serviceOffsetAnchor,
                            serviceOffsetLimit
                        )
                    )
                    .apply {
                        cmcdConfigurationFactory?.let { setCmcdConfigurationFactory(it) }
                    }
                    .createMediaSource(mediaItem)
            }
            MediaStreamProtocol.DASH -> {
                DashMediaSource.Factory(factory).setDrmSessionManagerProvider(drmSessionManagerProvider).apply {
                    cmcdConfigurationFactory?.let { setCmcdConfigurationFactory(it) }
                }.run {
                    // A VOD stream with a manifest already fetched under its URI string is parsed
                    // locally. The stream is rewound first when it supports mark. Any parse
                    // failure falls back to a source that loads the manifest from the URI. Live
                    // sources always load it themselves.
                    val manifestData = mediaStreamSource.manifestResource?.streamMap?.get(baseStream.uri.toString())
                    if (manifestData == null || mediaStreamSource.isLive) {
                        createMediaSource(mediaItem)
                    } else {
                        val manifestParser = ExtendedDashParser(
                            manifestFilters = listOf(UnsupportedMediaFilter())
                        )
                        val parserFactory = setManifestParser(manifestParser)
                        runCatching {
                            if (manifestData.markSupported()) {
                                manifestData.reset()
                            }
                            parserFactory.createMediaSource(manifestParser.parse(baseStream.uri, manifestData), mediaItem)
                        }.getOrElse {
                            parserFactory.createMediaSource(mediaItem)
                        }
                    }
                }
            }
            else -> {
                ProgressiveMediaSource.Factory(factory).setDrmSessionManagerProvider(drmSessionManagerProvider)
                    .apply {
                        cmcdConfigurationFactory?.let { setCmcdConfigurationFactory(it) }
                    }
                    .createMediaSource(mediaItem)
            }
        }
    }

    /**
     * A non-empty concatenated source becomes one playable source per part. The first part uses
     * the stream already chosen; later parts use their start stream, then their first adaptive
     * stream, then their first stream. Parts with none of these are skipped. Any other source
     * yields a single playable source.
     */
    private fun mediaSourceOf(
        mediaStreamSource: MediaStreamSource,
        firstSelectedStream: MediaStream,
        httpDataSourceFactory: HttpDataSource.Factory,
        cacheKey: String?,
        uriResolvers: List<ResolvingDataSource.Resolver>? = null
    ): MediaSource {
        if (mediaStreamSource is ConcatenatedMediaStreamSource && mediaStreamSource.concatenatedSources.isNotEmpty()) {
            val concat = ConcatenatingMediaSource2.Builder()
            for ((index, source) in mediaStreamSource.concatenatedSources.withIndex()) {
                val selectedStream = if (index == 0) {
                    firstSelectedStream
                } else {
                    source.startStream
                        ?: source.streamSets.findStream() { it.track.isAdaptive }
                        ?: source.streamSets.firstOrNull()?.mediaStreams?.firstOrNull()
                }
                if (selectedStream != null) {
                    concat.add(playableMediaSourceOf(selectedStream, source, cacheKey, httpDataSourceFactory, uriResolvers))
                }
            }
            return concat.build()
        }
        return playableMediaSourceOf(firstSelectedStream, mediaStreamSource, cacheKey, httpDataSourceFactory, uriResolvers)
    }

    /**
     * Every part gets its own media item and data source factory, with the multi-track id read
     * lazily and the shared HTTP factory and resolvers. External subtitles are merged around the
     * base source.
     */
    private fun playableMediaSourceOf(
        selectedStream: MediaStream,
        mediaStreamSource: MediaStreamSource,
        cacheKey: String?,
        httpDataSourceFactory: HttpDataSource.Factory,
        uriResolvers: List<ResolvingDataSource.Resolver>? = null
    ): MediaSource {
        val features = mediaStreamSource.features
        val mediaItem = mediaItemOf(
            mediaStreamSource.mediaId,
            selectedStream,
            features,
            mediaStreamSource.isLive,
            playbackParams.lowLatencyLiveConfiguration
        )
        val dataSourceFactory = createDataSourceFactory(
            context,
            mediaStreamSource,
            playbackParams,
            null,
            selectedStream,
            cacheKey,
            { multiTrackId ?: "" },
            dataInterceptors,
            httpDataSourceFactory = httpDataSourceFactory,
            uriResolvers = uriResolvers
        )
        return textTracksIncludedMediaSourceOf(
            baseMediaSourceOf(context, mediaStreamSource, selectedStream, dataSourceFactory, mediaItem),
            features,
            mediaStreamSource.textTracks,
            httpDataSourceFactory,
            features.contains(Feature.PROGRESSIVE_SUBTITLE)
        )
    }

    /**
     * Returns the base source when there are no tracks, or when none is an external track with a
     * URI; embedded tracks come with the base source. With parsing during extraction, each
     * subtitle goes through an extractor. Otherwise it becomes a single-sample source with unknown
     * duration. The MIME type defaults to WebVTT.
     */
    private fun textTracksIncludedMediaSourceOf(
        baseMediaSource: MediaSource,
        features: Set<Feature>,
        textTracks: List<MediaText>?,
        httpDataSourceFactory: HttpDataSource.Factory,
        parseSubtitlesDuringExtraction: Boolean = false
    ): MediaSource {
        if (textTracks.isNullOrEmpty()) {
            return baseMediaSource
        }
        val externalTextTracks = textTracks.filter { !it.embedded && it.uri != null }
        if (externalTextTracks.isEmpty()) {
            return baseMediaSource
        }
        val dataSourceFactory = createDefaultDataSourceFactory(
            context,
            bandwidthMeter,
            dataInterceptors = dataInterceptors,
            features = features,
            httpDataSourceFactory = httpDataSourceFactory
        )
        val textSources = externalTextTracks.map { text ->
            if (parseSubtitlesDuringExtraction) {
                val format = Format.Builder()
                    .setSampleMimeType(text.mimeType ?: MimeTypes.TEXT_VTT)
                    .setLanguage(text.language)
                    .setSelectionFlags(C.SELECTION_FLAG_AUTOSELECT)
                    .setId(text.id)
                    .build()
                val extractorsFactory = ExtractorsFactory {
                    arrayOf<Extractor>(
                        if (subtitleParserFactory.supportsFormat(format)) {
                            SubtitleExtractor(subtitleParserFactory.create(format), format)
                        } else {
                            UnknownSubtitlesExtractor(format)
                        }
                    )
                }
                ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(MediaItem.fromUri(text.uri!!))
            } else {
                SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.SubtitleConfiguration.Builder(text.uri!!)
                        .setId(text.id)
                        .setMimeType(text.mimeType ?: MimeTypes.TEXT_VTT)
                        .setLanguage(text.language)
                        .setSelectionFlags(C.SELECTION_FLAG_AUTOSELECT)
                        .build(),
                    C.TIME_UNSET
                )
            }
        }
        // The merged source puts the base first and then the subtitles; the check for an empty
        // list never fails here because externalTextTracks was non-empty.
        return textSources.takeIf { it.isNotEmpty() }?.let {
            MergingMediaSource(*(mutableListOf(baseMediaSource) + it).toTypedArray())
        } ?: baseMediaSource
    }

    private fun initListener(exoPlayer: ExoPlayer) {
        exoPlayer.addListener(this)
        exoPlayer.addAnalyticsListener(this)
        exoPlayer.addAudioOffloadListener(this)
        // Frame metadata is requested only when the source has a multi-track URL template, since
        // only then does multi-view handling need per-frame timestamps.
        if (!mediaStreamSource?.multiTrackUrlTemplate.isNullOrEmpty()) {
            exoPlayer.setVideoFrameMetadataListener(this)
        }
    }

    /**
     * Configures the new delegate, stores the player and a copy of the params, applies non-default
     * seek parameters, and only then sets the source and prepares. The delegate must be ready
     * before prepare, because track selection starts with it.
     */
    private fun prepareInternal(
        mediaSource: MediaSource,
        exoPlayer: ExoPlayer,
        playbackParams: PlaybackParams,
        audioEffectParams: Set<AudioEffectParams>?,
        features: Set<Feature>
    ) {
        Logger.v(TAG, "prepareInternal: source=$mediaSource player=$exoPlayer, features=$features")
        disposables.clear()
        trackSelectionDelegate?.apply {
            // Without the hardware decoder feature the max resolution is scaled by 0.7, so 1080
            // becomes 756.
            val resolutionGuide = if (features.contains(Feature.VIDEO_HW_DECODER)) 1.0f else 0.7f
            initialResolution = playbackParams.initialResolutionCompat
            minResolution = playbackParams.minResolution
            maxResolution = (playbackParams.maxResolution * resolutionGuide).toInt()
            maxBitrate = playbackParams.maxBitrate
            // Passive adaptation needs a positive initial resolution; handleRenderedFirstFrame
            // later ends it after a delay.
            passiveAdaptation = playbackParams.initialResolutionCompat > 0 && playbackParams.passiveAdaptation
            minDurationForSwitchToSteadyState = playbackParams.minDurationForSwitchToSteadyState
            reduceDataUsage = playbackParams.reduceDataUsage
            fitToViewport = playbackParams.fitToViewport
            allowTrickAudioIntoVideo = Feature.TRICK_AUDIO_INTO_VIDEO in features
            // Under DELEGATE the cap becomes the resolution of the currently selected video track,
            // when that track is known and has a positive resolution.
            if (trackChangeStrategy == TrackChangeStrategy.DELEGATE) {
                currentVideoTrackResolutionOf(currentTrackMap[0])?.also {
                    maxResolution = it
                }
            }
            applyViewport()
            // When not passive, the load-control overrides are dropped at once instead of after
            // the first frame.
            if (!passiveAdaptation) {
                loadControlOverride?.clearOverrides()
            }
        }
        this.exoPlayer = exoPlayer
        this.playbackParams = playbackParams.copy()
        this.audioEffectParams = audioEffectParams
        if (playbackParams.seekParams != SeekParams.DEFAULT) {
            exoPlayer.setSeekParameters(seekParametersOf(playbackParams.seekParams))
        }
        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
    }

    /**
     * Reapplies settings that belong to this object rather than to the player: volume, speed,
     * surface, disabled tracks, focus and seeks. With the workaround flag, a missing video
     * selection on a stream that is not audio-only triggers selectVideoTrack(null), which may
     * switch to an audio-only stream and re-enter prepare.
     */
    private fun rebase(exoPlayer: ExoPlayer, startPositionMs: Long) {
        exoPlayer.volume = volumeMultiplier * volume
        exoPlayer.playbackParameters = PlaybackParameters(playbackSpeed)
        surface?.let { exoPlayer.setVideoSurface(it) }
        // Asked with the current state, which prepare has set to PREPARING. A zero result keeps
        // ExoPlayer paused whatever the user requested.
        val playByAudioFocus = audioFocusManager.setProperties(playWhenReady, volume, state)
        rebaseTrackDisabled(trackDisables)
        if (WORKAROUND_ALLOW_VIDEO_TRACK_NULL) {
            val videoTrackId = mediaStreamSource?.selectedTrack?.get(0)
            if (videoTrackId == null && currentStream?.isAudioOnly != true) {
                val awesomebarStream = mediaStreamSource?.streamSets
                    ?.firstOrNull { it.mediaStreams.all { stream -> stream.isAudioOnly } }
                    ?.mediaStreams?.firstOrNull()
                if (awesomebarStream != currentStream) {
                    // 기본 선택 트랙 empty 주입
                    selectVideoTrack(null)
                }
            }
        }
        // AudioManager로 부터 play가 가능한 경우에만 정상 play
        exoPlayer.playWhenReady = (playWhenReady && playByAudioFocus != 0)
        // Both seeks can run, and the pending one is applied last, so a seek requested while there
        // was no player wins over the source's start position.
        if (startPositionMs > 0L) {
            exoPlayer.seekTo(startPositionMs)
        }
        if (pendingSeekPosition > 0L) {
            // player 가 없어서 seek 를 pending 한 경우
            exoPlayer.seekTo(pendingSeekPosition)
            pendingSeekPosition = 0L
        }
    }

    /**
     * Returns the first stream that has video and is low-latency, or null.
     */
    internal fun findDashLowLatencyStream(mediaStreamSource: MediaStreamSource): MediaStream? {
        return mediaStreamSource.streamSets.findStream() {
            !it.isAudioOnly && it.isLowLatency
        }
    }

    /**
     * Search order: the start stream if it is low-latency; any low-latency stream when the start
     * stream is adaptive; the selected video stream if it is low-latency; a low-latency stream
     * with the same resolution; and finally any low-latency stream. For a selected 720 stream that
     * is not low-latency, a low-latency 720 stream is chosen before any other.
     */
    private fun findLowLatencyStream(mediaStreamSource: MediaStreamSource): MediaStream? {
        val startStream = mediaStreamSource.startStream
        if (startStream != null && startStream.isLowLatency) {
            return startStream
        }

        if (startStream?.track?.isAdaptive == true) {
            mediaStreamSource.streamSets.findStream() { it.isLowLatency }?.let { return it }
        }

        val videoTrackId = mediaStreamSource.selectedTrack[0]
        val videoTrackStream = mediaStreamSource.streamSets.findStream() { it.track.id == videoTrackId }
        if (videoTrackStream != null && videoTrackStream.isLowLatency) {
            return videoTrackStream
        }
        val resolution = (videoTrackStream?.track as? VideoTrack)?.resolution ?: 0
        if (resolution > 0) {
            mediaStreamSource.streamSets.findStream() {
                (it.track as? VideoTrack)?.resolution == resolution && it.isLowLatency
            }?.let { return it }
        }

        return mediaStreamSource.streamSets.findStream() { it.isLowLatency }
    }

    /**
     * True only for live sources that support ultra-low latency and have at least one low-latency
     * stream.
     */
    internal fun isLowLatencySupportable(mediaStreamSource: MediaStreamSource): Boolean {
        return mediaStreamSource.isLive
                && Feature.ULTRA_LOW_LATENCY.isSupported(mediaStreamSource.features)
                && findLowLatencyStream(mediaStreamSource) != null
    }

    private fun isLowLatencyEnabled(mediaStreamSource: MediaStreamSource): Boolean {
        return isLowLatencySupportable(mediaStreamSource) && liveLatencyMode == LiveLatencyMode.LOW_LATENCY
    }

    /**
     * In low-latency mode the low-latency search decides the stream. Otherwise the start stream is
     * used, and an adaptive start stream switches the strategy to HELPER. A null start stream
     * makes prepare return early.
     */
    private fun findSelectedStream(mediaStreamSource: MediaStreamSource): MediaStream? {
        return (if (isLowLatencyEnabled(mediaStreamSource)) {
            findLowLatencyStream(mediaStreamSource)
        } else {
            mediaStreamSource.startStream.also {
                if (it?.track?.isAdaptive == true) {
                    trackChangeStrategy = TrackChangeStrategy.HELPER
                }
            }
        })
    }

    /**
     * Re-prepares the same source with a new start stream and without a reset, then seeks back to
     * the position captured beforehand. On a time-machine source at the live edge the position is
     * replaced by Long.MAX_VALUE, so no seek follows and the new session starts from the source's
     * start position. Requires a current source.
     */
    private fun changeStream(mediaStream: MediaStream) {
        val currentPosition = currentPosition.let { currentPosition ->
            if (mediaStreamSource?.meta?.isTimeMachine == true && playingInLiveEdge == true) {
                Long.MAX_VALUE
            } else {
                currentPosition
            }
        }
        prepare(mediaStreamSource!!.copyWith(startStream = mediaStream), playbackParams, false)
        if (currentPosition != Long.MAX_VALUE) {
            seekTo(currentPosition)
        }
    }

    /**
     * Disables or enables every renderer of the given type, each with its own parameter update.
     * TRACK_TYPE_UNKNOWN matches nothing.
     */
    private fun setRendererDisabled(trackType: Int, disabled: Boolean) {
        val player = exoPlayer ?: return
        val trackSelector = trackSelector ?: return
        for (rendererIndex in 0 until player.rendererCount) {
            if (trackType != C.TRACK_TYPE_UNKNOWN && player.getRendererType(rendererIndex) == trackType) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(rendererIndex, disabled).build())
            }
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // ExoPlayer's combined state callback is the only path that drives the state machine in
        // handlePlayerStateChanged.
        handlePlayerStateChanged(playbackState, playWhenReady)
    }

    override fun onPlayerError(error: PlaybackException) {
        handlePlayerError(error)
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        analyticsEventListener?.invoke(AnalyticsEvent.UnhandledError(audioSinkError))
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        invokeEvent(PlayerEvent.SpeedChanged(playbackParameters.speed))
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        invokeEvent(PlayerEvent.LoadingChanged(isLoading))
    }

    override fun onPositionDiscontinuity(
        oldPosition: androidx.media3.common.Player.PositionInfo,
        newPosition: androidx.media3.common.Player.PositionInfo,
        reason: Int
    ) {
        Logger.d(TAG, "onPositionDiscontinuity: reason=$reason")
        // Auto transition maps to 0, seek to 1 and seek adjustment to 2; every other reason maps
        // to 4.
        analyticsEventListener?.invoke(AnalyticsEvent.PositionDiscontinuity(when (reason) {
            androidx.media3.common.Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> 0
            androidx.media3.common.Player.DISCONTINUITY_REASON_SEEK -> 1
            androidx.media3.common.Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> 2
            else -> 4
        }))
    }

    override fun onRenderedFirstFrame() {
        handleRenderedFirstFrame()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // VideoSize.UNKNOWN is skipped so the cached size stays as it was.
        if (videoSize == VideoSize.UNKNOWN) {
            return
        }
        handleVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio)
    }

    override fun onMetadata(metadata: Metadata) {
        handleMetadataOutput(metadata)
    }

    override fun onCues(cueGroup: CueGroup) {
        val cues = cueGroup.cues
        handleTextOutput(cues)
    }

    /**
     * Runs on each timeline change. An HLS playlist whose last segment has a key URI yields an
     * AES-128 protection, unless a secure VOD protection is pending. ManifestUpdate is sent only
     * for HLS and DASH manifests, and toManifestUpdateReason throws for any reason other than
     * playlist changed and source update.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        val trackingManifest = exoPlayer?.currentManifest ?: return
        var selectedContentProtection = pendingContentProtection
        if (trackingManifest is HlsManifest) {
            val segments = trackingManifest.mediaPlaylist.segments
            val licenseUri = segments.lastOrNull()?.fullSegmentEncryptionKeyUri
            if (!licenseUri.isNullOrEmpty() && pendingContentProtection?.protectionSystem != ProtectionSystem.SECURE_VOD) {
                selectedContentProtection = ContentProtection(ProtectionSystem.AES_128, licenseUri)
            }
        }

        this.selectedContentProtection = selectedContentProtection

        if (trackingManifest is HlsManifest || trackingManifest is DashManifest) {
            invokeEvent(
                PlayerEvent.ManifestUpdate(
                    trackingManifest,
                    reason.toManifestUpdateReason(),
                    exoPlayer?.isCurrentMediaItemDynamic == true
                )
            )
        }
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        Logger.d(TAG, " onAudioSessionIdChanged : audioSessionId = $audioSessionId")
        invokeEvent(PlayerEvent.AudioSession(audioSessionId))
    }

    override fun onVideoFrameAboutToBeRendered(presentationTimeUs: Long, releaseTimeNs: Long, format: Format, mediaFormat: MediaFormat?) {
        // Each frame's timestamp and format go to the multi-view handler, which pairs them with
        // metadata received earlier.
        multiViewFrameMetadataHandler.onVideoFrameAboutToBeRendered(presentationTimeUs, releaseTimeNs, format)
    }

    override fun onSleepingForOffloadChanged(isSleepingForOffload: Boolean) {
        Logger.d(TAG, "[onSleepingForOffloadChanged] $isSleepingForOffload")
        // The string labels tell sleeping, scheduling and the restart toggle apart within
        // AudioOffloadChanged.
        analyticsEventListener?.invoke(AnalyticsEvent.AudioOffloadChanged("TYPE_SLEEPING", isSleepingForOffload))
    }

    override fun onOffloadedPlayback(isOffloadedPlayback: Boolean) {
        Logger.d(TAG, "[onOffloadedPlayback] $isOffloadedPlayback")
        analyticsEventListener?.invoke(AnalyticsEvent.AudioOffloadChanged("TYPE_SCHEDULING", isOffloadedPlayback))
    }

    /**
     * Cues are trimmed and joined with newlines. A cue without text adds an empty line, and no
     * cues at all give an empty string, which clears the displayed text.
     */
    private fun handleTextOutput(cues: List<Cue>) {
        val text = cues.joinToString("\n") {
            it.text?.trim()?.toString() ?: ""
        }
        invokeEvent(PlayerEvent.CueText(text))
    }

    /**
     * Converts each media3 entry: PrivFrames with data, text frames, other ID3 frames and unknown
     * entries are wrapped; NmssTrack entries go to the multi-view handler instead, and empty
     * PrivFrames are dropped. An event is sent only when at least one entry was kept.
     */
    private fun handleMetadataOutput(metadata: Metadata) {
        val output = mutableListOf<com.naver.prismplayer.metadata.Metadata>()
        repeat(metadata.length()) { i ->
            when (val entry = metadata.get(i)) {
                is PrivFrame -> {
                    entry.run {
                        if (privateData != null && privateData.isNotEmpty()) {
                            privFrameOf(owner, privateData)
                        } else {
                            null
                        }
                    }
                }
                is TextInformationFrame -> {
                    entry.run {
                        com.naver.prismplayer.metadata.TextInformationFrame(id, description, value)
                    }
                }
                is Id3Frame -> com.naver.prismplayer.metadata.Id3Frame(entry.id, entry, entry.toString().toByteArray())
                is NmssTrack -> {
                    multiViewFrameMetadataHandler.onMetadata(entry)
                    null
                }
                else -> UnknownMetadata(
                    entry.wrappedMetadataFormat?.sampleMimeType ?: entry::class.java.simpleName,
                    entry,
                    entry.toString().toByteArray()
                )
            }?.let {
                Logger.v(TAG, "metadata: $it")
                output.add(it)
            }
        }
        if (output.isNotEmpty()) {
            invokeEvent(PlayerEvent.Metadata(output))
        }
    }

    /**
     * The width is scaled by the pixel aspect ratio, so the event reports square pixels with a
     * ratio of 1.0: 1280x1080 at 1.5 gives 1920x1080.
     */
    private fun handleVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        Logger.d(TAG, "videoSizeChangedListener: width = $width, height=$height, unappliedRotationDegrees=$unappliedRotationDegrees," +
                " pixelWidthHeightRatio=$pixelWidthHeightRatio")
        _videoWidth = (width * pixelWidthHeightRatio).toInt()
        _videoHeight = height
        invokeEvent(PlayerEvent.VideoSizeChanged(_videoWidth!!, _videoHeight!!, unappliedRotationDegrees, 1.0f))
    }

    /**
     * Schedules the end of passive adaptation on every first-frame callback, but emits
     * RenderedFirstFrame only once until a reset prepare or release clears the flag.
     */
    private fun handleRenderedFirstFrame() {
        Logger.d(TAG, "handleRenderedFirstFrame: ")
        clearLoadControlOverrides()
        if (!renderedFirstFrame) {
            invokeEvent(PlayerEvent.RenderedFirstFrame())
            renderedFirstFrame = true
        }
    }

    /**
     * passive adaptation 중이면 3초 뒤 해제하고 [LoadControl] override 를 지운다.
     */
    private fun clearLoadControlOverrides() {
        trackSelectionDelegate?.apply {
            if (passiveAdaptation) {
                // The timer is held in disposables, so a reset or a new prepare within 3 s cancels
                // it before it runs.
                disposables += 3000L.millisecondsAfter() {
                    Logger.v(TAG, "change `TrackSelection` strategy, `ADAPTIVE`")
                    trackSelectionDelegate?.passiveAdaptation = false
                    loadControlOverride?.clearOverrides()
                }
            }
        }
    }

    /**
     * For secure VOD streams the cause chain is mapped to DRM codes: an InvalidKeyException gives
     * INVALID_KEY, an HTTP 401 gives UNAUTHORIZED and anything else UNSPECIFIED. The result is
     * stored in throwable before the Error event, so listeners can read it there.
     */
    private fun handlePlayerError(e: PlaybackException) {
        var error: Throwable = e
        error.find { it is PrismPlayerException }
        val isSecureVod = currentStream?.contentProtections?.any { it.protectionSystem == ProtectionSystem.SECURE_VOD } == true
        if (isSecureVod) {
            error = when {
                error.any { it is java.security.InvalidKeyException } ->
                    ErrorCode.Drm.Shls.INVALID_KEY.toException("Failed to decrypt stream. Invalid key provided", error)
                error.any { (it as? HttpDataSource.InvalidResponseCodeException)?.responseCode == 401 } ->
                    ErrorCode.Drm.Shls.UNAUTHORIZED.toException()
                else ->
                    ErrorCode.Drm.Shls.UNSPECIFIED.toException(cause = error)
            }
        }
        throwable = error
        invokeEvent(PlayerEvent.Error(error))
    }

    /**
     * FINISHED is not left for IDLE, BUFFERING or ENDED callbacks; only READY leaves it. BUFFERING
     * is not sent twice. READY marks the player prepared and picks PLAYING or PAUSED from
     * playWhenReady. IDLE also clears the cached video size.
     */
    private fun handlePlayerStateChanged(playbackState: Int, playWhenReady: Boolean) {
        Logger.d(TAG, "onPlayerStateChanged: playWhenReady = $playWhenReady, playbackState = ${playbackState.toExoPlaybackStateString()}")
        val targetState = when (playbackState) {
            androidx.media3.common.Player.STATE_IDLE -> {
                _videoWidth = null
                _videoHeight = null
                if (state != Player.State.FINISHED) {
                    Player.State.IDLE
                } else {
                    null
                }
            }
            androidx.media3.common.Player.STATE_BUFFERING -> if (state != Player.State.BUFFERING && state != Player.State.FINISHED) {
                Player.State.BUFFERING
            } else {
                null
            }
            androidx.media3.common.Player.STATE_READY -> {
                prepared = true
                if (playWhenReady) Player.State.PLAYING else Player.State.PAUSED
            }
            androidx.media3.common.Player.STATE_ENDED -> if (state != Player.State.FINISHED) {
                Player.State.FINISHED
            } else {
                null
            }
            else -> null
        }
        targetState?.let {
            state = it
        }
        // Caches the raw ExoPlayer position and duration, without the clamping the getters apply,
        // so they are in place for the next time prepared is false.
        if (prepared) {
            _currentPosition = exoPlayer?.currentPosition ?: 0L
            _duration = exoPlayer?.duration ?: 0L
        }
        // Only STATE_READY ends a seek, so a seek that ends in STATE_ENDED sends no SeekFinished
        // until a later READY.
        if (playbackState == androidx.media3.common.Player.STATE_READY && shouldSendSeekFinished) {
            Logger.d(TAG, "seekFinished: currentPosition = ${currentPosition}")
            shouldSendSeekFinished = false
            invokeEvent(PlayerEvent.SeekFinished(currentPosition))
        }
    }

    override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        handleAnalyticsDecoderInitialized(C.TRACK_TYPE_VIDEO, eventTime, decoderName, initializationDurationMs)
    }

    override fun onAudioDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        handleAnalyticsDecoderInitialized(C.TRACK_TYPE_AUDIO, eventTime, decoderName, initializationDurationMs)
    }

    /**
     * When the source traces playback start time and the trace is running, the decoder's start is
     * marked back-dated by its initialization time; the analytics event is sent in every case.
     */
    private fun handleAnalyticsDecoderInitialized(trackType: Int, eventTime: AnalyticsListener.EventTime, decoderName: String, initializationDurationMs: Long) {
        mediaStreamSource?.run {
            if (features?.contains(Feature.TRACE_PLAYBACK_START_TIME) == true && Footprint.PLAYBACK_START_TIME.isStarted) {
                Footprint.PLAYBACK_START_TIME.mark("init decoder $decoderName", Footprint.now() - initializationDurationMs)
                Footprint.PLAYBACK_START_TIME.step("init decoder $decoderName")
            }
        }
        analyticsEventListener?.invoke(
            AnalyticsEvent.DecoderInitialized(
                convertExoTrackTypeToMediaTrackType(trackType),
                decoderName,
                initializationDurationMs
            )
        )
    }

    override fun onAudioInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        // Audio buffers bypass the processor chain for E-AC-3 JOC and AC-4 input and go through it
        // for every other format.
        audioProcessorChain?.applyBypassAudioBuffer(
            when (format.sampleMimeType) {
                MimeTypes.AUDIO_E_AC3_JOC, MimeTypes.AUDIO_AC4 -> true
                else -> false
            }
        )
        handleDecoderInputFormatChanged(C.TRACK_TYPE_AUDIO, format)
    }

    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        handleDecoderInputFormatChanged(C.TRACK_TYPE_VIDEO, format)
    }

    private fun handleDecoderInputFormatChanged(trackType: Int, inputFormat: Format) {
        analyticsEventListener?.invoke(
            AnalyticsEvent.DecoderInputFormatChanged(
                convertExoTrackTypeToMediaTrackType(trackType),
                createTrackFromExoFormat(inputFormat, trackType)
            )
        )
    }

    override fun onLoadStarted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        // The per-request log line is skipped while DEBUG is false; the analytics event is sent
        // whenever a listener exists.
        if (Logger.enableLogcat && DEBUG) {
            Logger.d(TAG, "onLoadStared: `${loadEventInfo.uri}`")
        }
        analyticsEventListener?.invoke(AnalyticsEvent.LoadStared(loadEventInfo.uri))
    }

    override fun onLoadCanceled(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        analyticsEventListener?.invoke(AnalyticsEvent.LoadCanceled(createMediaLoadEventInfo(eventTime, loadEventInfo, mediaLoadData)))
    }

    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        Logger.v(TAG, "load: completed `${loadEventInfo.uri}` " +
                "bytes=${loadEventInfo.bytesLoaded}, " +
                "bd: ${eventTime.totalBufferedDurationMs}, " +
                "ld=${loadEventInfo.loadDurationMs}"
        )
        analyticsEventListener?.invoke(AnalyticsEvent.LoadCompleted(createMediaLoadEventInfo(eventTime, loadEventInfo, mediaLoadData)))
    }

    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        Logger.v(TAG, "loadError: `${loadEventInfo.uri}`")
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        analyticsEventListener?.invoke(AnalyticsEvent.DroppedVideoFrames(droppedFrames, elapsedMs))
    }

    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        analyticsEventListener?.invoke(AnalyticsEvent.BandwidthEstimate(
            totalLoadTimeMs, totalBytesLoaded, bitrateEstimate
        ))
    }

    override fun onUpstreamDiscarded(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        mediaLoadData.trackFormat?.let {
            Logger.d(TAG, "upstream-discarded: ${it.width}x${it.height}, buffer-duration=${eventTime.totalBufferedDurationMs}")
        }
    }

    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        mediaLoadData.trackFormat?.let {
            Logger.d(TAG, "downstream-changed: ${it.width}x${it.height}, buffer-duration: ${eventTime.totalBufferedDurationMs}")
            // A format that cannot be turned into a track skips the event but keeps the log line.
            analyticsEventListener?.invoke(AnalyticsEvent.DownstreamChanged(
                createTrackFromExoFormat(it, mediaLoadData.trackType) ?: return@let,
                mediaLoadData.mediaStartTimeMs,
                mediaLoadData.mediaEndTimeMs,
                eventTime.totalBufferedDurationMs
            ))
        }
    }

    /**
     * Does nothing before a selector exists. An empty or non-adaptive bundle lowers the strategy
     * to RESTART for the rest of the session. Under DELEGATE the stored video and audio ids are
     * reselected once after a low-latency DASH prepare. Every processed bundle is reported as
     * TrackUpdate.
     */
    override fun onTracksChanged(tracks: Tracks) {
        val trackSelector = trackSelector ?: return
        trackChangeHelper?.prepareTracks(trackSelector, tracks) { trackBundle ->
            if (trackBundle.isEmpty || !trackBundle.isAdaptive) {
                trackChangeStrategy = TrackChangeStrategy.RESTART
            }
            when (trackChangeStrategy) {
                TrackChangeStrategy.HELPER -> trackChangeHelper?.rebaseTracks()
                TrackChangeStrategy.DELEGATE -> {
                    if (needDelegateRebase) {
                        needDelegateRebase = false
                        val videoId = currentTrackMap[0]
                        val audioId = currentTrackMap[1]
                        selectVideoTrack(videoId)
                        selectAudioTrack(audioId)
                    }
                }
                else -> Unit
            }
            invokeEvent(PlayerEvent.TrackUpdate(trackBundle))
        }
    }

    /**
     * The helper starts from the source's stored video and audio selections. An id that matches no
     * stream, or a track of the wrong kind, becomes null.
     */
    private fun trackChangeHelperOf(mediaStreamSource: MediaStreamSource, trackSelector: DefaultTrackSelector?): TrackChangeHelper {
        val selectedVideoTrack = (mediaStreamSource.selectedTrack[0]
            ?.let { id -> mediaStreamSource.streamSets.findStream() { it.track.id == id }?.track }) as? VideoTrack
        val selectedAudioTrack = (mediaStreamSource.selectedTrack[1]
            ?.let { id -> mediaStreamSource.streamSets.findStream() { it.track.id == id }?.track }) as? AudioTrack
        return TrackChangeHelper(selectedVideoTrack, selectedAudioTrack, trackSelector, dolbyVisionSupported)
    }

    private fun baseMediaDimensionOf(baseStream: MediaStream, mediaDimension: MediaDimension?): MediaDimension? {
        return mediaDimension?.let { baseStream.dimensionOf(it) }
    }

    /**
     * Live HLS uses the extended tracker with the stuck-playlist listener; VOD tries the template
     * tracker and falls back to the default tracker.
     */
    private fun hlsPlaylistTrackerFactoryOf(
        selectedStream: MediaStream,
        mediaStreamSource: MediaStreamSource,
    ): HlsPlaylistTracker.Factory {
        return if (mediaStreamSource.isLive) {
            ExtendedHlsPlaylistTracker.Factory(3.0, hlsManifestListener)
        } else {
            hlsTemplatePlaylistTrackerOf(selectedStream, mediaStreamSource) ?: DefaultHlsPlaylistTracker.FACTORY
        }
    }

    /**
     * Reads the features field that prepare and createExoPlayer set for this session, and returns
     * null before they do. The template tracker is used only with HLS_FAST_CONVERT and manifest
     * params, for a stream that is not downloaded and whose URI key matches a master key or a
     * media playlist key.
     */
    private fun hlsTemplatePlaylistTrackerOf(
        selectedStream: MediaStream,
        mediaStreamSource: MediaStreamSource,
    ): HlsPlaylistTracker.Factory? {
        val hlsManifestParams = mediaStreamSource.manifestResource?.hlsManifestParams
        val features = features ?: return null
        if (!features.contains(Feature.HLS_FAST_CONVERT) || hlsManifestParams == null) {
            return null
        }
        val isDownloaded = selectedStream.track is DownloadTrack || (features.contains(Feature.OFFLINE_PLAYBACK) && mediaStreamSource.mediaId != null)
        // The key generator's result must be a String for this cast, which the lookups below
        // compare against.
        val ordialsUriKey = uriDataKeyGenerator.generateKey(selectedStream.uri) as String
        val foundInHlsParams = hlsManifestParams.find { it.masterUri == ordialsUriKey } != null ||
                hlsManifestParams.asSequence().flatMap { it.mediaPlaylists.keys }.firstOrNull { it == ordialsUriKey } != null
        return if (!isDownloaded && foundInHlsParams) {
            HlsTemplatePlaylistTracker.Factory(hlsManifestParams)
        } else {
            null
        }
    }

    /**
     * Returns the first match in priority order, or null when no list is given and there is no
     * secure VOD entry.
     */
    private fun selectedContentProtectionOf(secureVod: ContentProtection?, contentProtections: List<ContentProtection>?): ContentProtection? {
        return secureVod ?: selectableFrameworkContentProtectionOf(contentProtections) ?: contentProtections?.find {
            it.protectionSystem == ProtectionSystem.SECURE_LIVE_GDA || it.protectionSystem == ProtectionSystem.SECURE_LIVE_SMP
        }
    }

    /**
     * Returns null for a missing source or id, an unknown id, a track that is not video, or a
     * resolution of 0 or less.
     */
    private fun currentVideoTrackResolutionOf(id: String?): Int? {
        val mediaStreamSource = mediaStreamSource ?: return null
        id ?: return null
        val (stream, _) = mediaStreamSource.streamSets.findStreamAndGroupIndex(id) ?: run {
            Logger.d(TAG, "currentVideoTrackResolutionOf: no id matched")
            return null
        }
        val resolution = (stream.track as? VideoTrack)?.resolution
        return if (resolution != null && resolution > 0) resolution else null
    }

    /**
     * Uses the first CMCD descriptor. It is turned off when P2P is supported and any stream is
     * marked p2p. The session id may be null, and the content id defaults to an empty string when
     * meta has none.
     */
    private fun cmcdConfigurationFactoryOf(streamSource: MediaStreamSource): CmcdConfiguration.Factory? {
        val configuration = streamSource.descriptors.filterIsInstance<CmcdLoggingConfiguration>().firstOrNull() ?: return null
        val enabled = configuration.enabled && (!streamSource.features.isSupported(Feature.P2P) ||
                streamSource.streamSets.findStream() { it.p2p } == null)
        return if (enabled) {
            CmcdConfiguration.Factory { _ ->
                val sessionId = streamSource.meta?.transactionId
                val contentId = streamSource.meta?.id ?: ""
                CmcdConfiguration(sessionId, contentId, cmcdRequestConfiguration, 1)
            }
        } else {
            null
        }
    }

    /**
     * Creates players with the application context, whatever source is passed to create.
     */
    class Factory @JvmOverloads constructor(
        private val context: Context,
        private val audioSink: AudioSink? = null,
        private val audioFocusHandler: AudioFocusHandler? = null,
        private val audioProcessors: Array<AudioProcessorCompat.Factory>? = null,
        private val dataInterceptors: List<DataInterceptor>? = null,
        private val looper: Looper = PLAYER_LOOPER,
        @Deprecated("Since 4.2401.1")
        private val dvaMeta: String? = null
    ) : Player.Factory {

        override fun create(mediaStreamSource: MediaStreamSource): Player {
            return create()
        }

        override fun create(): Player {
            return OxePlayer(context.applicationContext, audioSink, audioFocusHandler, audioProcessors, dataInterceptors, looper, dvaMeta)
        }
    }

    /**
     * RESTART re-prepares the source for each selection, HELPER changes tracks through
     * TrackChangeHelper, and DELEGATE pins a resolution on the TrackSelectionDelegate.
     */
    private enum class TrackChangeStrategy { RESTART, HELPER, DELEGATE }

    companion object {
        private const val DEBUG = false
        private const val TAG = "OxePlayer"

        private val cmcdRequestConfiguration = object : CmcdConfiguration.RequestConfig {}
    }
}



/**
 * True only for a low-latency stream delivered over DASH.
 */
private fun MediaStream.isLowLatencyDash() = isLowLatency && protocol == MediaStreamProtocol.DASH

@SuppressLint("UnsafeOptInUsageError")
internal fun createMediaLoadEventInfo(
    eventTime: AnalyticsListener.EventTime,
    loadEventInfo: LoadEventInfo,
    mediaLoadData: MediaLoadData
): MediaLoadEventInfo {
    // Builds a MediaLoadEventInfo from one load callback, using only plain subtraction on the
    // values media3 supplies.
    val loadDurationMs: Long = loadEventInfo.loadDurationMs
    val uri: Uri = loadEventInfo.uri
    val bytesLoaded: Long = loadEventInfo.bytesLoaded
    // The media duration is the span the loaded chunk covers; for loads without media times both
    // ends are C.TIME_UNSET and the difference is 0.
    val mediaDurationMs: Long = mediaLoadData.mediaEndTimeMs - mediaLoadData.mediaStartTimeMs
    val totalBufferedDurationMs: Long = eventTime.totalBufferedDurationMs
    // The start is estimated from wall-clock now minus the load time, so a 250 ms load finishing
    // at T is recorded as starting at T - 250.
    val loadStartTimeMs: Long = SystemClockCompat.currentTimeMillis() - loadDurationMs
    return MediaLoadEventInfo(
        uri,
        bytesLoaded,
        loadDurationMs,
        mediaDurationMs,
        totalBufferedDurationMs,
        loadStartTimeMs
    )
}

// media3 의 TimelineChangeReason 값을 manifest 갱신 사유 값으로 변환합니다.
@SuppressLint("UnsafeOptInUsageError")
internal fun Int.toManifestUpdateReason(): Int =
    when (this) {
        // Playlist changes map to 2 and source updates to 0; any other reason throws
        // IllegalStateException through error.
        androidx.media3.common.Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED -> 2
        androidx.media3.common.Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE -> 0
        else -> error("TimeLineChangeReason = $this is invalid")
    }
