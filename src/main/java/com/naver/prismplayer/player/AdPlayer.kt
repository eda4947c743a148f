/*
 * Wraps another Player so that one player object alternates between ad playback and content
 * playback, driven by an ad loader and an ad manager. requestAds schedules initAds, which
 * registers an AdEventHandler and gives the loader two adapters: VideoAdPlayerImpl plays ads and
 * ObservableContentPlayerImpl reports content progress. Ad events switch the mode.
 * CONTENT_PAUSE_REQUESTED saves the content position and tracks and stops the wrapped player,
 * loadAd prepares the ad stream on that same player, and CONTENT_RESUME_REQUESTED re-prepares the
 * content and restores its position. Content settings such as speed, audio effects and disabled
 * tracks are kept in fields and reapplied when content resumes.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.scheduler.millisecondsAfter
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.kbps
import com.naver.prismplayer.utils.singleStreamSetsOf
import android.util.Base64
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.utils.lowerCase
import com.naver.prismplayer.videoadvertise.player.VideoAdPlayer
import android.net.Uri
import android.view.Surface
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.isSupported
import com.naver.prismplayer.player.Player.State
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.guessBitrate
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdErrorType
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdEvent.AdEventType
import com.naver.prismplayer.videoadvertise.AdEventImpl
import com.naver.prismplayer.videoadvertise.AdLoader
import com.naver.prismplayer.videoadvertise.AdManager
import com.naver.prismplayer.videoadvertise.AdRenderingSetting
import com.naver.prismplayer.videoadvertise.AdRequest
import com.naver.prismplayer.videoadvertise.AdsManagerLoadedEvent
import com.naver.prismplayer.videoadvertise.BaseManager
import com.naver.prismplayer.videoadvertise.onDisplayContainerChanged
import com.naver.prismplayer.videoadvertise.player.ObservableContentPlayer
import com.naver.prismplayer.videoadvertise.player.VideoProgressUpdate
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.properties.Delegates

/**
 * Finds the AdPlayer through the FIND_AD_PLAYER extra, which AdPlayer.getExtra answers with
 * itself; any other answer gives null.
 */
fun Player.findAdPlayer(): AdPlayer? = getExtra("FIND_AD_PLAYER") as? AdPlayer

/**
 * Builds loudness normalization settings from ad load params, or returns null when no normalizer
 * mode is given.
 */
fun audioNormalizeParamsOf(params: VideoAdPlayer.LoadParams): AudioNormalizeParams? {
    val mode = params.normalizerMode ?: return null
    // The data is decoded as standard Base64 when contentEncoding equals "base64" ignoring case,
    // and as URL-safe Base64 otherwise; a decode failure is logged and leaves the metadata null.
    val metaData = params.data?.let {
       runCatching {
            if (params.contentEncoding.equals("base64", true)) {
                Base64.decode(it, Base64.DEFAULT)
            } else {
                Base64.decode(it, Base64.URL_SAFE)
            }
        }.onFailure {
            Logger.w("Loudness", "Loudness Metadata Error", it)
       }.getOrNull()
    }

    return AudioNormalizeParams(
        normalizeMode = when(mode.lowerCase()) {
            "transparent" -> AudioNormalizeParams.Mode.TRANSPARENT
            "gaudio" -> if (metaData != null) AudioNormalizeParams.Mode.STRICT else AudioNormalizeParams.Mode.CLIENT
            else -> AudioNormalizeParams.Mode.NONE
        },
        targetLoudness = params.targetLoudness ?: -16f,
        metadata = metaData
    )
}



/**
 * Implements Player by passing most reads and writes to the wrapped player, while keeping
 * content-only settings and saved positions itself. Its init takes over the wrapped player's event
 * listener, so wrapped events arrive through onHandlePlayerEvent.
 */
