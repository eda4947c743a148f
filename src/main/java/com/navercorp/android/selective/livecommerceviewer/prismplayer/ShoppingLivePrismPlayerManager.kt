/*
 * Owns at most one PrismPlayer for a live-commerce viewer and starts or stops it according to the
 * preview helper's state changes. initPlayback stores a Source and asks previewHelper to update
 * its state. The helper then calls the listener from createPreviewListener: a play state leads to
 * startPlayback, which creates or reuses the player, attaches listeners and the view, and loads
 * the source. IDLE or STOP leads to stopPlayback, which detaches, releases and resets the data
 * store. Lifecycle callbacks suspend the player on stop and restore it on the next start. Option
 * changes such as resolution, subtitle and speed are written back through
 * ShoppingLivePlayerSnapshotHelper.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.Source
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.defaultPlayerOf
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.seekToDefault
import com.naver.prismplayer.player.videoTrackId
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipListener
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.core.ShoppingLiveViewerView
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerPlayerProducer

/**
 * Registers itself as a lifecycle observer in init. It is also a player EventListener, because it
 * is the first entry of eventListeners.
 */
class ShoppingLivePrismPlayerManager(
    owner: LifecycleOwner,
    private val viewType: ShoppingLiveViewerView.ShoppingLiveViewerViewType,
    private val playerView: PrismPlayerView,
    private val playerDataStore: IShoppingLiveViewerPlayerProducer
) : DefaultLifecycleObserver, EventListener, ShoppingLiveViewerPipListener {

    companion object {
        private const val TAG = "ShoppingLivePrismPlayerManager"

        /**
         * Shared by every instance through the companion. While true, applyVolume sets volume 0
         * whatever volume is requested.
         */
        var isMuted: Boolean = false

        /**
         * startPlayback loads and plays the source only when the player's state is outside this
         * set. For example, a FINISHED or IDLE player is reloaded, while a PAUSED one is not.
         */
        val activeStates = setOf(
            PrismPlayer.State.LOADING,
            PrismPlayer.State.LOADED,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.BUFFERING,
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED
        )

        /**
         * Differs from runningStates only by also containing FINISHED.
         */
        val playbackStates = setOf(
            PrismPlayer.State.BUFFERING,
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED,
            PrismPlayer.State.FINISHED
        )

        /**
         * Same three states that isInPlayback checks inline.
         */
        val runningStates = setOf(
            PrismPlayer.State.BUFFERING,
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED
        )

        val playbackSpeeds = listOf(
            ShoppingLiveViewerPlaybackSpeed.SPEED_100,
            ShoppingLiveViewerPlaybackSpeed.SPEED_150,
            ShoppingLiveViewerPlaybackSpeed.SPEED_200,
        )
    }

    /**
     * speed is compared as-is with player.playbackSpeed by the playbackSpeed getter and written
     * into it by setPlaybackSpeed. resourceId is a string resource for the option label.
     */
    enum class ShoppingLiveViewerPlaybackSpeed(
        val speed: Int,
        val resourceId: Int
    ) {
        SPEED_100(
            speed = 100,
            resourceId = R.string.shopping_live_viewer_option_play_speed_100x
        ),
        SPEED_150(
            speed = 150,
            resourceId = R.string.shopping_live_viewer_option_play_speed_150x
        ),
        SPEED_200(
            speed = 200,
            resourceId = R.string.shopping_live_viewer_option_play_speed_200x
        ),
    }

    /**
     * Set by initPlayback and cleared by stopPlayer and onDestroy.
     */
    var playerInfo: ShoppingLivePlayerInfo? = null
        private set
    /**
     * Created in startPlayback and set to null in stopPlayback after release.
     */
    var player: PrismPlayer? = null
        private set

    private var subtitleEnabled: Boolean = false
    var playerListener: ShoppingLivePlayerMangerListener? = null
    /**
     * Non-null means the manager is active. The preview listener's isActive reports source !=
     * null, and initPlayback ignores new calls while a source is held.
     */
    private var source: Source? = null
    /**
     * Set in onStop after suspend so that onStart restores exactly once. startPlayback clears it
     * so a fresh start is not followed by a restore.
     */
    private var pendingRestore = false
    /**
     * While true, setPlayerAttached attaches only player listeners and leaves the view and UI
     * listeners alone.
     */
    private var inAppPipMode: Boolean = false
    /**
     * Lazy, so it is built on first use, in the init log. requestInfo is already assigned by then
     * because it is declared above the init block.
     */
    private val logString: String by lazy {
        "hashCode:${hashCode()} > ${requestInfo.getNeloLogString()}"
    }
    private val previewState get() = previewHelper.state
    val playerState get() = player?.state
    val videoSize get() = (player?.videoWidth to player?.videoHeight)
    val duration get() = player?.duration ?: 0L
    /**
     * Without a player this is 0. A FINISHED player reports contentDuration, a live media reports
     * livePosition, and anything else reports currentPosition.
     */
    val position
        get() = when {
            isFinished() -> player?.contentDuration ?: 0L
            player?.media?.isLive == true -> player?.livePosition ?: 0L
            else -> player?.currentPosition ?: 0L
        }

    /**
     * Falls back to SPEED_100 when no entry matches, for example with a player speed of 125 or
     * with no player.
     */
    val playbackSpeed: ShoppingLiveViewerPlaybackSpeed
        get() = ShoppingLiveViewerPlaybackSpeed.entries.firstOrNull { it.speed == player?.playbackSpeed }
            ?: ShoppingLiveViewerPlaybackSpeed.SPEED_100

    /**
     * Lazy, so the helper and its listener, which reads source and logString, are created on the
     * first state query or update.
     */
    private val previewHelper by lazy {
        ShoppingLiveViewerPreviewHelper(createPreviewListener())
    }

    /**
     * The manager is the first entry, so its own onStateChanged, onPlayStarted and onError hooks
     * are attached to each new player together with listeners added later.
     */
    private val eventListeners = ArrayList<EventListener>().apply { add(this@ShoppingLivePrismPlayerManager) }
    private val uiEventListeners = ArrayList<UiEventListener>()
    private val analyticsListeners = ArrayList<AnalyticsListener>()

    /**
     * Read once at construction and used for logging, snapshots, and the live and replay checks.
     */
    private val requestInfo = playerDataStore.getViewerRequestInfo()

    init {
        ShoppingLiveViewerLogger.info(TAG, "$TAG > init() 생성자 > $logString")
        owner.lifecycle.addObserver(this)
    }

    private fun isFinished(): Boolean {
        return player?.state == PrismPlayer.State.FINISHED
    }

    private fun isCardViewType(): Boolean {
        return viewType == ShoppingLiveViewerView.ShoppingLiveViewerViewType.CARD
    }

    fun isPlayingInLiveEdge(): Boolean {
        return player?.isPlayingInLiveEdge ?: false
    }

    fun isPlaying(): Boolean {
        return player?.state == PrismPlayer.State.PLAYING
    }

    fun isInPlayback(): Boolean {
        val state = player?.state
        return state == PrismPlayer.State.PLAYING || state == PrismPlayer.State.PAUSED ||
            state == PrismPlayer.State.BUFFERING
    }

    fun isSubtitleEnabled(): Boolean = subtitleEnabled

    fun pause() {
        player?.pause()
    }

    fun play() {
        player?.play()
    }

    fun resumePlayback() {
        player?.play()
    }

    /**
     * Acts only while the preview is in a play state. A current volume other than 1 requests
     * volume on. For example, volume 0 gives startPlayback(true), and on an active player that
     * only applies volume 1, or 0 if isMuted.
     */
    fun toggleVolume() {
        when (previewState) {
            ShoppingLiveViewerPreviewHelper.PreviewState.VOLUME_ON_PLAY,
            ShoppingLiveViewerPreviewHelper.PreviewState.VOLUME_OFF_PLAY -> {
                startPlayback(player?.volume != 1F)
            }

            else -> Unit
        }
    }

    /**
     * Seeks to the start first, so play resumes from position 0.
     */
    fun restart() {
        seekTo(0L)
        resumePlayback()
    }

    /**
     * The PAUSED check runs after seekToDefault, so a paused player is both moved to the live edge
     * and resumed.
     */
    fun seekToLiveEdge() {
        player?.apply {
            seekToDefault()
            if (state == PrismPlayer.State.PAUSED) {
                player?.play()
            }
        } ?: return
    }

    /**
     * When PiP ends, a paused low-latency player is sent back to the live edge. Entering PiP does
     * nothing here.
     */
    override fun onPipModeChanged(pip: Boolean) {
        if (pip.not()) {
            player?.apply {
                if (liveLatencyMode == LiveLatencyMode.LOW_LATENCY && state == PrismPlayer.State.PAUSED) {
                    seekToLiveEdge()
                }
            } ?: return
        }
    }

    /**
     * With no player, or with null textTracks, the result is false. For live requests any
     * non-empty track list is enough. Otherwise subtitleEnabled must also be true.
     */
    fun canUseSubtitle(): Boolean = run {
        ShoppingLiveViewerLogger.info(TAG, "$TAG > canUseSubtitle > $logString > textTracks:${player?.textTracks}")
        when {
            requestInfo.isLive() -> {
                player?.let { player ->
                    player.textTracks?.let { return it.isNotEmpty() }
                } ?: return false
            }

            else -> {
                player?.let { player ->
                    player.textTracks?.let { return it.isNotEmpty() && subtitleEnabled }
                } ?: return false
            }
        }
    }

    /**
     * Source is cleared before updateState, so the helper sees isActive false when it recomputes
     * its state.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        ShoppingLiveViewerLogger.info(TAG, "$TAG > onDestroy > $logString")
        playerInfo = null
        source = null
        previewHelper.updateState("onDestroy")
    }

    override fun onError(e: PrismPlayerException) {
        ShoppingLiveViewerLogger.error(
            TAG,
            "$TAG > onError > $logString > code:${e.code} > cause:${e.cause} > errorMessage:${e.message}",
            e
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        playerView.onPause()
    }

    /**
     * Each start of play saves a snapshot and publishes the current duration as the player buffer.
     */
    override fun onPlayStarted() {
        player?.let {
            ShoppingLivePlayerSnapshotHelper.updateSnapshot(it, requestInfo)
        }
        playerDataStore.setPlayerBuffer(duration)
    }

    override fun onResume(owner: LifecycleOwner) {
        playerView.onResume()
    }

    /**
     * Restores only a player that onStop suspended and that startPlayback has not restarted since.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (pendingRestore) {
            pendingRestore = false
            player?.restore()
        }
    }

    /**
     * Only PLAYING and PAUSED publish the live-edge flag. Other states leave the data store's live
     * value unchanged.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        ShoppingLiveViewerLogger.info(TAG, "$TAG > onStateChanged > $logString > state:$state > isPlayingInLiveEdge: ${isPlayingInLiveEdge()} > player==null >${player == null}")
        when (state) {
            PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED,
                -> playerDataStore.setPlayerLive(isPlayingInLiveEdge())
            else -> Unit
        }
    }

    /**
     * With no player, nothing is suspended and pendingRestore stays false.
     */
    override fun onStop(owner: LifecycleOwner) {
        player?.apply {
            suspend()
            pendingRestore = true
        }
    }

    fun setSubtitleEnabled(enabled: Boolean) {
        subtitleEnabled = enabled
    }

    /**
     * The snapshot is taken before the state update, because that update may lead to stopPlayback
     * releasing the player.
     */
    fun stopPlayer(isSaveSnapshot: Boolean) {
        ShoppingLiveViewerLogger.info(TAG, "$TAG > stop player > $logString > isSaveSnapshot:$isSaveSnapshot")
        if (isSaveSnapshot) {
            player?.let {
                ShoppingLivePlayerSnapshotHelper.updateSnapshot(it, requestInfo)
            }
        }
        playerInfo = null
        source = null
        previewHelper.updateState("stopPlayer")
    }

    /**
     * Volume is binary: 1 only when volume is requested and isMuted is false, otherwise 0.
     */
    fun applyVolume(isVolumeOn: Boolean) {
        player?.volume = if (isVolumeOn && !isMuted) 1F else 0F
    }

    /**
     * Ignored for null info, while a source is already held, or when toSource yields null. In
     * those cases playerInfo is also left unchanged.
     */
    fun initPlayback(playbackInfo: ShoppingLivePlayerInfo?) {
        if (playbackInfo == null) return
        if (source != null) return
        val newSource = playbackInfo.toSource() ?: return

        playerInfo = playbackInfo
        source = newSource
        val state = previewState
        ShoppingLiveViewerLogger.info(TAG, "$TAG > init() > state:$state > $logString")
        previewHelper.updateState("init")
    }

    fun addEventListener(eventListener: EventListener) {
        eventListeners.add(eventListener)
    }

    fun addUiEventListener(uiEventAdapter: UiEventListener) {
        uiEventListeners.add(uiEventAdapter)
    }

    fun addAnalyticsListener(analyticsListener: AnalyticsListener) {
        analyticsListeners.add(analyticsListener)
    }

    fun seekTo(positionMillis: Long) {
        player?.seekTo(positionMillis)
    }

    /**
     * Does nothing without a player or when the mode is unchanged, so onFinished runs only on a
     * real change. Switching a paused player to LOW_LATENCY also jumps to the live edge.
     */
    fun setLiveLatencyMode(latency: LiveLatencyMode, onFinished: ((LiveLatencyMode) -> Unit)? = null) {
        player?.let {
            if (it.liveLatencyMode != latency) {
                it.liveLatencyMode = latency
                if (latency == LiveLatencyMode.LOW_LATENCY && it.state == PrismPlayer.State.PAUSED) {
                    seekToLiveEdge()
                }
                onFinished?.invoke(latency)
            }
        }
    }

    /**
     * The track id and snapshot are updated only when the resolution differs from the current
     * videoTrackId.
     */
    fun setVideoResolution(resolution: String) {
        player?.let {
            if (it.videoTrackId != resolution) {
                it.videoTrackId = resolution
                ShoppingLivePlayerSnapshotHelper.updateSnapshot(it, requestInfo)
            }
        } ?: return
    }

    /**
     * A null value is stored like any other value, and the snapshot is saved only when the track
     * changes.
     */
    fun selectSubtitle(value: MediaText?) {
        player?.let {
            if (value != it.textTrack) {
                it.textTrack = value
                ShoppingLivePlayerSnapshotHelper.updateSnapshot(it, requestInfo)
            }
        } ?: return
    }

    /**
     * Unlike resolution and subtitle, this sets the speed and saves a snapshot even when the speed
     * is unchanged.
     */
    fun setPlaybackSpeed(playbackSpeed: ShoppingLiveViewerPlaybackSpeed) {
        player?.let {
            it.playbackSpeed = playbackSpeed.speed
            ShoppingLivePlayerSnapshotHelper.updateSnapshot(it, requestInfo)
        } ?: ShoppingLiveViewerLogger.error(TAG, "$TAG > $logString > player is null")
    }

    /**
     * Requires both a replay request and a player that reports adjustable speed. With no player
     * the result is false.
     */
    fun canAdjustPlaybackSpeed(viewerRequestInfo: ShoppingLiveViewerRequestInfo): Boolean {
        return viewerRequestInfo.isReplay() && player?.isPlaybackSpeedAdjustable ?: false
    }

    fun setExposureRatio(exposureRatio: Float) {
        previewHelper.exposureRatio = exposureRatio
    }

    /**
     * Maps preview states to player actions. Any state other than the four handled here is
     * ignored.
     */
    private fun createPreviewListener() = object : ShoppingLiveViewerPreviewHelper.Listener {

        override fun isActive() = source != null

        override val listenerInfo: String
            get() = logString

        override fun onStateChanged(
            oldState: ShoppingLiveViewerPreviewHelper.PreviewState,
            newState: ShoppingLiveViewerPreviewHelper.PreviewState
        ) {
            ShoppingLiveViewerLogger.info(TAG, "$TAG > onPreviewStateChanged > $newState > $logString")
            when (newState) {
                ShoppingLiveViewerPreviewHelper.PreviewState.IDLE -> stopPlayback()
                ShoppingLiveViewerPreviewHelper.PreviewState.STOP -> stopPlayback()
                // Coming from VOLUME_ON_PLAY the player is already running, so it is only muted.
                // From any other state playback is started muted.
                ShoppingLiveViewerPreviewHelper.PreviewState.VOLUME_OFF_PLAY -> {
                    if (oldState == ShoppingLiveViewerPreviewHelper.PreviewState.VOLUME_ON_PLAY) {
                        applyVolume(false)
                    } else {
                        startPlayback(false)
                    }
                }
                // Card view types always start or unmute with volume off.
                ShoppingLiveViewerPreviewHelper.PreviewState.VOLUME_ON_PLAY -> {
                    if (oldState == ShoppingLiveViewerPreviewHelper.PreviewState.VOLUME_OFF_PLAY) {
                        applyVolume(!isCardViewType())
                    } else {
                        startPlayback(!isCardViewType())
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Listeners are notified while the player still exists. It is detached before release, so no
     * callbacks reach the view or listeners afterwards. Only then are the data store's player
     * fields reset.
     */
    private fun stopPlayback() {
        val player = this.player ?: return

        playerListener?.onPlayerStopping()

        ShoppingLiveViewerLogger.info(TAG, "$TAG > stopPlayback() > $logString")
        setPlayerAttached(false)
        player.release()
        this.player = null
        playerDataStore.releasePlayer()
        playerDataStore.setPlayerState(PrismPlayer.State.IDLE)
        playerDataStore.setPlayerLive(false)
        playerDataStore.setPlayerReady(false)
        playerDataStore.setPlayerPosition(0L)
    }

    /**
     * Attaching adds every registered listener, and skips the view when inAppPipMode is true.
     * Detaching removes all listeners and calls detachPlayer, whichever path attached them.
     */
    private fun setPlayerAttached(attachToUi: Boolean) {
        val player = this.player ?: return
        when {
            attachToUi -> {
                eventListeners.forEach { player.addEventListener(it) }
                analyticsListeners.forEach { player.addAnalyticsListener(it) }
                ShoppingLiveViewerLogger.info(TAG, "$TAG > attachPlayer() > inAppPipMode:$inAppPipMode > $logString")
                if (!inAppPipMode) {
                    uiEventListeners.forEach { playerView.addUiEventListener(it) }
                    playerView.attachPlayer(player)
                }
            }
            else -> {
                ShoppingLiveViewerLogger.info(TAG, "$TAG > detachPlayer() > $logString")
                eventListeners.forEach { player.removeEventListener(it) }
                uiEventListeners.forEach { playerView.removeUiEventListener(it) }
                analyticsListeners.forEach { player.removeAnalyticsListener(it) }
                playerView.detachPlayer()
            }
        }
    }

    /**
     * With no source this does nothing, so it only acts after initPlayback has succeeded.
     */
    private fun startPlayback(isVolumeOn: Boolean) {
        val source = this.source ?: return
        pendingRestore = false
        // An existing player is reused. Creation happens only when none is held.
        val player = this.player ?: defaultPlayerOf()
        this.player = player
        // Called on every start, including when the existing player is reused.
        playerListener?.onPlayerCreated(player)
        setPlayerAttached(true)
        applyVolume(isVolumeOn)

        // Only a player outside activeStates is loaded. An active one keeps its media and
        // position.
        if (player.state !in activeStates) {
            ShoppingLiveViewerLogger.info(
                TAG,
                "$TAG > startPlayback() success > $logString > state:$previewState > replay:${playerInfo?.replay} > playback:${playerInfo?.playback} > source:${source}"
            )
            player.loadForShoppingLive(source)
            player.play()
        } else if (player.liveLatencyMode == LiveLatencyMode.LOW_LATENCY && player.state == PrismPlayer.State.PAUSED) {
            ShoppingLiveViewerLogger.info(TAG, "$TAG > startPlayback() > seekToRealTime > $logString")
            seekToLiveEdge()
        } else {
            ShoppingLiveViewerLogger.info(TAG, "$TAG > startPlayback() > nothing > $logString > state:$previewState")
        }
    }

    /**
     * onPlayerStopping runs before the player is released. onPlayerCreated runs on each
     * startPlayback, before listeners are attached.
     */
    interface ShoppingLivePlayerMangerListener {
        fun onPlayerStopping()
        fun onPlayerCreated(player: PrismPlayer)
    }
}
