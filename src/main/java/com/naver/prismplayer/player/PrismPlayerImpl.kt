/*
 * Turns a Source into a playing Media by driving a chain of Loader, PlaybackSession and a layered
 * Player built from factories, and translates the inner player's events into the public State plus
 * listener callbacks. A load() call resets the previous run, picks a session and loader, starts a
 * one-second heartbeat, and asynchronously loads and finalizes the Media. onLoaded then builds the
 * Player and moves to LOADED, after which prepareWhenLoaded or play() calls prepareInternal to
 * hand the selected tracks and start position to the player. Timestamps kept in callTrace by log()
 * decide whether play, pause or load happened last, so the order of these public calls changes
 * what preparation does. Three CompositeDisposable fields scope subscriptions to one load, one
 * reset or the whole lifetime. While a new load starts, the old player can be kept as
 * transitionPlayer until the new one reaches PLAYING.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.PrismPlayer.State

import com.naver.prismplayer.scheduler.PLAYER_LOOPER
import android.graphics.Point
import android.os.SystemClock
import android.view.Surface
import com.naver.prismplayer.DefaultPlaybackParamsFactory
import com.naver.prismplayer.DefaultPlaybackSession
import com.naver.prismplayer.Feature
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.Loader
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PlaybackRecord
import com.naver.prismplayer.PlaybackSession
import com.naver.prismplayer.PlayerObserver
import com.naver.prismplayer.R
import com.naver.prismplayer.Source
import com.naver.prismplayer.createPeerNetworkErrorInterceptor
import com.naver.prismplayer.createPeerNetworkPlayerFactory
import com.naver.prismplayer.isSupported
import com.naver.prismplayer.p2p
import com.naver.prismplayer.serviceName
import com.naver.prismplayer.analytics.AnalyticsCollector
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.AnalyticsProperties
import com.naver.prismplayer.live.DebugLiveProvider
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.TimeMachineLiveProvider
import com.naver.prismplayer.live.bindPlayer
import com.naver.prismplayer.live.destructureLiveExtra
import com.naver.prismplayer.live.setQuality
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.LiveMetadata
import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.metadata.MetadataProvider
import com.naver.prismplayer.metadata.upsert
import com.naver.prismplayer.net.CookieManager
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.audio.AudioProcessorCompat
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastOn
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.asVideoQuality
import com.naver.prismplayer.player.quality.selectedTracksOf
import com.naver.prismplayer.utils.discardAbnormalStreams
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.generateTransactionId
import com.naver.prismplayer.utils.getOrNull
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.utils.removeDolbyVisionStreams
import com.naver.prismplayer.utils.reorderByDolbyVision
import com.naver.prismplayer.utils.resolveTrackHdrTypes
import com.naver.prismplayer.utils.trackGroupsOf
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdInfo
import com.naver.prismplayer.videoadvertise.AdRenderingSetting
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class PrismPlayerImpl : BasePrismPlayer() {

    // Player 생성에 필요한 외부의 추가 request
    private var concretePlayerFactory: Player.Factory? = null

    // Session, Media정보 저장
    private var activeSource: Source = Source.UNDEFINED
    /**
     * Loader used for the current Source; reload() reuses it, and reset() clears it to null.
     */
    private var activeLoader: Loader? = null
    private var activeSession: PlaybackSession? = null
    /**
     * Non-null from prepareTransition() until the transition completes or is cancelled; while set
     * and in a playback state, the player getter falls back to transitionPlayer.
     */
    private var activeTransition: Transition? = null
    /**
     * Previous player kept alive across a new load so it can be handed to the transition; released
     * by cancelTransition(), reset() without skipTransition, or the transition's completion
     * callback.
     */
    private var transitionPlayer: Player? = null
    /**
     * Set only by release(); after that, the private load() reports an error instead of loading.
     */
    private var released = false
    /**
     * True between onStart() and onStop(); while true the liveProvider setter rejects changes and
     * metadataProvider is started on assignment.
     */
    private var isActive = false
    /**
     * Set right before each seek issued through seekInternal and cleared when the player reports
     * SeekFinished, so seek callbacks can tell user seeks from seeks the player makes itself.
     */
    private var isSeekByUser = false
    /**
     * Guards the one-time onPlayStarted callback per load; reset() clears it.
     */
    private var playStarted = false
    /**
     * Last pending status decoded from the live extra; a change in it alone is enough to publish
     * onLiveStatusChanged.
     */
    private var pendingLiveStatus: LiveStatus? = null
    /**
     * Non-null while suspended; suspend() refuses to take a second snapshot until restore() clears
     * it.
     */
    private var savedSnapshot: Snapshot? = null
    /**
     * Held weakly so this player does not keep the cast device alive; null or cleared means no
     * device.
     */
    private var castDeviceRef: WeakReference<CastProvider.CastDevice>? = null

    /**
     * Passed to the active session with the old value on every change; same-value assignments are
     * ignored, so the session only sees real focus changes.
     */
    private var priority: Int = Int.MAX_VALUE
        set(value) {
            val oldValue = field
            if (oldValue == value) {
                return
            }
            field = value
            activeSession?.onPlayerFocusChanged(this, value, oldValue)
        }

    /**
     * Backing list for metadata; entries are merged with upsert from player events, the metadata
     * provider and live extras, and cleared in reset().
     */
    private val _metadata: MutableList<Metadata> = ArrayList()
    /**
     * Subscriptions tied to a single load attempt and its live status watching; cleared on load
     * success or failure, on intentional stop and on a live restart, and disposed for good in
     * release().
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the heartbeat interval started by load(source, loader); cleared at every reset.
     */
    private val disposeOnReset = CompositeDisposable()
    /**
     * Lives for the whole player lifetime and is disposed only in release().
     */
    private val disposeOnRelease = CompositeDisposable()
    private val viewportSize: Point = Point()
    /**
     * Maps a public call name to the elapsedRealtimeNanos of its latest call; read by getInvokedAt
     * to compare the order of play, pause and load.
     */
    private val callTrace = mutableMapOf<String, Long>()
    /**
     * Remembers disabled track types so prepareInternal can reapply them to a freshly created
     * player via rebaseTrackDisabled.
     */
    private var trackDisables = ConcurrentHashMap<Int, Boolean>()
    private var analyticsCollector: AnalyticsCollector? = null

    /**
     * Every non-null assignment attaches the event and analytics listeners to the new player, so
     * all calls of createPlayer's result flow back through setEventListener.
     */
    private var player: Player? = null
        get() = if (field == null && activeTransition != null && isPlaybackState) transitionPlayer else field
        set(value) {
            if (value != null) {
                setEventListener(value)
                setAnalyticsEventListener(value)
            }
            field = value
        }

    /**
     * Uses equality, so assigning an equal copy does not trigger onPlaybackParamsChanged.
     */
    override var playbackParams: PlaybackParams? = null
        set(value) {
            val oldValue = field
            field = value
            if (oldValue != value) {
                onPlaybackParamsChanged(value, oldValue)
            }
        }

    override var adDisplayContainer: AdDisplayContainer? = null
        set(value) {
            field = value
            player?.sendAction(Action("AD_CONTAINER_CHANGED", value))
        }

    override var streamAdDisplayContainer: StreamDisplayContainer? = null
        set(value) {
            field = value
            player?.sendAction(Action("STREAM_AD_CONTAINER_CHANGED", value))
        }

    /**
     * Null is stored but never forwarded, so the player keeps its previous rendering setting until
     * a non-null one arrives.
     */
    override var adRenderingSetting: AdRenderingSetting? = null
        set(value) {
            field = value
            if (value != null) {
                player?.sendAction(Action("AD_RENDER_SETTING_CHANGED", value))
            }
        }

    override val analyticsProperties: AnalyticsProperties
        get() = analyticsCollector ?: AnalyticsProperties.DUMMY

    override val adInfo: AdInfo?
        get() = if (state != State.FINISHED) {
            player?.getExtra("PLAYER.EXTRA.AD_INFO") as? AdInfo
        } else {
            null
        }

    /**
     * While active the assignment is refused with an INVALID_STATE record and the old provider
     * stays; this is why onStart assigns the provider before setting isActive and reset calls
     * onStop before clearing it.
     */
    override var liveProvider: LiveProvider? = null
        set(value) {
            if (isActive) {
                ErrorCode.INVALID_STATE.toException("`setLiveProvider` is not allowed on playback state")
                    .record(this, TAG)
                return
            }
            field = value
        }

    override val metadata: List<Metadata>
        get() = _metadata

    /**
     * The old provider is always stopped; the new one starts immediately only when the player is
     * active and media is loaded, otherwise onStart starts it later.
     */
    override var metadataProvider: MetadataProvider? = null
        set(value) {
            field?.stop()
            field = value
            val media = this.media
            if (isActive && value != null && media != null) {
                value.start(this, media, ::onMetadata)
            }
        }

    override val isPlayingAd: Boolean
        get() = player?.playingAd ?: false

    override var isPlayingContent: Boolean = false
        private set

    override var media: Media? = null
        private set

    override val source: Source?
        get() = activeSource.takeIf { it != Source.UNDEFINED }

    private var _videoTrackGroups: List<TrackGroup<VideoTrack>> = emptyList()
    override val videoTrackGroups: List<TrackGroup<VideoTrack>>
        get() = _videoTrackGroups

    private var _videoTrack: VideoTrack? = null
    /**
     * Same id, including null to null, is a no-op. The new track is stored first, so even when
     * media or the matching stream is missing it is still used by prepareInternal through
     * selectedTracksOf.
     */
    override var videoTrack: VideoTrack?
        set(value) {
            if (_videoTrack?.id == value?.id) {
                return
            }
            _videoTrack = value

            // Listeners are not notified during LOADING because onLoaded sets the base tracks
            // through the backing fields and the public change only matters after that.
            val streamId: String? = if (value != null) {
                liveProvider?.setQuality(value.displayName)
                if (state != State.LOADING) {
                    publish { onVideoTrackChanged(value) }
                    publish { onVideoTrackStreamIdChanged(value) }
                }
                val mediaStreamSets = media?.mediaStreamSets ?: return
                val stream = mediaStreamSets.findStream { it.id == value.id } ?: return
                stream.id
            } else {
                null
            }

            // Outside a playback state, or during an ad, nothing is sent to the player; the stored
            // track takes effect at the next prepareInternal. A null value sends a null stream id
            // for track type 0.
            if (!isPlayingAd && isPlaybackState) {
                player?.selectTrack(0, streamId)
            } else {
                Logger.d(TAG, "videoTrack: player is not in playback state, but try to play video with specified video quality when you call play()")
            }
        }
        get() = _videoTrack

    private var _audioTrackGroups: List<TrackGroup<AudioTrack>> = emptyList()
    override val audioTrackGroups: List<TrackGroup<AudioTrack>>
        get() = _audioTrackGroups

    private var _audioTrack: AudioTrack? = null
    override var audioTrack: AudioTrack?
        set(value) {
            // Mirrors the videoTrack setter with track type 1, except listeners are notified only
            // after the matching stream was found.
            if (this._audioTrack?.id == value?.id) {
                return
            }

            this._audioTrack = value
            val audioTrackId: String? = if (value != null) {
                if (media?.isAudioOnly() == true) {
                    liveProvider?.setQuality("")
                }

                val mediaStreamSets = media?.mediaStreamSets ?: return
                val stream = mediaStreamSets.findStream { it.id == value.id } ?: return
                if (state != State.LOADING) {
                    publish { onAudioTrackChanged(value) }
                }
                stream.id
            } else {
                null
            }

            if (!isPlayingAd && isPlaybackState) {
                player?.selectTrack(1, audioTrackId)
            } else {
                Logger.d(TAG, "AudioTrack: player is not in playback state, but try to play audio with specified audio track when you call play()")
            }
        }
        get() = _audioTrack

    /**
     * Video is preferred and audio is the fallback for audio-only media;
     * checkAndSubscribeLiveStatus passes its displayName as the live quality.
     */
    private val baseTrack: Track?
        get() = videoTrack ?: _audioTrack

    override val castDevice: CastProvider.CastDevice?
        get() = castDeviceRef?.get()

    private val currentMediaStream: MediaStream?
        get() = player?.currentStream

    override var videoQuality: VideoQuality?
        get() = _videoTrack?.asVideoQuality()
        set(value) {
            // Precondition: the value must be a VideoTrack or null, since the cast is not checked;
            // all videoTrack setter rules then apply.
            videoTrack = value as VideoTrack?
        }

    private var _multiTrack: MultiTrack? = null
    /**
     * Requires loaded media. A null value is ignored, so a multi track can only be switched, never
     * cleared.
     */
    override var multiTrack: MultiTrack?
        set(value) {
            if (media == null) {
                Logger.w(TAG, "multiTrack: media is null, check player state = $state", IllegalStateException("media is null"))
                return
            }
            if (_multiTrack?.id == value?.id) {
                return
            }
            if (value == null) {
                return
            }

            // Resolves by id against the media's own list, so the stored instance is the media's
            // object, not the caller's.
            val multiTrack = multiTracks.find { it.id == value.id }
            if (multiTrack == null) {
                Logger.w(TAG, "multiTrack: media has no multiTrack(id=${value.id})",
                    IllegalArgumentException("media has no multiTrack(id=${value.id})"))
                return
            }
            this._multiTrack = multiTrack
            publish {
                onMultiTrackChanged(multiTrack)
            }
            // Unlike the other track setters, selection is sent to the player without checking for
            // an ad or a playback state.
            player?.selectTrack(3, multiTrack.id)
        }
        get() = _multiTrack

    private var _textTrack: MediaText? = null
    override var textTrack: MediaText?
        set(value) {
            if (media == null) {
                Logger.w(TAG, "textTrack: media is null, check player state = $state", IllegalStateException("media is null"))
                return
            }
            // Null clears the selection and, when the player can accept it, disables track type 2
            // instead of selecting a null id.
            if (value == null) {
                if (_textTrack != null) {
                    _textTrack = null
                    publish { onMediaTextChanged(null) }
                }
                if (!isPlayingAd && isPlaybackState) {
                    setTrackDisabled(2, true)
                }
                return
            }
            if (_textTrack?.id == value.id) {
                return
            }
            val textTrack = textTracks.find { it.id == value.id }
            if (textTrack == null) {
                Logger.w(TAG, "setTextTrack: media has no textTrack(id=${value.id})",
                    IllegalArgumentException("media has no textTrack(id=${value.id})"))
                return
            }
            _textTrack = textTrack
            publish {
                onMediaTextChanged(value)
            }

            // Text selection is also allowed during INITIAL_BUFFERING; a previously disabled type
            // 2 is re-enabled first so the selection can show.
            if (!isPlayingAd && (isPlaybackState || state == State.INITIAL_BUFFERING)) {
                if (isTrackDisabled(2)) {
                    setTrackDisabled(2, false)
                }
                player?.selectTrack(2, textTrack.id)
            }
        }
        get() = _textTrack

    private var _liveLatencyMode: LiveLatencyMode = LiveLatencyMode.REDUCED_LATENCY
    /**
     * Only user changes are sent to the player; a LiveLatencyChanged event from the player writes
     * the backing field directly to avoid echoing it back.
     */
    override var liveLatencyMode: LiveLatencyMode
        set(mode) {
            if (_liveLatencyMode == mode) {
                return
            }
            _liveLatencyMode = mode
            player?.sendAction("LIVE_LATENCY_CHANGED", mode)
        }
        get() = _liveLatencyMode

    override var features: Set<Feature>? = null
        private set

    override var audioProcessors: Array<AudioProcessorCompat.Factory>? = null

    /**
     * Reads prefer the surface held by the player, then a detached one, then the raw field. Writes
     * go to the detached slot while video is disabled so the player never receives it.
     */
    override var surface: Surface? = null
        get() = videoSurface ?: detachedSurface ?: field
        set(value) {
            Logger.d(TAG, "surface: $value <- $field, videoDisabled: $videoDisabled")
            field = value
            if (videoDisabled) {
                detachedSurface = value
            } else {
                videoSurface = value
            }
        }

    private var detachedSurface: Surface? = null // videoDisabled일 때 잠시 저장해두는 surface

    /**
     * Setting null also resets the viewport to 0x0, so adaptive selection does not keep using a
     * stale size.
     */
    private var videoSurface: Surface? = null
        get() = player?.surface ?: field
        set(value) {
            field = value
            player?.surface = value
            if (value == null) {
                setViewportSize(0, 0)
            }
        }

    /**
     * Moves the surface between videoSurface and detachedSurface, detaching it from the player
     * when true and reattaching it when false.
     */
    private var videoDisabled: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            Logger.i(TAG, "videoDisabled: $value")
            if (value) {
                detachedSurface = videoSurface
                videoSurface = null
            } else {
                videoSurface = detachedSurface
                detachedSurface = null
            }
        }

    /**
     * In background the live provider's pause follows this flag, for example pause() in background
     * pauses the live provider too.
     */
    override var playWhenReady: Boolean = false
        private set(value) {
            field = value
            if (LifecycleObserver.currentLifecycle.isInBackground) {
                liveProvider?.paused = !value
            }
        }

    /**
     * Returns -1 outside a playback state to distinguish 'no timeline' from position 0; duration
     * follows the same rule.
     */
    override val currentPosition: Long
        get() = if (isPlaybackState) player?.currentPosition ?: 0L else -1L

    override val duration: Long
        get() = if (isPlaybackState) player?.duration ?: 0L else -1L

    override val bufferedPosition: Long
        get() = player?.bufferedPosition ?: 0L

    override val contentDuration: Long
        get() = player?.contentDuration ?: 0L

    override val contentPosition: Long
        get() = player?.contentPosition ?: 0L

    /**
     * Non-positive values from the player are reported as 0; timeShift below does the same.
     */
    override val livePosition: Long
        get() = player?.livePosition?.takeIf { it > 0 } ?: 0L

    override val timeShift: Long
        get() = player?.timeShift?.takeIf { it > 0 } ?: 0L

    /**
     * Both a missing player and a width of 0 give null; videoHeight follows the same rule.
     */
    override val videoWidth: Int?
        get() = player?.videoWidth.takeIf { it != 0 }

    override val videoHeight: Int?
        get() = player?.videoHeight.takeIf { it != 0 }

    /**
     * The stored value is kept but 1.0 is reported while an ad plays or the media is not
     * adjustable.
     */
    override var speed: Float = 1.0f
        get() = if (!isPlayingAd && isPlaybackSpeedAdjustable) {
            field
        } else {
            1.0f
        }
        set(value) {
            // When speed cannot be changed, 1.0 is still stored silently so reset() works, while
            // any other value is only logged and dropped.
            val error = when {
                isPlayingAd -> {
                    IllegalStateException("Cannot adjust playback speed of advertise")
                }
                !isPlaybackSpeedAdjustable -> {
                    IllegalStateException("Playback speed of current media is not adjustable")
                }
                else -> null
            }

            if (error != null) {
                if (value == 1.0F) {
                    field = value
                } else {
                    Logger.i(TAG, "setPlaybackSpeed: ${error.message}", error)
                }
                return
            }
            field = value
            player?.playbackSpeed = value
            publish {
                onPlaybackSpeedChanged(playbackSpeed)
            }
        }

    /**
     * Clamped to 0..1 before it reaches the player and analytics, for example 1.5 becomes 1.0 and
     * -0.2 becomes 0.0.
     */
    override var volume: Float = 1.0f
        set(value) {
            val coerced = value.coerceIn(0.0f, 1.0f)
            field = coerced
            player?.volume = coerced
            analyticsCollector?.onVolumeChanged(coerced)
        }

    /**
     * Live, fake on-air and audio-offload playback are never adjustable. Otherwise the current
     * stream, or the first stream of the first set, decides.
     */
    override val isPlaybackSpeedAdjustable: Boolean
        get() {
            val m = media ?: return false
            if (m.isLive || m.isFakeOnAir) {
                return false
            }
            if (playbackParams?.audioOffload == true) {
                return false
            }

            val stream = currentMediaStream
                ?: m.mediaStreamSets.firstOrNull()?.mediaStreams?.firstOrNull()
                ?: return false

            // A PD stream with uriFrom set is not adjustable; any other protocol is adjustable
            // unless it is UNKNOWN. For example an HLS stream returns true.
            val notAdjustable = if (stream.protocol == MediaStreamProtocol.PD) {
                stream.uriFrom != null
            } else {
                stream.protocol == MediaStreamProtocol.UNKNOWN
            }

            return !notAdjustable
        }

    /**
     * Falls back to what the player reports when nothing is set here; reset() sets it to null.
     */
    override var audioEffectParams: Set<AudioEffectParams>? = null
        get() = field ?: player?.audioEffectParams
        set(value) {
            field = value
            player?.audioEffectParams = value
        }

    private val isInTransition: Boolean
        get() = activeTransition != null

    /**
     * Monotonic nanoseconds, so callTrace comparisons are not affected by wall-clock changes.
     */
    private val now: Long
        get() = SystemClock.elapsedRealtimeNanos()

    /**
     * Cast selection, unselection and failure are forwarded; every other cast event is ignored.
     */
    private val remoteEventListener = object : CastProvider.CastEventListener {
        override fun onEvent(castEvent: CastEvent) {
            when (castEvent) {
                is CastEvent.Selected -> onCastDeviceSelectionChanged(castEvent.castDevice)
                is CastEvent.Unselected -> onCastDeviceSelectionChanged(null)
                is CastEvent.Failed -> onCastDeviceFailed(castEvent.throwable)
                else -> {}
            }
        }
    }

    init {
        // The collector receives a lambda instead of a player, so it always reads the current
        // player, including the transition fallback.
        @Suppress("LeakingThis")
        analyticsCollector = AnalyticsCollector(context, this) {
            player
        }

        // The observer is stored in disposeOnRelease, so it lives until release().
        if (WORKAROUND_PREVENT_BLACK_SCREEN_AFTER_SCREEN_OFF_ON) {
            disposeOnRelease += BlackScreenObserver(context, this)
        }

        // Both registrations here are undone in release(); CastOn first and then PlayerObserver.
        CastOn.addEventListener(remoteEventListener)
        PlayerObserver.add(this)
        PlaybackRecord.PlayerCreated(this).record()
    }

    /**
     * Handles public state changes in a fixed order: session callback for LOADED, heartbeat,
     * analytics, listeners, then the per-state follow-up.
     */
    override fun onStateChanged(state: State, previousState: State) {
        val media = media
        Logger.d(TAG, "PrismPlayer.state changed : $state <- $previousState")
        when (state) {
            State.LOADED -> {
                if (media != null) {
                    activeSession?.onLoadPlayerState(this, media)
                }
            }
            else -> {
            }
        }
        // FINISHED passes finishedNow so a final progress event at full duration is sent once.
        heartbeat(state == State.FINISHED)

        analyticsCollector?.onPlayerStateChanged(previousState, state)
        publish {
            onStateChanged(state)
        }

        when (state) {
            State.LOADED -> {
                // loadedAt is taken before listeners run; if play() is called after it, play()
                // already prepared the player from LOADED, so prepareWhenLoaded must not prepare a
                // second time.
                val loadedAt = now
                publish {
                    onLoaded()
                }
                prepareWhenLoaded(getInvokedAt("play") > loadedAt)
            }
            State.PAUSED, State.PLAYING -> {
                // The first PAUSED or PLAYING after a load marks playback as started; content
                // counts as playing only when no ad is active at that moment.
                if (!playStarted) {
                    // send playStarted
                    playStarted = true
                    if (!isPlayingAd) {
                        isPlayingContent = true
                    }
                    publish {
                        onPlayStarted()
                    }
                }
            }
            State.ERROR -> {
                exception?.let { e ->
                    when(previousState) {
                        // onLoadError is reported only when the error came during loading or
                        // initial buffering; onError is reported for every error.
                        State.LOADING, State.INITIAL_BUFFERING -> {
                            activeSession?.onLoadError(this, e)
                        }
                        else -> {
                            // no op
                        }
                    }

                    activeSession?.onError(this, e)
                    publish {
                        onError(e)
                    }
                } ?: run {
                    Logger.w(TAG, "onStateChanged: ERROR, but exception is null",
                        Exception("ERROR, but exception is null"))
                }
            }
            else -> {
            }
        }
    }

    override fun addAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return analyticsCollector?.addAnalyticsListener(analyticsListener) ?: false
    }

    /**
     * Returns true when no collector exists, for example after release().
     */
    override fun removeAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return analyticsCollector?.removeAnalyticsListener(analyticsListener) ?: true
    }

    /**
     * Maps each inner PlayerEvent to listener callbacks or internal handlers; StateChanged goes to
     * onStateChanged(Player.State), which maps it to the public state.
     */
    private fun setEventListener(player: Player) {
        player.eventListener = { event ->
            when (event) {
                is PlayerEvent.Ad -> {
                    publish {
                        onAdEvent(event.adEvent)
                    }
                }
                is PlayerEvent.AudioFocusChange -> {
                    publish {
                        onAudioFocusChange(event.state)
                    }
                }
                is PlayerEvent.AudioSession -> {
                    publish {
                        onAudioSessionId(event.id)
                    }
                }
                is PlayerEvent.CueText -> {
                    publish {
                        onCueText(event.text)
                    }
                }
                is PlayerEvent.Dimension -> {
                    publish {
                        onDimensionChanged(event.mediaDimension)
                    }
                }
                is PlayerEvent.StateChanged -> {
                    onStateChanged(event.state)
                }
                is PlayerEvent.LiveLatencyChanged -> {
                    _liveLatencyMode = event.liveLatencyMode
                    publish {
                        onLiveLatencyChanged(event.liveLatencyMode, event.hint)
                    }
                }
                is PlayerEvent.Metadata -> {
                    event.metadata.forEach(_metadata::upsert)
                    publish {
                        onMetadataChanged(event.metadata)
                    }
                }
                is PlayerEvent.RenderedFirstFrame -> {
                    onRenderedFirstFrame()
                }
                is PlayerEvent.SeekStart -> {
                    // The flag is read before publishing so the callback sees the value set by
                    // seekInternal.
                    val seekByUser = isSeekByUser
                    publish {
                        onSeekStarted(event.position, event.lastPosition, seekByUser)
                    }
                }
                is PlayerEvent.SeekFinished -> {
                    val seekByUser = isSeekByUser
                    // Cleared here so a later seek the player makes on its own is reported as not
                    // by user.
                    isSeekByUser = false
                    publish {
                        onSeekFinished(event.position, seekByUser)
                    }
                }
                is PlayerEvent.TimelineChanged -> {
                    analyticsCollector?.onTimelineChanged()
                    publish {
                        onTimelineChanged(isPlayingAd)
                    }
                    PlaybackRecord.TimeLineChanged(this, event.selectedStream, event.tag).record()
                }
                is PlayerEvent.VideoSizeChanged -> {
                    publish {
                        onVideoSizeChanged(event.width, event.height, event.unappliedRotationDegrees, event.pixelWidthHeightRatio)
                    }
                }
                is PlayerEvent.ErrorIntercept -> {
                    // An intercepted error cancels any running transition and asks the live
                    // provider for a fresh status before analytics records the event.
                    cancelTransition()
                    liveProvider?.update()
                    analyticsCollector?.onPlayerEvent(event)
                }
                is PlayerEvent.TrackUpdate -> {
                    // no op
                }
                is PlayerEvent.ManifestUpdate -> {
                    analyticsCollector?.onPlayerEvent(event)
                }
                is PlayerEvent.Error -> {
                    onPlayerError(event.throwable)
                }
                is PlayerEvent.InvalidateSurface -> {
                    sendPrivateEvent("INVALIDATE_SURFACE")
                }
                else -> {
                    // no op
                }
            }
        }
    }

    /**
     * Analytics events from the player go straight to the collector, skipping the public
     * listeners.
     */
    private fun setAnalyticsEventListener(player: Player) {
        player.analyticsEventListener = { analyticsEvent ->
            analyticsCollector?.onAnalyticsEvent(analyticsEvent)
        }
    }

    /**
     * Called before reset so the outgoing player's late events no longer reach this instance.
     */
    private fun clearPlayerListeners() {
        player?.eventListener = null
        player?.analyticsEventListener = null
    }

    /**
     * Builds the player as nested factories; the innermost base is AsyncPlayer over OxePlayer, or
     * OemPlayer, and the outermost is ErrorInterceptorPlayer. A live p2p media without
     * concretePlayerFactory or ads gives
     * ErrorInterceptor(Live(Bridge(LiveDeepPause(p2p(Async(Oxe)))))).
     */
    internal fun createPlayer(media: Media): Player {
        // OxePlayer
        val oxeFactory: Player.Factory = OxePlayer.Factory(
            context,
            audioSink,
            audioFocusHandler,
            audioProcessors,
            dataInterceptors,
            PLAYER_LOOPER
        )

        var playerFactory: Player.Factory = AsyncPlayer.Factory(oxeFactory)

        // OEM library를 사용해야 하는 경우 해당 factory로 교체
        if (Feature.OEM in media.features && !Feature.EXO.isSupported(media.features)) {
            // The OEM factory replaces the default base when the media asks for OEM and its
            // features do not allow EXO.
            playerFactory = OemPlayer.Factory(context, audioFocusHandler)
        }

        if (media.p2p) {
            // Precondition: p2p media must carry a p2pConfig, since the double-bang throws
            // otherwise.
            playerFactory = createPeerNetworkPlayerFactory(playerFactory, media.mediaApi.p2pConfig!!.uri)
        }

        if (media.isLive) {
            playerFactory = LiveDeepPausePlayer.Factory(playerFactory)
        }

        // concretePlayerFactory가 있다면 지금까지 만든 factory 대신 사용한다.
        concretePlayerFactory?.let {
            // A factory set by the PLAYER_FACTORY action replaces every layer built above, and
            // reset() does not clear it, so it applies to every later load.
            playerFactory = it
        }

        var adFactory: Player.Factory = BridgePlayer.Factory(playerFactory)
        // Tries the ad loader at key 1, then key 16.
        val adPlayerLoader = adLoader?.getOrNull(1) ?: adLoader?.getOrNull(16)

        // Ads are wrapped only with a non-empty ad request, an ad display container and an ad
        // loader; the current videoTrack is passed as the starting choice.
        if (media.mediaAdRequest?.isEmpty == false
            && adDisplayContainer != null
            && adPlayerLoader != null) {
            adFactory = AdPlayer.Factory(
                adFactory,
                media,
                adPlayerLoader,
                adDisplayContainer!!,
                adRenderingSetting,
                videoTrack
            )
        }

        // Clipping applies only to seekable media that is not live.
        if (media.isSeekable && !media.isLive) {
            adFactory = ClippingPlayer.Factory(adFactory, media.clip, media.durationInMsec)
        }

        if (media.isLive) {
            adFactory = LivePlayer.Factory(
                adFactory,
                media,
                adLoader?.getOrNull(256),
                streamAdDisplayContainer
            )
        }

        // Wrapping last means the interceptors see errors from every inner layer.
        val errorInterceptors = errorInterceptorsOf(media)
        return ErrorInterceptorPlayer.Factory(adFactory, errorInterceptors).create()
    }

    /**
     * Starts from the user-supplied interceptors, then adds behind-live-window handling for live
     * media if absent, then manifest-less and decoder handling, then the p2p one when available.
     */
    private fun errorInterceptorsOf(media: Media): List<ErrorInterceptor> {
        val interceptors = ArrayList<ErrorInterceptor>()
        interceptors.addAll(errorInterceptors)

        if (media.isLive) {
            val hasBehindInterceptor = interceptors.any { it is BehindLiveWindowInterceptor }
            if (!hasBehindInterceptor) {
                interceptors.add(BehindLiveWindowInterceptor())
            }
        }
        interceptors.add(ManifestLessErrorInterceptor())
        interceptors.add(DecoderErrorInterceptor())

        // p2p player 생성을 위해 intercept 추가.
        if (media.p2p) {
            createPeerNetworkErrorInterceptor()?.let {
                interceptors.add(it)
            }
        }

        if (Logger.enableLogcat) {
            for (interceptor in interceptors) {
                Logger.v(TAG, "ErrorInterceptor: ${interceptor::class.java.simpleName}")
            }
        }

        return interceptors
    }

    /**
     * 현재 source, loader, session을 유지한 채 Player를 release하고 다시 로드한다.
     *
     * @param initialPosition : 초기 실행 시점
     */
    override fun reload(initialPosition: Long): Boolean {
        // Logging also stamps callTrace with 'reload'.
        log("reload", "source = $activeSource loader = $activeLoader activeSession = $activeSession ")
        // Reload needs a source, loader and session from an earlier load; otherwise it returns
        // false and does nothing.
        if (activeSource == Source.UNDEFINED || activeLoader == null || activeSession == null) {
            return false
        }
        // Set before reset because reset does not touch initialPosition, so the value reaches
        // onLoaded and prepareInternal.
        this.initialPosition = initialPosition

        // reset 전에 리스너를 제거한다.
        clearPlayerListeners()

        // 로드에 필요한 요소를 저장해둔다.
        val source = activeSource
        val service = activeSession
        val loader = activeLoader
        // reset clears source, loader and session and runs onStop, so they are saved above and
        // restored below; onStart then runs again on load success because isActive is false.
        reset("reload", false)
        // 저장해둔 요소를 복원한다.
        activeSource = source
        activeSession = service
        activeLoader = loader

        // The old transition is released by reset here, since reload never calls
        // prepareTransition.
        state = State.LOADING
        load(reload = true, liveStart = false)

        return true
    }

    /**
     * Starts a fresh load; everything from the previous source is reset before the session and
     * loader for the new one are chosen.
     */
    override fun load(source: Source, loader: Loader?) {
        // Cleared first so older play or pause calls cannot influence prepareWhenLoaded for this
        // source; log then stamps 'load'.
        callTrace.clear()
        log("load", "loader = $loader session = $session")
        PlaybackRecord.LoadRequested(this, source).record()

        // reset 전에 리스너를 제거한다.
        clearPlayerListeners()
        // Must run before reset: it moves the current player into transitionPlayer, and reset with
        // skipTransition keeps that player alive.
        prepareTransition()
        reset("load", true)

        CookieManager.invalidateCookies()

        // Session choice: the configured session, then the factory's session for this source, then
        // a DefaultPlaybackSession.
        val playbackSession = session
            ?: PrismPlayer.configuration.playbackSessionFactory?.create(source)
            ?: DefaultPlaybackSession()

        this.activeSession = playbackSession
        this.activeSource = source
        // Loader choice: the explicit argument, then the session's loader for the source, then the
        // configured default loader.
        this.activeLoader = loader
                ?: playbackSession.onLoad(this, source)
                ?: PrismPlayer.configuration.defaultMediaLoader

        // First tick after 1 ms, then every HEARTBEAT_INTERVAL on the main thread; the
        // subscription lives in disposeOnReset, so the next reset stops it.
        Observable.interval(
            1L,
            HEARTBEAT_INTERVAL,
            TimeUnit.MILLISECONDS,
            AndroidSchedulers.mainThread()
        )
            .subscribe {
                heartbeat()
            }
            .apply { disposeOnReset += this }

        state = State.LOADING
        load(false, false)
    }

    /**
     * Runs one asynchronous loader pass for activeSource; the result goes through onFinalizeMedia,
     * onStart and onLoaded on the UI thread.
     */
    private fun load(reload: Boolean = false, liveStart: Boolean = false) {
        // Without a loader the call returns silently, leaving the state as the caller set it.
        val activeLoader = activeLoader ?: return
        if (released) {
            error(PrismPlayerException.createForLoad(IllegalStateException("Player Released")))
            return
        }

        // reload and liveStart tell the loader whether this pass is a reload or a restart after
        // the live stream began.
        val loaderParam = Loader.Parameter(reload, liveStart)
        // When the source names a service, the loaded media is rebuilt with that serviceName in
        // its meta; otherwise it passes through unchanged.
        disposables += activeLoader.load(activeSource, loaderParam)
            .map { media ->
                activeSource.serviceName?.let { serviceName ->
                    media.buildUpon().mediaMeta(media.mediaMeta.copy(serviceName = serviceName)).build()
                } ?: media
            }
            .observeOnUi()
            .subscribe({ media ->
                disposables.clear()
                // Clearing disposables above also cancels the previous live status subscription,
                // which onLoaded subscribes again for live media.
                val finalizedMedia = onFinalizeMedia(media)
                onStart(finalizedMedia)
                onLoaded(finalizedMedia)
            }, { throwable ->
                disposables.clear()
                // Failures are turned into a load error with source details by onLoadFailed.
                onLoadFailed(throwable)
            })
    }

    /**
     * Prepares media for playback in a fixed order: new transaction id, resolved HDR types, Dolby
     * Vision reordered when the device supports it or removed otherwise, then abnormal streams
     * discarded.
     */
    private fun onFinalizeMedia(media: Media): Media {
        val transactionMedia = media.generateTransactionId("onFinalizeMedia:")
        val dolbyVisionSupported = HdrType.isSupport(HdrType.DOLBY_VISION)
        val resolvedMedia = transactionMedia.resolveTrackHdrTypes()
        val filteredMedia = if (dolbyVisionSupported) {
            resolvedMedia.reorderByDolbyVision()
        } else {
            resolvedMedia.removeDolbyVisionStreams()
        }
        return filteredMedia.discardAbnormalStreams(TAG)
    }

    /**
     * Applies finalized media: records it, may wait for a live start, derives tracks and params,
     * replaces the player, and moves to LOADED once ads are requested.
     */
    private fun onLoaded(media: Media) {
        this@PrismPlayerImpl.media = media
        PlaybackRecord.PlayerLoaded(this, media).record()
        analyticsCollector?.onLoaded(media)

        // A true result means the live stream has not started; the state stays LOADING and the
        // live observer calls load(liveStart = true) once it starts.
        if (this@PrismPlayerImpl.checkAndSubscribeLiveStatus(media)) {
            return
        }

        // Media with no stream sets ends as a load error instead of building a player.
        if (media.mediaStreamSets.isEmpty()) {
            onPlayerError(ErrorCode.Player.Load.INVALID_PARAMS.toException("No such media streams are available!!"))
            return
        }

        // Caller-provided params win; reset() nulls them so each new load gets defaults unless set
        // again.
        playbackParams = playbackParams ?: DefaultPlaybackParamsFactory.create(context, media)
        // Copied into a concurrent set so later reads are not affected by changes to the media's
        // collection.
        features = media.features.toCollection(CopyOnWriteArraySet())
        // 초기 재생 지점이 지정되지 않은 경우 media의 초기 재생 지점을 사용한다.
        if (initialPosition < 0L && media.initialPositionMs >= 0L) {
            // For example initialPosition -1 with media initialPositionMs 30000 starts at 30000;
            // an explicit 5000 would be kept.
            initialPosition = media.initialPositionMs
        }

        // Track groups are derived before findBaseTrack because it reads videoTrackGroups and
        // audioTrackGroups.
        val (videoTrackGroups, audioTrackGroups) = trackGroupsOf(media.mediaStreamSets)
        this@PrismPlayerImpl._videoTrackGroups = videoTrackGroups
        this@PrismPlayerImpl._audioTrackGroups = audioTrackGroups

        // Written through the backing fields so no change callbacks fire and no selection is sent
        // to the not yet created player.
        val (baseVideoTrack, baseAudioTrack) = findBaseTrack()
        this._videoTrack = baseVideoTrack
        this._audioTrack = baseAudioTrack
        // The multi track marked as default, or null when none is.
        this._multiTrack = media.multiTrackSet?.multiTracks?.firstOrNull { it.defaultTrack }

        // The setter also pushes these params to the old player, which is released right after.
        this.audioEffectParams = media.audioNormalizeParams?.let { setOf(it) }
        this.player?.release()
        this.player = null

        // A failure to build the player becomes a load error instead of an exception for the
        // caller.
        try {
            this@PrismPlayerImpl.player = createPlayer(media)
        } catch (e1: Exception) {
            onPlayerError(PrismPlayerException.createForLoad(e1))
            return
        }
        // Runs after features are set above, because cast selection is ignored unless the media
        // has MEDIA_CAST.
        val castDevice = CastOn.selectedDevice
        if (castDevice != null) {
            // check castDevice on load medias.
            this@PrismPlayerImpl.onCastDeviceSelectionChanged(castDevice)
        }

        val player = this@PrismPlayerImpl.player ?: return
        // The stored viewport and latency mode are replayed because the new player does not know
        // them.
        player.surface = if (videoDisabled) null else this@PrismPlayerImpl.surface

        player.sendAction("VIEWPORT_SIZE_CHANGED", viewportSize)

        player.sendAction("LIVE_LATENCY_CHANGED", liveLatencyMode)

        if (this@PrismPlayerImpl.audioEffectParams != null) {
            player.audioEffectParams = this@PrismPlayerImpl.audioEffectParams
        }

        // With an ad player, LOADED waits until ads were requested; otherwise it is set at once.
        val adPlayer = player.findAdPlayer()
        if (adPlayer != null) {
            adPlayer.requestAds {
                state = State.LOADED
            }
        } else {
            state = State.LOADED
        }
    }

    /**
     * Returns true only when the media has a live status, a provider exists and the stream is not
     * STARTED; the debug provider is judged by its last status instead. In every other case the
     * caller goes on with a normal load.
     */
    private fun checkAndSubscribeLiveStatus(media: Media): Boolean {
        val mediaLiveStatus = media.mediaMeta.liveStatus ?: return false

        val liveProvider = liveProvider ?: return false
        val checkAndStart = when(liveProvider) {
            is DebugLiveProvider -> // Debug용일 경우 마지막 liveStatus로 판단
                liveProvider.lastLiveStatus != LiveStatus.STARTED
            else ->
                // live가 시작 상태가 아닌 경우
                mediaLiveStatus != LiveStatus.STARTED
        }
        // The provider is started and bound, and its quality set, even when the stream has already
        // started, so status updates always flow.
        liveProvider.start(media)
        baseTrack?.run {
            liveProvider.setQuality(displayName)
        }
        liveProvider.bindPlayer(this)
        // The subscription lives in disposables, so it is cancelled by intentional stops, live
        // restarts and the next load's success handler.
        val cancelable = liveProvider.subscribe(object : LiveProvider.Observer {
            override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
                val (pendingStatus, extraMetadata) = destructureLiveExtra(extra)

                // Nothing is published unless the status or the pending status changed.
                val changedLiveStatus = liveStatus != this@PrismPlayerImpl.liveStatus
                if (changedLiveStatus || pendingStatus != pendingLiveStatus) {
                    if (changedLiveStatus) {
                        when (liveStatus) {
                            LiveStatus.STARTED -> {
                                // The first update only records the status. A later switch to
                                // STARTED from a status that was not STARTED clears the load's
                                // subscriptions, sets playWhenReady and reloads with liveStart so
                                // playback begins.
                                if (this@PrismPlayerImpl.liveStatus != null) {
                                    // 처음 시작하는 게 아닌 경우
                                    disposables.clear()
                                    this@PrismPlayerImpl.playWhenReady = true
                                    load(liveStart = true)
                                }
                            }

                            // STOPPED stops without clearing disposables, so this subscription
                            // stays and a later STARTED can restart playback.
                            LiveStatus.STOPPED -> this@PrismPlayerImpl.stop(
                                isIntentional = false,
                                state = State.STOPPED
                            )

                            // ENDED stops intentionally, which clears disposables and with them
                            // this live subscription.
                            LiveStatus.ENDED -> this@PrismPlayerImpl.stop(
                                isIntentional = true,
                                state = State.STOPPED
                            )

                            else -> {
                                // no op
                            }
                        }
                    }

                    Logger.d(TAG, "liveStatus: $liveStatus, pendingStatus=$pendingStatus")
                    // Recorded after the actions above so the STARTED branch can still compare
                    // with the old value.
                    this@PrismPlayerImpl.liveStatus = liveStatus
                    pendingLiveStatus = pendingStatus

                    publish {
                        onLiveStatusChanged(liveStatus, pendingStatus)
                    }
                }

                // LiveStatus 와는 별개로 live에서 metadata(extdata)를 받은경우 처리
                val oldExtra = _metadata.firstOrNull {
                    // Live extras are kept as one LiveMetadata entry; listeners hear only when the
                    // extra differs from the stored one.
                    it is LiveMetadata
                }?.data
                if (extraMetadata != null && oldExtra != extraMetadata) {
                    _metadata.upsert(LiveMetadata(extraMetadata))
                    publish {
                        onLiveMetadataChanged(extraMetadata)
                    }
                }
            }

            // Provider errors are reported as live errors through the normal error path.
            override fun onError(e: Throwable) {
                onPlayerError(PrismPlayerException.createForLive(e))
            }
        })
        disposables += cancelable

        // In background the provider pause follows playWhenReady, and in foreground it is always
        // unpaused.
        LifecycleObserver.lifecycleChanges
            .subscribe { lifecycle ->
                Logger.d(TAG, "lifecycle changed : $lifecycle")

                when {
                    lifecycle.isInBackground -> {
                        liveProvider.paused = !this.playWhenReady
                    }
                    lifecycle.isInForeground -> {
                        liveProvider.paused = false
                    }
                }
            }
            ?.let { disposables += it }

        return checkAndStart
    }

    /**
     * Load failures carry the source id, url and title; the state is set directly, so the expiry
     * check in onPlayerError does not apply.
     */
    private fun onLoadFailed(throwable: Throwable) {
        val error = PrismPlayerException.createForLoad(throwable) {
            add("id" to activeSource.id)
            add("url" to activeSource.url)
            add("title" to (activeSource.title ?: "null"))
        }
        Logger.w(TAG, "onLoadFailed: $error", error)
        exception = error
        state = State.ERROR
    }

    /**
     * Cast failures are recorded only for media that supports casting.
     */
    private fun onCastDeviceFailed(cause: Throwable) {
        val availableCastDevice = features?.contains(Feature.MEDIA_CAST) == true
        if (availableCastDevice) {
            ErrorCode.Cast.UNSPECIFIED.toException("Cast failed. ${cause.message}", cause)
                .record(this, TAG)
        }
    }

    /**
     * Ignored until media with MEDIA_CAST has loaded, since features is null before onLoaded; a
     * null device switches the player selection back with a null factory.
     */
    private fun onCastDeviceSelectionChanged(castDevice: CastProvider.CastDevice?) {
        castDeviceRef?.clear()

        val availableCastDevice = features?.contains(Feature.MEDIA_CAST) == true
        if (availableCastDevice) {
            castDeviceRef = WeakReference(castDevice)
            player?.selectPlayer(castDevice?.factory)
        }
    }

    /**
     * Runs once per activation: informs the session, starts metadata, and wraps the live provider
     * for time-machine live media.
     */
    private fun onStart(media: Media) {
        if (isActive) {
            return
        }

        activeSession?.onStart(this, media)

        metadataProvider?.start(this, media, ::onMetadata)

        // The liveProvider setter is used before isActive becomes true, because it refuses changes
        // while active.
        var liveProvider = liveProvider
        if (media.isLive && media.mediaMeta.isTimeMachine && liveProvider != null) {
            liveProvider = TimeMachineLiveProvider(this, liveProvider)
        }
        this.liveProvider = liveProvider

        isActive = true
    }

    /**
     * Only the first call after onStart has an effect; the session is told to stop and then
     * dropped.
     */
    private fun onStop() {
        if (!isActive) {
            return
        }

        Logger.d(TAG, "onStop:")
        isActive = false

        activeSession?.onStop(this)
        activeSession = null
    }

    /**
     * Maps the inner player's state to the public state and keeps playWhenReady in step with what
     * the player reports.
     */
    private fun onStateChanged(state: Player.State) {
        Logger.d(TAG, "onStateChanged : state = $state")
        when(state) {
            // A pause cancels any transition, releasing the outgoing player.
            Player.State.PAUSED -> {
                cancelTransition()
                this.state = State.PAUSED
                playWhenReady = false
            }
            // Reaching PLAYING is the signal that the new player can take over from
            // transitionPlayer.
            Player.State.PLAYING -> {
                startTransition()
                this.state = State.PLAYING
                playWhenReady = true
            }
            Player.State.BUFFERING -> {
                // Buffering before playback first began is INITIAL_BUFFERING; later it is
                // BUFFERING. For example PLAYING followed by BUFFERING gives BUFFERING, while
                // LOADED followed by BUFFERING gives INITIAL_BUFFERING.
                this.state = when (this.state) {
                    State.LOADING, State.INITIAL_BUFFERING, State.LOADED -> State.INITIAL_BUFFERING
                    else -> State.BUFFERING
                }
            }
            Player.State.FINISHED -> {
                val media = media
                // The live provider is stopped once when live media first reaches FINISHED;
                // repeated FINISHED events skip it.
                if (media != null && media.isLive && this.state != State.FINISHED) {
                    liveProvider?.stop(true)
                }
                this.state = State.FINISHED
            }
            else -> {
                // no op
            }
        }
        analyticsCollector?.onInternalPlayerStateChanged(state)
    }

    /**
     * Callback handed to MetadataProvider.start; entries are merged with upsert before listeners
     * hear the batch.
     */
    internal fun onMetadata(metadata: List<Metadata>) {
        metadata.forEach(_metadata::upsert)
        publish {
            onMetadataChanged(metadata)
        }
    }

    /**
     * Converts any throwable to a PrismPlayerException and moves to ERROR; null is ignored.
     */
    private fun onPlayerError(throwable: Throwable?) {
        throwable ?: return

        var exception = throwable as? PrismPlayerException ?: PrismPlayerException.createForPlayback(
            throwable
        )
        Logger.w(
            TAG,
            "onPlayerError: errorCode = ${exception.errorCode}, message = ${exception.message}"
        )

        // A positive expireTime, compared with wall-clock milliseconds, at or before now turns the
        // error into EXPIRED with the original as cause.
        media?.mediaMeta?.expireTime?.takeIf { it > 0 }?.let { time ->
            if (time <= System.currentTimeMillis()) {
                exception = ErrorCode.Player.EXPIRED.toException(
                    cause = exception,
                    errorStringRes = R.string.prismplayer_playinfo_inkey_timeout
                )
            }
        }

        this.exception = exception
        // For live media only the first error with a player asks the provider for fresh status.
        if (media?.isLive == true && state != State.ERROR && player != null) {
            liveProvider?.update()
        }

        state = State.ERROR
    }

    /**
     * Content counts as playing from the first rendered frame that is not an ad.
     */
    private fun onRenderedFirstFrame() {
        Logger.d(TAG, "onRenderedFirstFrame : isPlayingAd = $isPlayingAd, isPlayingContent = $isPlayingContent, duration = $duration, state = $state")
        publish {
            onRenderedFirstFrame()
        }
        if (!isPlayingAd) {
            isPlayingContent = true
        }
    }

    /**
     * playWhenReady is set before the state switch, so a call during LOADING is remembered and
     * prepareWhenLoaded starts playback later.
     */
    override fun play(): Boolean {
        log("play", "state = $state")
        val wasPlayWhenReady = playWhenReady
        playWhenReady = true
        return when (state) {
            State.INITIAL_BUFFERING,
            State.PAUSED -> playInternal()

            State.LOADED -> prepareInternal("play")

            // While playing or buffering, play() only acts if the player was paused by intent; a
            // repeated play() returns false. States not listed also return false.
            State.PLAYING,
            State.BUFFERING -> if (!wasPlayWhenReady) playInternal() else false

            else -> false
        }
    }

    /**
     * loaded 되었을 경우 또는 loading 하는 도중 pause 를 호출한 경우
     * prepare 를 호출한다.
     */
    private fun prepareWhenLoaded(lastPlayInvoked: Boolean) {
        // Only acts in LOADED with media present; any other state means preparation already
        // happened or is not possible.
        val media = this@PrismPlayerImpl.media ?: return
        if (state != State.LOADED) return

        if (playWhenReady) {
            // If play() came after LOADED, it already prepared, so skipping avoids a second
            // prepare.
            if (!lastPlayInvoked) {
                prepareInternal("after LOADED")
            }
            return
        }

        // Without playWhenReady, the player is prepared paused only for a transition or
        // ACTIVE_PREPARATION, and only when pause was the newest call. For example load at 10 and
        // pause at 20 with no play gives 20 > max(MIN_VALUE, 10), so it prepares.
        if ((activeTransition != null || media.features.contains(Feature.ACTIVE_PREPARATION))
            && getInvokedAt("pause") > maxOf(getInvokedAt("play"), getInvokedAt("load"))) {
            prepareInternal("after LOADED", false)
        }
    }

    /**
     * Hands the media, chosen tracks, start position and params to the player; returns false
     * unless the state is LOADED and some stream set has streams.
     */
    private fun prepareInternal(from: String, playWhenReady: Boolean = true): Boolean {
        Logger.d(TAG, "prepareInternal: `$from`, playWhenReady=${playWhenReady}")
        // Null media counts as empty, so the check fails safely before any player call.
        val mediaIsNullOrEmpty = media?.mediaStreamSets?.none { it.mediaStreams.isNotEmpty() } ?: true
        if (state != State.LOADED || mediaIsNullOrEmpty) {
            Logger.w(TAG, "prepareInternal: invalid state = $state, media is nullOrEmpty=$mediaIsNullOrEmpty")
            return false
        }

        val media = media ?: return false
        // Volume is pushed first so the player starts at the stored level.
        player?.volume = volume

        // Track ids that are null are dropped, so the map holds only track types with a chosen id.
        val mediaStreamSource = mediaStreamSourceOf(
            media,
            selectedTracksOf(
                videoTrack?.id,
                audioTrack?.id,
                textTrack?.id,
                multiTrack?.id).mapNotNull { (type, id) -> id?.let { type to it } }.toMap(),
            playbackParams
        )

        if (initialPosition == 0L && WORKAROUND_LIVE_INITIAL_POSITION_ZERO) {
            // 초기 위치 0에 대한 workaround로 1로 변경한다.
            initialPosition = 1L
        }

        // The start position applies only to seekable or fake on-air media with a positive value;
        // for example 5000 on a VOD starts at 5000, while live gets 0.
        mediaStreamSource.startPosition = if ((media.isSeekable || media.isFakeOnAir) && initialPosition > 0L) {
            // seekable media에 대한 초기 재생 지점 반영
            initialPosition
        } else {
            0L
        }
        // 한 번 사용하고 초기 재생 지점은 원복시킨다.
        initialPosition = -1L

        player?.let { player ->
            val params = playbackParams ?: PlaybackParams.DEFAULT
            // The resolution filter is turned on only for media with concatenated parts.
            params.enableResolutionFilter = !media.concatenatedMedia.isNullOrEmpty()
            player.prepare(mediaStreamSource, params)
        }
        // Text (type 2) starts disabled when no text track is chosen; all stored disables are then
        // reapplied to the player.
        trackDisables[2] = textTrack == null
        player?.rebaseTrackDisabled(trackDisables)
        player?.playWhenReady = playWhenReady
        return true
    }

    /**
     * Pausing also cancels a running transition, so the outgoing player is released instead of
     * fading into a paused one.
     */
    override fun pause() {
        log("pause", "state = $state")
        playWhenReady = false

        player?.playWhenReady = false

        // Checked here so cancelTransition runs only when a transition exists.
        if (isInTransition) {
            cancelTransition()
        }
    }

    /**
     * Full reset including the transition; clearing callTrace afterward drops the stop timestamp
     * too, so older calls cannot steer the next load.
     */
    override fun stop() {
        log("stop", "state = $state")
        reset(from = "stop", skipTransition = false)
        callTrace.clear()
    }

    /**
     * Stops the player while keeping the current state, then moves to ERROR; a second call while
     * already in ERROR is ignored.
     */
    override fun error(cause: Throwable) {
        log("error", "state = $state")
        if (state != State.ERROR) {
            stop(true, state)
            onPlayerError(cause)
        }
    }

    /**
     * Stops the player and clears playWhenReady and any error before setting the given state; only
     * intentional stops clear disposables, so a live subscription survives a non-intentional stop.
     */
    private fun stop(isIntentional: Boolean, state: State) {
        if (isIntentional) {
            disposables.clear()
        }
        player?.stop()
        playWhenReady = false
        exception = null
        this.state = state
    }

    override fun seekTo(position: Long): Boolean {
        log("seekTo", "position = $position")
        return seekInternal(position)
    }

    /**
     * The flag is set before seeking so the SeekStart event reports it; true only means the
     * request reached a player.
     */
    private fun seekInternal(position: Long, isSeekByUser: Boolean = true): Boolean {
        player?.apply {
            this@PrismPlayerImpl.isSeekByUser = isSeekByUser
            seekTo(position)
            return true
        }
        Logger.w(
            TAG,
            "seekTo: player is null",
            IllegalStateException()
        )
        return false
    }

    /**
     * Only sets the player's flag; the public playWhenReady was already set by play().
     */
    private fun playInternal(): Boolean {
        Logger.d(TAG, "playInternal:")
        player?.playWhenReady = true
        return true
    }

    /**
     * released is set first so any load still pending afterward reports an error instead of
     * loading.
     */
    override fun release() {
        log("release", "state = $state")
        this.released = true
        // The reset runs before disposables are disposed; once disposed, RxJava disposes anything
        // later added to the composite right away.
        reset("release", false)
        PlayerObserver.remove(this)
        PlaybackRecord.PlayerReleased(this).record()
        disposables.dispose()
        adLoader = null
        analyticsCollector?.release()
        analyticsCollector = null
        // BlackScreenObserver 등을 해제.
        disposeOnRelease.dispose()
        // Ends the registrations made in init.
        CastOn.removeEventListener(remoteEventListener)

        callTrace.clear()
    }

    /**
     * Returns the player to an empty state while keeping the same instance usable; skipTransition
     * keeps transitionPlayer and activeTransition for a new load.
     */
    private fun reset(from: String, skipTransition: Boolean = false) {
        Logger.d(TAG, "reset: `$from`")
        // The session can save the position before anything is cleared.
        if (isActive && media != null) {
            activeSession?.onSavePlayerState(this@PrismPlayerImpl, media!!)
        }
        analyticsCollector?.reset(skipTransition)

        disposeOnReset.clear()

        // During a running transition in a playback state the player getter returns
        // transitionPlayer, so stopping here would halt the outgoing player still on screen.
        if (activeTransition != null && isPlaybackState) {
            disposables.clear()
            // transition이 진행중에는 player를 초기화하면 안된다
            playWhenReady = false
            state = State.IDLE
        } else {
            stop(true, State.IDLE)
        }
        // Everything tied to the source is cleared, and liveProvider.stop() runs before onStop so
        // the provider is stopped while it is still set.
        playStarted = false
        activeSource = Source.UNDEFINED
        activeLoader = null
        liveStatus = null
        liveProvider?.stop()

        _metadata.clear()
        metadataProvider?.stop()
        savedSnapshot = null

        // Goes through the speed setter while the player still exists, so the player also gets 1.0
        // when speed can change.
        speed = 1.0f
        exception = null
        isPlayingContent = false
        isSeekByUser = false

        trackDisables.clear()
        // The player setter only attaches listeners for non-null values, so assigning null here
        // has no side effects.
        player?.release()
        player = null

        // Skipped by load(), which wants the old player to survive as transitionPlayer.
        if (!skipTransition) {
            transitionPlayer?.release()
            transitionPlayer = null
            activeTransition?.stop()
            activeTransition = null
        }

        // The ad loader is released, and further below cleared to null.
        adLoader?.release()
        castDeviceRef?.clear()
        castDeviceRef = null
        _videoTrackGroups = emptyList()
        _audioTrackGroups = emptyList()
        _videoTrack = null
        _audioTrack = null
        _textTrack = null
        _multiTrack = null
        audioEffectParams = null

        // onStop sets isActive to false first, which allows liveProvider to be cleared below.
        onStop()
        playbackParams = null
        features = null
        liveProvider = null
        pendingLiveStatus = null
        adLoader = null
        // Turning video back on moves any detached surface back to videoSurface; with no player it
        // is just stored.
        videoDisabled = false
        _liveLatencyMode = LiveLatencyMode.REDUCED_LATENCY
    }

    /**
     * A few actions are handled here and not forwarded; PLAYER_FACTORY is stored and still sent to
     * the player, and every other name goes straight to it.
     */
    override fun sendAction(name: String, userData: Any?, needSynchronized: Boolean) {
        when (name) {
            "PLAYER_PRIORITY" -> {
                if (userData is Int) {
                    priority = userData
                }
                return
            }
            "VIDEO_DISABLED" -> {
                if (userData is Boolean) {
                    videoDisabled = userData
                }
                return
            }
            "PLAYER_FACTORY" -> {
                // A value that is not a Player.Factory clears the stored factory.
                concretePlayerFactory = userData as? Player.Factory
            }
            "VIEWPORT_SIZE_CHANGED" -> {
                if (userData is Point) {
                    setViewportSize(userData.x, userData.y)
                }
                return
            }
        }

        player?.sendAction(name, userData, needSynchronized)
    }

    override fun getExtra(key: String): Any? {
        return player?.getExtra(key)
    }

    /**
     * Only runtime changes are forwarded: both values must be non-null and the player must be in a
     * playback state, so the first assignment in onLoaded is not sent.
     */
    private fun onPlaybackParamsChanged(newParams: PlaybackParams?, oldParams: PlaybackParams?) {
        if (!isPlaybackState || newParams == null || oldParams == null) {
            return
        }
        changePlaybackParamsAtRuntime(newParams, oldParams)

        publish {
            onPlaybackParamsChanged(newParams, oldParams)
        }
    }

    /**
     * playbackParams의 해상도, 비트레이트, adaptation 관련 값이 바뀌면
     * 런타임에도 player에 전달해서 audio/video track select logic에 적용할 수 있도록 한다.
     */
    private fun changePlaybackParamsAtRuntime(newParams: PlaybackParams, oldParams: PlaybackParams) {
        // Only changes in the listed selection-related fields are sent to the player; others only
        // reach listeners.
        if (newParams.maxResolution != oldParams.maxResolution
            || newParams.minResolution != oldParams.minResolution
            || newParams.maxBitrate != oldParams.maxBitrate
            || newParams.minBitrate != oldParams.minBitrate
            || newParams.passiveAdaptation != oldParams.passiveAdaptation
            || newParams.fitToViewport != oldParams.fitToViewport
            || newParams.minDurationForSwitchToSteadyState != oldParams.minDurationForSwitchToSteadyState
            || newParams.reduceDataUsage != oldParams.reduceDataUsage
            || newParams.p2pConfiguration != oldParams.p2pConfiguration) {
            player?.sendAction("PLAYBACK_PARAMS", newParams.copy())
        }
    }

    // region Suspend/Resume

    override fun suspend(): Snapshot? {
        // Logging also stamps 'suspend' in callTrace.
        log("suspend", "state = $state, snapshot = $savedSnapshot")
        // Nested suspend calls return null and leave the first snapshot in place.
        if (savedSnapshot != null) {
            return null
        }
        // The snapshot is taken before pause() so it records whether playback was intended.
        savedSnapshot = Snapshot(state, playWhenReady)
        pause()
        // Routed through sendAction, which forwards SUSPENDED to the player.
        sendAction("SUSPENDED", savedSnapshot)
        return savedSnapshot
    }

    /**
     * An explicit snapshot wins over the saved one, and the saved one is cleared either way.
     */
    override fun restore(snapshot: Snapshot?): Boolean {
        val restoreSnapshot = snapshot ?: savedSnapshot
        log("restore", "state = $state, snapshot = $restoreSnapshot")
        savedSnapshot = null
        if (restoreSnapshot == null) {
            return false
        }
        // Returns play()'s result when the snapshot wanted playback; a paused snapshot pauses and
        // returns false.
        val restored = if (restoreSnapshot.playWhenReady) {
            play()
        } else {
            pause()
            false
        }

        sendAction("RESTORED", restoreSnapshot)
        return restored
    }

    // endregion

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        // Stored even without a player so prepareInternal can reapply it later.
        trackDisables[trackType] = disabled
        player?.setTrackDisabled(trackType, disabled)
    }

    override fun isTrackDisabled(trackType: Int): Boolean {
        // Types never set count as enabled.
        return trackDisables[trackType] ?: false
    }

    /**
     * Publishes progress each heartbeat while in a playback state; outside it, only a finishing
     * call sends a final event at full duration with 0 remaining.
     */
    private fun heartbeat(finishedNow: Boolean = false) {
        if (isPlaybackState) {

            analyticsCollector?.heartbeat()

            val position: Long
            val progressDuration: Long
            val remaining: Long
            // Live media reports livePosition; its duration is known only for time-machine live,
            // and remaining time is always unknown for live.
            if (media?.isLive == true) {
                position = livePosition
                progressDuration = if (media?.mediaMeta?.isTimeMachine == true) {
                    duration
                } else {
                    -9223372036854775807L // 알 수 없는 값
                }
                remaining = -9223372036854775807L
            } else {
                position = currentPosition
                progressDuration = duration
                // VOD reports current position, duration and the remaining playing time.
                remaining = remainingPlayingTime
            }
            publish {
                onProgress(position, progressDuration, remaining)
            }
        } else if (finishedNow) {
            publish {
                onProgress(duration, duration, 0L)
            }
        }
    }

    /**
     * Any earlier transition is cancelled first; a new one is set up only with an existing player,
     * a configured transition and no cast device.
     */
    private fun prepareTransition() {
        cancelTransition()

        if (player != null && transition != null && castDevice == null) {
            activeTransition = transition
            transitionPlayer = player
            // The outgoing player gives up its surface and audio focus so the new player can take
            // them.
            player?.surface = null
            player?.sendAction("RELEASE_AUDIO_FOCUS")
            // The field becomes null, so the player getter serves transitionPlayer until the new
            // player is assigned.
            player = null

            Logger.d(TAG, "Transition: prepare...")
        }
    }

    /**
     * Needs both players and no cast device; transitionPlayer is cleared before start so
     * cancelTransition will not release a player the transition now owns.
     */
    private fun startTransition() {
        val from = transitionPlayer ?: return
        val to = player ?: return
        if (castDevice != null) return
        transitionPlayer = null

        Logger.d(TAG, "Transition: start!")
        // On completion the transition is dropped and the outgoing player released.
        activeTransition?.start(from, to) { transitionFrom, _ ->
            activeTransition = null
            transitionFrom.release()
            Logger.d(TAG, "Transition: end!")
        }
    }

    /**
     * Stops a running transition and releases the outgoing player; safe to call when none is
     * active.
     */
    private fun cancelTransition() {
        activeTransition?.let {
            Logger.d(TAG, "Transition: cancel!")
            activeTransition = null
            it.stop()
        }
        transitionPlayer?.release()
        transitionPlayer = null
    }

    /**
     * Negative sizes become 0; the value is stored so onLoaded can replay it to a new player.
     */
    private fun setViewportSize(width: Int, height: Int) {
        val size = Point(width.coerceAtLeast(0), height.coerceAtLeast(0))
        viewportSize.set(size.x, size.y)

        player?.sendAction("VIEWPORT_SIZE_CHANGED", size)
    }

    private fun findBaseTrack(): Pair<VideoTrack?, AudioTrack?> {
        // The video track is picked using the default resolution from playbackParams or the
        // defaults; the result also gives the group id of the matching audio group.
        val videoTrackAndGroupId = MediaStreamSelector.findVideoTrackAndGroupId(
            videoTrackGroups,
            0,
            (playbackParams ?: PlaybackParams.DEFAULT).defaultResolution
        )

        val videoTrack = videoTrackAndGroupId.first
        val group = videoTrackAndGroupId.second?.let { groupId ->
            audioTrackGroups.find { it.id == groupId }
        }
        // In the matching audio group an adaptive track wins; otherwise the bitrate nearest 128000
        // does. For example 96000 and 160000 tie at 32000 away, and minByOrNull keeps the first,
        // 96000.
        val audioTrack = if (group != null && group.isNotEmpty) {
            group.tracks.firstOrNull { it.isAdaptive }
                ?: group.tracks.minByOrNull { abs(it.bitrate - 128000) }
        } else {
            // Without a matching group, the first track of the first audio group is used, or null
            // when there is none.
            audioTrackGroups
                .takeIf { it.isNotEmpty() }
                ?.firstOrNull()
                ?.tracks
                ?.firstOrNull()
        }

        if (Logger.enableLogcat) {
            Logger.d(TAG, "findBaseTrack: VideoTrack=$videoTrack\nAudioTrack=$audioTrack")
        }
        return Pair(videoTrack, audioTrack)
    }

    companion object {
        private const val TAG = "PrismPlayer"

        /**
         * Period of the heartbeat interval started in load().
         */
        private const val HEARTBEAT_INTERVAL = 1000L // 1sec.
    }

    override fun toString(): String {
        return "${this::class.java.simpleName}@${hashCode()}"
    }

    /**
     * Every logged public call stamps callTrace; a null message records only the time.
     */
    private fun log(invokedFrom: String, msg: String? = null) {
        callTrace[invokedFrom] = now
        if (msg != null) {
            Logger.d(TAG, "$invokedFrom: $msg")
        }
    }

    private fun getInvokedAt(invokedFrom: String): Long {
        // Calls never made return Long.MIN_VALUE, so any recorded call compares as newer.
        return callTrace[invokedFrom] ?: Long.MIN_VALUE
    }
}