class AdPlayer(private val player: Player,
               private val media: Media,
               private val adLoader: AdLoader?,
               adDisplayContainer: AdDisplayContainer,
               adRenderingSetting: AdRenderingSetting?,
               initialVideoQuality: VideoTrack? = null
) : Player {
    companion object {
        const val TAG = "AdPlayer"
        const val EXTRA_FIND_AD_PLAYER: String = "FIND_AD_PLAYER"
    }

    override fun selectPlayer(factory: Player.Factory?) {
        player.selectPlayer(factory)
    }

    /**
     * Each createPlayer call builds a fresh wrapped player from playerFactory and wraps it with
     * the same media and ad settings.
     */
    class Factory(override val playerFactory: Player.Factory,
                  private val media: Media,
                  private val adLoader: AdLoader?,
                  private val adDisplayContainer: AdDisplayContainer,
                  private val adRenderingSetting: AdRenderingSetting?,
                  private val initialVideoQuality: VideoTrack? = null
    ) : ConditionalFactory {

        override fun createPlayer(): Player {
            return AdPlayer(
                    playerFactory.create(),
                    media,
                    adLoader,
                    adDisplayContainer,
                    adRenderingSetting,
                    initialVideoQuality
            )
        }
    }

    /**
     * The outer listener receives forwarded wrapped-player events, state changes from the state
     * observer, and ad events wrapped as PlayerEvent.Ad.
     */
    override var eventListener: ((PlayerEvent) -> Unit)? = null
    override var analyticsEventListener: ((AnalyticsEvent) -> Unit)?
        get() = player.analyticsEventListener
        set(value) {
            player.analyticsEventListener = value
        }

    private val disposeOnReset = CompositeDisposable()

    /**
     * Chosen again on each access, so a wrapped-player event reaches the ad callbacks while
     * playingAd is true and the content callbacks otherwise.
     */
    private val playerCallbacksBridge: CopyOnWriteArraySet<VideoAdPlayer.VideoAdPlayerCallback>
        get() {
            return if (playingAd) {
                adPlayerCallbacks
            } else {
                contentPlayerCallbacks
            }
        }

    /**
     * The desired play state is kept apart from the wrapped player so that playContent can reapply
     * it after re-preparing content.
     */
    private var playWhenReadyInternal: Boolean = false
    /**
     * The setter drives both the ad manager and the wrapped player through resume() or pause(); in
     * IDLE the change is logged and the calls still happen.
     */
    override var playWhenReady: Boolean
        get() = playWhenReadyInternal
        set(value) {
            this.playWhenReadyInternal = value
            if (state == State.IDLE) {
                Logger.d(TAG, "playWhenReady=$playWhenReady on state = IDLE")
            }
            if (value) {
                resume()
            } else {
                pause()
            }
        }

    override var playbackParams: PlaybackParams = defaultPlaybackParamsOf()

    override var playingAd = false
    /**
     * True from playContent until pauseContent; resumeContent checks it to avoid re-preparing
     * content that is already playing.
     */
    private var playingContent = false
    override var contentDuration = 0L

    /**
     * While neither ads nor content play, or while content is re-preparing with a saved position,
     * this reports the saved content position (or the saved ad position if that is 0) instead of
     * the wrapped player's position. Example: content pauses at 30000 ms for a mid-roll; after
     * playContent re-prepares, this returns 30000 until the wrapped player reports prepared.
     */
    override val currentPosition: Long
        get() {
            return if ((!playingAd && !playingContent)
                    || (playingContent && (!prepared && savedContentPosition != 0L))) {
                if (savedContentPosition == 0L)
                    savedAdPosition
                else
                    savedContentPosition

            } else {
                player.currentPosition
            }
        }
    /**
     * During an ad, the content position is the one saved by pauseContent.
     */
    override val contentPosition: Long
        get() = if (playingAd) savedContentPosition else currentPosition

    /**
     * Emits StateChanged only on a real change; wrapped-player state events are translated into
     * this property in onHandlePlayerEvent rather than forwarded.
     */
    override var state: Player.State by Delegates.observable(Player.State.IDLE) { _, old, new ->
        if (old != new) {
            Logger.d(TAG, "stateChanged: oldState = $old newState = $new")
            eventListener?.invoke(PlayerEvent.StateChanged(new))
        }
    }

    /**
     * During ads the value is only stored, because ads run at speed 1.0 set in loadAd; playContent
     * reapplies the stored value.
     */
    override var playbackSpeed: Float = 1.0f
        set(value) {
            field = value
            if (!playingAd) {
                player.playbackSpeed = value
            }
        }

    /**
     * The stored value is reapplied in playContent; loadAd clears effects on the wrapped player
     * for the ad.
     */
    override var audioEffectParams: Set<AudioEffectParams>? = null
        set(value) {
            field = value
            if (!playingAd) {
                player.audioEffectParams = value
            }
        }

    /**
     * Applies to ads and content alike, and a volume of exactly 0 also mutes the ad loader.
     */
    override var volume: Float = 1.0f
        set(value) {
            field = value
            player.volume = value
            adLoader?.muted = value == 0.0f
        }

    /**
     * True from prepare() until stop() or reset(). Unlike prepared, which reads the wrapped
     * player, this decides whether CONTENT_RESUME_REQUESTED is handled now or deferred.
     */
    private var preparedInternal: Boolean = false
    override var prepared: Boolean
        get() = player.prepared
        set(value) {
            player.prepared = value
        }
    override val duration: Long
        get() = player.duration
    override val bufferedPosition: Long
        get() = player.bufferedPosition

    override var currentStream: MediaStream?
        get() = player.currentStream
        set(value) {
            player.currentStream = value
        }
    override val currentTrackMap: Map<Int, String>?
        get() = player.currentTrackMap
    override val livePosition: Long
        get() = player.livePosition
    override val mediaStreamSource: MediaStreamSource?
        get() = player.mediaStreamSource
    override var throwable: Throwable?
        get() = player.throwable
        set(value) {
            player.throwable = value
        }
    override val timeShift: Long
        get() = player.timeShift
    override val videoHeight: Int?
        get() = player.videoHeight
    override val videoWidth: Int?
        get() = player.videoWidth

    /**
     * Callback sets that the ad SDK registers through the two adapter classes;
     * playerCallbacksBridge picks one of them for each event.
     */
    private val contentPlayerCallbacks = CopyOnWriteArraySet<VideoAdPlayer.VideoAdPlayerCallback>()
    private val adPlayerCallbacks = CopyOnWriteArraySet<VideoAdPlayer.VideoAdPlayerCallback>()

    /**
     * The content track selection and source extras are captured in prepare, and the track
     * selection again in pauseContent, so content is rebuilt with them after an ad.
     */
    private var savedContentSelectedTrackGroup: Map<Int, String>? = null
    private var savedContentExtra: Map<String, Any?> = emptyMap()
    /**
     * Positions stored by savePosition; restorePosition seeks to them and then zeroes them.
     */
    private var savedAdPosition: Long = 0
    private var savedContentPosition: Long = 0
    /**
     * Holds a seek requested during an ad or while the state is IDLE; restorePosition applies it
     * only when no saved content position exists.
     */
    private var pendingContentSeekPositionMs: Long = 0

    /**
     * Disabled-track flags by track type, kept through ad playback and reapplied by
     * rebaseTrackDisabled.
     */
    private var contentTrackDisables = ConcurrentHashMap<Int, Boolean>()

    /**
     * Every assignment, including null, pushes a new prior quality to the ad loader through
     * setAdVideoResolution.
     */
    private var currentVideoTrack: VideoTrack? by Delegates.observable(initialVideoQuality) { _, _, new ->
        setAdVideoResolution(new)
    }

    private var adManager: AdManager? = null
    private var adEventHandler: AdEventHandler? = null

    override var surface: Surface?
        get() = player.surface
        set(value) {
            player.surface = value
        }
    /**
     * Replacing the container also notifies an existing ad manager.
     */
    private var adDisplayContainer: AdDisplayContainer? = adDisplayContainer
        set(value) {
            field = value
            adManager?.let {
                (it as BaseManager).onDisplayContainerChanged(value)
            }
        }
    /**
     * A null value is stored but not pushed to the ad manager.
     */
    private var adRenderingSetting = adRenderingSetting
        set(value) {
            field = value
            value?.let {
                adManager?.setRenderingSetting(it)
            }
        }

    /**
     * Callback from requestAds, run when the manager loads or loading fails; it is cleared before
     * it runs, so it fires at most once.
     */
    private var lazyLoadedCallback: (() -> Unit)? = null

    /**
     * Ad events deferred until prepare(); stop() and reset() discard them.
     */
    private val pendingAdEvents = ArrayList<AdEvent>()

    init {
        Logger.d(TAG, "init: $this")
        // Takes over the wrapped player's listener; release() detaches it again.
        player.eventListener = this::onHandlePlayerEvent
    }

    /**
     * 광고를 호출한다.
     * @param callback 광고 데이터를 호출후 완료에 대한 callback
     */
    fun requestAds(callback: () -> Unit) {
        // Ad loading starts 5 ms later, and the scheduled task is held in disposeOnReset, which
        // reset() clears.
        lazyLoadedCallback = callback
        disposeOnReset += 5.millisecondsAfter() {
            initAds()
        }
    }

    /**
     * Returns early when there is no display container or no ad loader. Otherwise it registers one
     * AdEventHandler for load and error results and sends a request that carries both adapter
     * objects.
     */
    private fun initAds() {
        val adDisplayContainer = this.adDisplayContainer ?: run {
            Logger.d(TAG, "initAds : adDisplayContainer is null")
            return
        }
        adLoader?.let {
            Logger.d(TAG, "initAds: ${it::class.java.simpleName}")
            // The mute state and the prior video quality are pushed to the loader before the
            // request.
            it.muted = volume == 0.0f
            setAdVideoResolution(currentVideoTrack)
            val eventHandler = AdEventHandler(this)
            it.addAdErrorListener(eventHandler)
            it.addAdsLoadedListener(eventHandler)
            adEventHandler = eventHandler
            val adRequest = media.mediaAdRequest

            val adsRequest = adRequest?.adTagUri
            val adsResponses = adRequest?.adResponse
            val adInfo = adRequest?.adInfo
            // The initial ad position defaults to 0 when the media carries none.
            val initialAdPositionMs = adRequest?.initialAdPositionMs ?: 0L
            val durationMs = media.durationInMsec
            val adUnitParams = media.mediaAdRequest?.adUnitParams

            it.requestAds(
                    AdRequest(adsRequest,
                            adsResponses,
                            adUnitParams, adInfo,
                            initialAdPositionMs, durationMs,
                            adDisplayContainer,
                            VideoAdPlayerImpl(),
                            ObservableContentPlayerImpl()
                    )
            )
        }
    }

    /**
     * When an ad manager exists, content is not prepared here: the manager is initialized and
     * content starts later on CONTENT_RESUME_REQUESTED. Without a manager, content plays at once.
     * Events queued before this call are replayed last, now that preparedInternal is true.
     */
    override fun prepare(mediaStreamSource: MediaStreamSource, playbackParams: PlaybackParams, reset: Boolean) {
        Logger.d(TAG, "prepare:")

        preparedInternal = true

        savedContentSelectedTrackGroup = mediaStreamSource.selectedTrack
        // Copied so that later changes to the source's extra map do not change what content is
        // rebuilt with.
        savedContentExtra = mediaStreamSource.extra.toMap()
        // The video selection is track type 0; its stream's VideoTrack becomes currentVideoTrack,
        // which updates the ad loader's prior quality.
        currentVideoTrack = mediaStreamSource.selectedTrack[0]?.let { videoTrackId ->
            mediaStreamSource.streamSets.findStream() { it.id == videoTrackId }?.track as? VideoTrack
        }
        this.playbackParams = playbackParams
        // With the workaround flag on and the wrapped player reporting playback type 1, the ad
        // manager is released so content plays without ads.
        if (WORKAROUND_STOP_ADS_DURING_REMOTE_PLAYBACK
                && player.getExtra("BridgePlayer.PLAYBACK_TYPE") == 1) {
            releaseAdManager()
        }
        if (adManager != null) {
            adManager?.init()
        } else {
            playContent()
        }
        flushPendingAdEvents()
    }

    override fun seekTo(positionMs: Long) {
        Logger.d(TAG, "seekTo: positionMs=$positionMs")
        // Seeks go to the wrapped player only for content outside IDLE; otherwise they are stored
        // for restorePosition.
        if ((!playingAd) && state != State.IDLE) {
            player.seekTo(positionMs)
        } else {
            pendingContentSeekPositionMs = positionMs
        }
    }

    override fun selectTrack(trackType: Int, id: String?) {
        Logger.d(TAG, "selectTrack: trackType=$trackType, id=$id")
        // For a video track (type 0), the matching VideoTrack is remembered so later ads use it as
        // their prior quality.
        if (trackType == 0) {
            mediaStreamSource?.streamSets?.let {
                val stream = it.findStream() { stream ->
                    stream.track.id == id
                }
                stream?.let { currentVideoTrack = it.track as? VideoTrack }
            }
        }
        player.selectTrack(trackType, id)
    }

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        // Recorded even during an ad but applied to the wrapped player only for content;
        // playContent reapplies the whole map.
        contentTrackDisables[trackType] = disabled
        if (playingAd) return
        player.setTrackDisabled(trackType, disabled)
    }

    /**
     * Track types never set report false.
     */
    override fun isTrackDisabled(trackType: Int): Boolean = contentTrackDisables[trackType]
            ?: false

    /**
     * Rendering-setting, container and SEND_AD_EVENT actions are consumed here. Every other action
     * is forwarded to the wrapped player, including the lifecycle, suspend and restore actions
     * after they are turned into HOST_* ad events.
     */
    override fun sendAction(action: Action) {
        Logger.d(TAG, "sendAction: action=${action.name}")
        when (action.name) {
            "AD_RENDER_SETTING_CHANGED" -> {
                adRenderingSetting = action.userData as? AdRenderingSetting
                return
            }
            "AD_CONTAINER_CHANGED" -> {
                adDisplayContainer = action.userData as? AdDisplayContainer
                return
            }
            "SEND_AD_EVENT" -> {
                // Accepts a full AdEvent or a bare event type, which is wrapped in AdEventImpl;
                // other payloads are ignored.
                when (val userData = action.userData) {
                    is AdEvent -> {
                        adManager?.sendAdEvent(userData)
                    }
                    is AdEvent.AdEventType -> {
                        adManager?.sendAdEvent(AdEventImpl(userData))
                    }
                }
                return
            }
            "LIFECYCLE_RESUMED" -> {
                adManager?.sendAdEvent(AdEventImpl(AdEvent.AdEventType.HOST_RESUMED))
            }
            "LIFECYCLE_PAUSED" -> {
                adManager?.sendAdEvent(AdEventImpl(AdEvent.AdEventType.HOST_PAUSED))
            }
            "SUSPENDED" -> {
                adManager?.sendAdEvent(AdEventImpl(AdEvent.AdEventType.HOST_SUSPENDED,
                        adMeta = action.userData))
            }
            "RESTORED" -> {
                adManager?.sendAdEvent(AdEventImpl(AdEvent.AdEventType.HOST_RESTORED,
                        adMeta = action.userData))
            }
            "PLAYBACK_PARAMS" -> {
                (action.userData as? PlaybackParams)?.let { applyPlaybackParams(it) }
            }
        }
        player.sendAction(action)
    }

    /**
     * Answers the ad-info and FIND_AD_PLAYER keys itself and passes every other key to the wrapped
     * player.
     */
    override fun getExtra(key: String): Any? = when (key) {
        "PLAYER.EXTRA.AD_INFO" -> adManager?.currentAdInfo
        EXTRA_FIND_AD_PLAYER -> this
        else -> player.getExtra(key)
    }

    override fun stop() {
        Logger.d(TAG, "stop:")
        preparedInternal = false
        pendingAdEvents.clear()
        // During an ad with a manager present, the manager is stopped instead of the wrapped
        // player.
        if (adManager == null || !playingAd) {
            player.stop()
        } else {
            adManager?.stop()
        }
    }

    override fun release() {
        Logger.d(TAG, "release:")
        // Clears ad state and releases the ad manager before detaching the listener and releasing
        // the wrapped player.
        reset()
        player.eventListener = null
        player.release()
    }

    /**
     * Cancels the scheduled initAds, releases the manager, unregisters and releases the event
     * handler, and zeroes saved positions, tracks, extras and disabled-track flags.
     */
    private fun reset() {
        adPlayerCallbacks.clear()
        disposeOnReset.clear()
        preparedInternal = false
        pendingAdEvents.clear()
        playingAd = false
        playingContent = false
        contentDuration = 0L
        savedAdPosition = 0
        savedContentPosition = 0
        releaseAdManager()
        adEventHandler?.let {
            adLoader?.removeAdErrorListener(it)
            adLoader?.removeAdsLoadedListener(it)
        }
        adEventHandler?.release()
        adEventHandler = null
        savedContentSelectedTrackGroup = null
        savedContentExtra = emptyMap()
        contentTrackDisables.clear()
    }

    private fun pause() {
        Logger.d(TAG, "pause : state - $state")
        adManager?.pause()
        player.playWhenReady = false
    }

    private fun resume() {
        Logger.d(TAG, "resume : state - $state")
        adManager?.resume()
        player.playWhenReady = true
    }

    /**
     * Builds a stream source for the media and prepares the wrapped player with it; if building
     * the source throws, the error is logged and nothing is prepared.
     */
    private fun setupStream(media: Media,
                            selectedTrackMap: Map<Int, String>? = null,
                            playbackParams: PlaybackParams = this.playbackParams,
                            extra: Map<String, Any?> = emptyMap()) {
        val source = runCatching {
            mediaStreamSourceOf(media, selectedTrackMap ?: emptyMap<Int, String>(), playbackParams)
        }.onFailure {
            Logger.e(TAG, "setupStream: $it, media=$media")
        }.getOrNull() ?: return
        // Saved extras are merged into the new source before preparing.
        if (extra.isNotEmpty()) {
            source.extra.putAll(extra)
        }
        player.prepare(source, playbackParams)
    }

    /**
     * The mode flags are set before preparing, so events from the new stream reach the content
     * callbacks. The position is restored once a source exists, and then the speed, disabled
     * tracks and play state kept during the ad are reapplied.
     */
    private fun playContent() {
        Logger.d(TAG, "playContent:")
        playingAd = false
        playingContent = true

        player.audioEffectParams = audioEffectParams
        setupStream(media, savedContentSelectedTrackGroup, extra = savedContentExtra)
        restorePosition()
        player.playbackSpeed = playbackSpeed
        player.rebaseTrackDisabled(contentTrackDisables)
        player.playWhenReady = playWhenReadyInternal
    }

    /**
     * Ignored while content is already playing, so a repeated resume request does not re-prepare
     * it.
     */
    private fun resumeContent() {
        Logger.d(TAG, "resumeContent: playingContent? $playingContent, state=${player.state}")
        if (playingContent) return
        playContent()
    }

    /**
     * Seeks to the saved position for the current mode. The saved content position is cleared here
     * only if the wrapped player is already prepared; otherwise the PLAYING state clears it, and
     * until then currentPosition keeps reporting it.
     */
    private fun restorePosition() {
        Logger.d(TAG, "restorePosition: ")
        if (playingAd) {
            if (savedAdPosition > 0L) {
                Logger.d(TAG, "restorePosition: seekAdPosition $savedAdPosition")
                player.seekTo(savedAdPosition)
                savedAdPosition = 0L
            }
        } else {
            if (savedContentPosition > 0L) {
                Logger.d(TAG, "restorePosition: savedContentPosition $savedContentPosition prepared=$prepared")
                player.seekTo(savedContentPosition)
                if (prepared) savedContentPosition = 0L
            } else if (pendingContentSeekPositionMs > 0L) {
                Logger.d(TAG, "restorePosition: savedContentPosition $pendingContentSeekPositionMs")
                player.seekTo(pendingContentSeekPositionMs)
                pendingContentSeekPositionMs = 0L
            }
        }
    }

    /**
     * Reads currentPosition, so it stores the wrapped player's position while playing and the
     * saved value otherwise.
     */
    private fun savePosition() {
        Logger.d(TAG, "savePosition: currentPosition = $currentPosition")
        if (playingAd) {
            savedAdPosition = currentPosition
        } else {
            savedContentPosition = currentPosition
        }
    }

    /**
     * Remembers the live track selection and the position before stopping the wrapped player for
     * an ad.
     */
    private fun pauseContent() {
        Logger.d(TAG, "pauseContent:")
        player.mediaStreamSource?.let {
            savedContentSelectedTrackGroup = it.selectedTrack
        }
        savePosition()
        playingContent = false
        player.stop()
    }

    /**
     * Without a known non-adaptive track, the prior quality is resolution -1 with a bitrate
     * guessed from playbackParams.defaultResolution. A fixed track supplies its own values; for
     * example, resolution 720 gives PriorQuality(720, bitrate.kbps()).
     */
    fun setAdVideoResolution(adVideoTrack: VideoTrack?) {
        var resolution: Int = -1
        var bandwidth: Double = (guessBitrate(playbackParams.defaultResolution).toInt()).kbps()
        if (adVideoTrack != null && !adVideoTrack.isAdaptive) {
            resolution = adVideoTrack.resolution
            bandwidth = adVideoTrack.bitrate.kbps()
        }
        val priorVideoResolution = AdLoader.PriorQuality(resolution, bandwidth)
        adLoader?.setPriorVideoQuality(priorVideoResolution)
    }

    private fun applyPlaybackParams(value: PlaybackParams) {
        this.playbackParams = value
    }

    /**
     * Moves the handler's event listener and manager-error listener from the old manager to the
     * new one; with null, the old manager is only detached.
     */
    private fun setAdManager(value: AdManager?) {
        adManager?.let { manager ->
            adEventHandler?.let {
                manager.removeAdEventListener(it)
                manager.removeAdErrorListener(it.adManagerErrorListener)
            }
        }
        adManager = value
        value?.let { manager ->
            adEventHandler?.let {
                manager.addAdErrorListener(it.adManagerErrorListener)
                manager.addAdEventListener(it)
            }
        }
    }

    /**
     * Releases the current manager and detaches its listeners; later calls find it null and only
     * run setAdManager(null).
     */
    private fun releaseAdManager() {
        adManager?.release()
        setAdManager(null)
    }

    private fun callOnLazyCallback() {
        val callback = lazyLoadedCallback ?: return
        lazyLoadedCallback = null
        Logger.d(TAG, "callOnLazyCallback: invoked")
        callback.invoke()
    }

    /**
     * Copies and then clears the queue before replaying it through the handler.
     */
    private fun flushPendingAdEvents() {
        if (pendingAdEvents.isEmpty()) return
        val events = pendingAdEvents.toList()
        pendingAdEvents.clear()
        events.forEach { event ->
            adEventHandler?.onAdEvent(event)
        }
    }

    /**
     * First-frame, error and state events from the wrapped player go to the ad or content
     * callbacks chosen by playingAd, and state events also set this wrapper's state. Other events
     * go straight to eventListener.
     */
    private fun onHandlePlayerEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.RenderedFirstFrame -> {
                playerCallbacksBridge.forEach {
                    it.onStarted()
                }
                eventListener?.invoke(event)
            }

            is PlayerEvent.Error -> {
                // Captured before the callbacks run, so a callback that changes playingAd does not
                // affect the decision; errors during an ad reach only the ad callbacks.
                val adPlaying = playingAd
                for (eventCallback in playerCallbacksBridge) {
                    eventCallback.onError(event.throwable)
                }
                if (!adPlaying) {
                    eventListener?.invoke(event)
                }
            }
            is PlayerEvent.StateChanged -> {
                when (event.state) {
                    State.PREPARING -> {
                        this.state = State.PREPARING
                        for (eventCallback in playerCallbacksBridge) {
                            eventCallback.onLoading()
                        }
                    }
                    State.PAUSED -> {
                        this.state = State.PAUSED
                        // During an ad, a wrapped pause or play brings playWhenReady into line,
                        // which in turn pauses or resumes the ad manager.
                        syncPlayWhenReady(false)
                        for (eventCallback in playerCallbacksBridge) {
                            eventCallback.onPause()
                        }
                    }
                    State.PLAYING -> {
                        this.state = State.PLAYING
                        syncPlayWhenReady(true)
                        for (eventCallback in playerCallbacksBridge) {
                            eventCallback.onPlay()
                        }

                        // Content duration is recorded on the first content PLAYING and kept until
                        // reset.
                        if (!playingAd && contentDuration == 0L) {
                            contentDuration = duration
                        }
                        // Clears a content position that restorePosition kept because the player
                        // was not yet prepared.
                        if (playingContent && savedContentPosition > 0L) {
                            savedContentPosition = 0L
                        }
                    }
                    State.BUFFERING -> {
                        this.state = State.BUFFERING
                        for (eventCallback in playerCallbacksBridge) {
                            eventCallback.onBuffering()
                        }
                    }
                    // When an ad ends, only the ad callbacks are notified. When content ends, an
                    // ad manager completes the content, and without a manager this wrapper moves
                    // to FINISHED.
                    State.FINISHED -> {
                        val adPlaying = playingAd
                        for (eventCallback in playerCallbacksBridge) {
                            eventCallback.onEnded()
                        }
                        if (!adPlaying) {
                            if (adManager != null) {
                                adManager?.completeContent()
                            } else {
                                this.state = State.FINISHED
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            is PlayerEvent.SeekStart -> {
                // Content seeks are reported to the ad manager before the event is forwarded.
                if (!playingAd) {
                    adManager?.seekContent(event.position)
                }
                eventListener?.invoke(event)
            }
            is PlayerEvent.PlaybackTypeChanged -> {
                // Same release rule as in prepare, applied when the switch happens during content.
                if (WORKAROUND_STOP_ADS_DURING_REMOTE_PLAYBACK
                        && playingContent
                        && event.playbackType == 1) {
                    releaseAdManager()
                }
                eventListener?.invoke(event)
            }

            else -> {
                eventListener?.invoke(event)
            }
        }
    }

    /**
     * Acts only during an ad, and only on a mismatch.
     */
    private fun syncPlayWhenReady(shouldPlayWhenReady: Boolean) {
        if (playingAd && (playWhenReady != shouldPlayWhenReady)) {
            playWhenReady = shouldPlayWhenReady
        }
    }

    /**
     * Adapter the ad SDK uses to play ads on the wrapped player. loadAd enters ad mode, and the
     * stop, pause and seek calls are ignored outside it.
     */
    private inner class VideoAdPlayerImpl : VideoAdPlayer {
        override fun playAd() {
            Logger.d(TAG, "playAd:")
            player.playWhenReady = true
            // Sets the field directly instead of using the setter, so the ad manager is not
            // resumed again.
            playWhenReadyInternal = true
        }

        override fun loadAd(url: String, params: VideoAdPlayer.LoadParams) {
            Logger.d(TAG, "loadAd:")
            val audioNormalizeParams = audioNormalizeParamsOf(params)
            // Switching to ad mode before setupStream makes events from the ad stream reach the ad
            // callbacks.
            if (!playingAd) {
                playingAd = true
            }
            playingContent = false

            val dimension = if (params.isVrContent) {
                MediaDimension(MediaDimensionType.DIMENSION_NORMAL,
                        MediaProjectionType.PROJECTION_EQUIRECTANGULAR)
            } else {
                MediaDimension()
            }
            // The ad is a single-stream Media with one VideoTrack, flagged isAd; normalization
            // applies only when the media's features support the audio processor.
            val adMedia = Media(
                    singleStreamSetsOf(MediaStream(Uri.parse(url),
                            VideoTrack("video_ad")
                    )), isAd = true, mediaDimension = dimension,
                    audioNormalizeParams = if (Feature.GAUDIO_AUDIO_PROCESSOR.isSupported(media.features)) audioNormalizeParams else null)

            // Content audio effects and speed are not applied to ads; playContent brings the
            // stored values back.
            player.audioEffectParams = null
            setupStream(adMedia, null, defaultPlaybackParamsOf())

            player.playbackSpeed = 1.0f
        }

        override fun stopAd() {
            Logger.d(TAG, "stopAd:")
            if (!playingAd) return
            // Skips stop when the ad has already finished; ad mode is left either way.
            if (player.state != State.FINISHED) {
                player.stop()
            }
            playingAd = false
        }

        override fun pauseAd() {
            Logger.d(TAG, "pauseAd:")
            if (!playingAd) return
            player.playWhenReady = false
        }

        override fun seekTo(positionMs: Long) {
            if (!playingAd) return
            player.seekTo(positionMs)
        }

        override fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
            adPlayerCallbacks.add(videoAdPlayerCallback)
        }

        override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
            adPlayerCallbacks.remove(videoAdPlayerCallback)
        }

        /**
         * Reports VIDEO_TIME_NOT_READY unless an ad is playing with a positive duration on a
         * prepared player.
         */
        override fun getAdProgress() =
                if (playingAd && player.duration > 0L) {
                    if (!player.prepared) {
                        VideoProgressUpdate.VIDEO_TIME_NOT_READY
                    } else {
                        VideoProgressUpdate(player.currentPosition, player.bufferedPosition, player.duration)
                    }
                } else {
                    VideoProgressUpdate.VIDEO_TIME_NOT_READY
                }
    }

    private inner class ObservableContentPlayerImpl : ObservableContentPlayer {
        override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
            contentPlayerCallbacks.add(callback)
        }

        override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
            contentPlayerCallbacks.remove(callback)
        }

        /**
         * Progress is reported only for prepared content with a positive duration whose state is
         * neither IDLE nor FINISHED.
         */
        override val contentProgress: VideoProgressUpdate
            get() = if (!playingAd && player.duration > 0L
                        && player.state != State.IDLE && player.state != State.FINISHED
                        && player.prepared) {
                    VideoProgressUpdate(player.currentPosition, player.bufferedPosition, player.duration)
                } else {
                    VideoProgressUpdate.VIDEO_TIME_NOT_READY
                }
    }


    /**
     * Receives loader and manager results for one AdPlayer through a WeakReference; after
     * release() or collection of the player, every handler returns without acting.
     */
    private class AdEventHandler(player: AdPlayer) : AdLoader.AdLoadedListener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {
        /**
         * Manager errors go through this separate listener because, unlike loader errors, they
         * resume content.
         */
        internal val adManagerErrorListener = object : AdErrorEvent.AdErrorListener {
            override fun onAdError(adErrorEvent: AdErrorEvent) {
                onAdManagerError(adErrorEvent)
            }
        }

        private val playerRef = WeakReference(player)

        fun release() {
            playerRef.clear()
        }

        /**
         * Installs the loaded manager, applies the rendering setting and runs the requestAds
         * callback. If the manager's cached container differs from the current one, the current
         * container is passed to the manager.
         */
        override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
            val player = playerRef.get() ?: return
            val adManager = adsManagerLoadedEvent.adManager ?: return
            player.setAdManager(adManager)
            player.adRenderingSetting?.let {
                adManager.setRenderingSetting(it)
            }
            player.callOnLazyCallback()
            (adsManagerLoadedEvent.cachedDisplayContainer as? AdDisplayContainer)?.let {
                if (it != player.adDisplayContainer) {
                    (adManager as BaseManager).onDisplayContainerChanged(player.adDisplayContainer)
                }
            }
        }

        override fun onAdError(adErrorEvent: AdErrorEvent) {
            // Errors of type STREAM are ignored here and in onAdManagerError.
            if (adErrorEvent.adErrorType == AdErrorType.STREAM) return

            Logger.w(TAG, "onAdError: adErrorCode = ${adErrorEvent.adErrorCode}, message = ${adErrorEvent.message}", adErrorEvent)

            val player = playerRef.get() ?: return
            player.analyticsEventListener?.invoke(AnalyticsEvent.AdLoadError(adErrorEvent))

            // A failed load still runs the requestAds callback, clearing it first so that it runs
            // once.
            player.lazyLoadedCallback?.let {
                player.lazyLoadedCallback = null
                it.invoke()
            }
        }

        private fun onAdManagerError(adErrorEvent: AdErrorEvent) {
            if (adErrorEvent.adErrorType == AdErrorType.STREAM) return

            val player = playerRef.get() ?: return
            Logger.w(TAG, "adManagerErrorListener#onAdError: adErrorCode = ${adErrorEvent.adErrorCode}, message = ${adErrorEvent.message}", adErrorEvent)
            player.analyticsEventListener?.invoke(AnalyticsEvent.AdLoadError(adErrorEvent))
            // After a manager error, content resumes unless it is already playing.
            player.resumeContent()
        }

        override fun onAdEvent(adEvent: AdEvent) {
            val player = playerRef.get() ?: return
            Logger.d(TAG, "adEvent type  : ${adEvent.type}")
            when (adEvent.type) {
                // The rendering setting is applied again just before the manager starts.
                AdEventType.LOADED -> {
                    Logger.d(TAG, "LOADED ${adEvent.adData["adSchedulePhaseRoll"]}")
                    player.adRenderingSetting?.let {
                        player.adManager?.setRenderingSetting(it)
                    }
                    player.adManager?.start()

                }
                AdEventType.CONTENT_PAUSE_REQUESTED -> {
                    player.pauseContent()
                }
                AdEventType.CONTENT_RESUME_REQUESTED -> {
                    // Before prepare(), a copy of the event goes into pendingAdEvents and is not
                    // forwarded; prepare() replays it through this method.
                    if (!player.preparedInternal) {
                        player.pendingAdEvents.add(AdEventImpl(adEvent.type, adEvent.adInfo?.copy(),
                                adEvent.adMeta, adEvent.adData))
                        return
                    }
                    player.resumeContent()
                }
                // When all ads are done, the manager is released and the wrapper reports FINISHED.
                AdEventType.ALL_ADS_COMPLETED -> {
                    Logger.d(TAG, "ALL ADS_COMPLETED")
                    player.releaseAdManager()
                    player.state = State.FINISHED
                }
                AdEventType.PROGRESS -> Logger.d(TAG, "PROGRESS ${adEvent.adData["adProgressTimeOffset"]}")
                AdEventType.SKIPPED -> {
                    // After a skip, play-when-ready is set true without calling the setter.
                    player.playWhenReadyInternal = true
                }
                else -> {
                }
            }
            // Every event that reaches this point is forwarded to the outer listener as
            // PlayerEvent.Ad.
            player.eventListener?.invoke(PlayerEvent.Ad(adEvent))
        }

    }
}
