/*
 * Adapts PrismPlayer callbacks and a shared player data store into state that views observe, for
 * both the main (default) player and a standby player. Player, UI, analytics and PiP callbacks
 * land on this object. They update a few cached sizes and flags, forward state into the store, and
 * publish results through LiveData, StateFlow and replay-less SharedFlow streams. In the other
 * direction, coroutines started in init relay the store's flows into this object's own streams.
 * Frame size and each player's video size are cached separately, so orientation, PiP or size
 * changes can recompute scale modes and vertical offsets from whatever values are known. Card
 * viewers additionally keep a play button state and a toggleable control state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePlayerSnapshotHelper
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.getScaleModeForFrame
import com.navercorp.android.selective.livecommerceviewer.prismplayer.isWideVideo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipListener
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isValid
import com.navercorp.android.selective.livecommerceviewer.tools.extension.secondsToMillis
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerImageInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerOptionItem
import com.navercorp.android.selective.livecommerceviewer.ui.core.ShoppingLiveViewerView
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerPlayerProducer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Constructed with the store it reads from and writes to, and with the viewer type. The viewer
 * type gates card-only behaviour such as the play button state, the control toggle, initial card
 * visibility and the pendingRestore rule.
 */
class ShoppingLiveViewerPlayerViewModel(
    private val dataStore: IShoppingLiveViewerPlayerProducer,
    private val viewType: ShoppingLiveViewerView.ShoppingLiveViewerViewType
) : ViewModel(),
    IShoppingLiveViewerDataUpdateListener,
    EventListener,
    UiEventListener,
    AnalyticsListener,
    ShoppingLiveViewerPipListener {

    /**
     * Set only through setStateDouble. Seek-bar drags, double taps and time jumps set it to true,
     * and the PLAYING or PAUSED states clear it. While it is true, BUFFERING does not turn the
     * loading indicator on.
     */
    private var subtitleEnabled = false
    /**
     * Size of the frame the player is drawn into, taken from onFrameSizeChanged. Both values stay
     * 0 until then, so computeScale returns null for either player.
     */
    private var videoFrameWidth = 0
    private var videoFrameHeight = 0
    /**
     * Last video size reported by the default player's onVideoSizeChanged. It feeds
     * playingInfoLive and sizeLive, and onPlayerReset zeroes it.
     */
    private var scaleWidth = 0
    private var scaleHeight = 0
    /**
     * Last video size reported by standbyPlayerEventListener. It feeds standbyScaleModeLive and
     * scaleLive, and onPlayerReset zeroes it.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Recomputed on every onLoaded. When the FINISHED state arrives, true publishes
     * playFinishedLive and false shows the REPLAY card button. Starting a seek on a card viewer,
     * or clicking the play button, clears it.
     */
    private var pendingRestore = false

    /**
     * Lazy, but init calls setImageUrl with it right away, so the store's current request info is
     * read during construction.
     */
    val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy { dataStore.currentRequestInfo }

    /**
     * Suffix added to log lines. hashCode() tells apart ViewModel instances that log the same
     * request.
     */
    private val neloLogString: String by lazy {
        "hashCode:${hashCode()} > ${viewerRequestInfo.getNeloLogString()}"
    }

    /**
     * Each of these lazy properties returns the store's object as it stood at first access. This
     * ViewModel never writes to them.
     */
    val isCoverImageVisible: StateFlow<Boolean> by lazy { dataStore.isCoverImageVisible() }
    val isLandscape: LiveData<Boolean> by lazy { dataStore.landscapeData }
    val isPipSuccess: LiveData<Boolean> by lazy { dataStore.pipModeData }
    val liveLatencyMode: LiveData<LiveLatencyMode> by lazy { dataStore.liveLatencyMode }
    val isToggled: LiveData<Boolean> by lazy { dataStore.toggledData }
    val isPlayingInLiveEdge: LiveData<Boolean> by lazy { dataStore.isPlayingInLiveEdge }

    private val _playingInfoLive = MutableLiveData<Int?>()
    /**
     * distinctUntilChanged keeps observers from being notified again when a recomputation yields
     * the same scale mode. For example, a frame resize that keeps the same mode notifies nobody.
     */
    val playingInfoLive: LiveData<Int?> = _playingInfoLive.distinctUntilChanged()

    private val _sizeLive = MutableLiveData<Float>()
    val sizeLive: LiveData<Float> = _sizeLive.distinctUntilChanged()

    private val _standbyScaleModeLive = MutableLiveData<Int?>()
    val standbyScaleModeLive: LiveData<Int?> = _standbyScaleModeLive.distinctUntilChanged()

    private val _scaleLive = MutableLiveData<Float>()
    val scaleLive: LiveData<Float> = _scaleLive.distinctUntilChanged()

    private val _portraitVideoLive = MutableLiveData<Boolean>()
    val portraitVideoLive: LiveData<Boolean> = _portraitVideoLive.distinctUntilChanged()

    /**
     * No distinctUntilChanged here, so every Unit posted by emitPlayFinished reaches active
     * observers, even back to back.
     */
    private val _playFinishedLive = MutableLiveData<Unit>()
    val playFinishedLive: LiveData<Unit> = _playFinishedLive

    /**
     * Holds the callback passed to onPipPermissionRequired, for the observer to use.
     */
    private val _checkPermissionLive = MutableLiveData<() -> Unit>()
    val checkPermissionLive: LiveData<() -> Unit> = _checkPermissionLive

    private val _refreshLive = MutableLiveData<Unit>()
    val refreshLive: LiveData<Unit> = _refreshLive

    private val _overlayLive = MutableLiveData<Unit>()
    val overlayLive: LiveData<Unit> = _overlayLive

    private val _elapsedLive = MutableLiveData<Long>()
    val elapsedLive: LiveData<Long> = _elapsedLive

    private val _speedLive = MutableLiveData<ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed>()
    val speedLive: LiveData<ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed> = _speedLive

    private val _playbackSpeedLive = MutableLiveData<ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed>()
    val playbackSpeedLive: LiveData<ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed> =
        _playbackSpeedLive.distinctUntilChanged()

    private val _loadedLive = MutableLiveData<Unit>()
    val loadedLive: LiveData<Unit> = _loadedLive

    private val _replayLive = MutableLiveData<Unit>()
    val replayLive: LiveData<Unit> = _replayLive

    private val _loadingLive = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = _loadingLive.distinctUntilChanged()

    private val _resolutionLive = MutableLiveData<Int?>()
    val resolutionLive: LiveData<Int?> = _resolutionLive

    private val _lowLatencyLive = MutableLiveData<Unit>()
    val lowLatencyLive: LiveData<Unit> = _lowLatencyLive

    private val _standbyFirstFrameLive = MutableLiveData<Unit>()

    private val _isControlVisible = MutableLiveData<Boolean>()
    /**
     * Whether the player's own controls are shown (UiEventListener.onOverlayVisibilityChanged).
     */
    val isControlVisible: LiveData<Boolean> = _isControlVisible.distinctUntilChanged()

    private val _toggleVolumeEvent = MutableLiveData<Unit>()
    val toggleVolumeEvent: LiveData<Unit> = _toggleVolumeEvent

    /**
     * MutableSharedFlow() has no replay or buffer. Emissions suspend until every current
     * subscriber receives them, and they are lost when nobody is collecting. The same holds for
     * every SharedFlow below.
     */
    private val infoFlow = MutableSharedFlow<ShoppingLivePlayerInfo>()
    val infoFlowLive: SharedFlow<ShoppingLivePlayerInfo> = infoFlow

    private val standbyInfoFlow = MutableSharedFlow<ShoppingLivePlayerInfo?>()
    val standbyInfoFlowLive: SharedFlow<ShoppingLivePlayerInfo?> = standbyInfoFlow

    private val _stopFlow = MutableSharedFlow<Boolean>()
    val stopFlowLive: SharedFlow<Boolean> = _stopFlow

    private val _playFlow = MutableSharedFlow<Unit>()
    val playFlowLive: SharedFlow<Unit> = _playFlow

    private val _pauseFlow = MutableSharedFlow<Unit>()
    val pauseFlowLive: SharedFlow<Unit> = _pauseFlow

    private val _mediaTextFlow = MutableSharedFlow<MediaText>()
    val mediaTextLive: SharedFlow<MediaText> = _mediaTextFlow

    private val _subtitleUrlFlow = MutableSharedFlow<String>()
    val subtitleLive: SharedFlow<String> = _subtitleUrlFlow

    private val _latencyFlow = MutableSharedFlow<LiveLatencyMode>()
    val latencyFlowLive: SharedFlow<LiveLatencyMode> = _latencyFlow

    private val _muteStateReadOnly = MutableStateFlow(false)
    val muteStateReadOnly: StateFlow<Boolean> = _muteStateReadOnly

    private val _imageStateReadOnly = MutableStateFlow<ShoppingLiveViewerImageInfo?>(null)
    val imageStateReadOnly: StateFlow<ShoppingLiveViewerImageInfo?> = _imageStateReadOnly

    /**
     * Card viewers start visible. The store's flowVisible later overrides this value.
     */
    private val _cardVisibleStateReadOnly = MutableStateFlow(viewType.isCardTypeViewer())
    val cardVisibleStateReadOnly: StateFlow<Boolean> = _cardVisibleStateReadOnly

    /**
     * Starts as PAUSE, so a first click on a card before any state change emits a pause event.
     */
    private val _playBtnStateReadOnly = MutableStateFlow(CardPlayBtnType.PAUSE)
    val playBtnStateReadOnly: StateFlow<CardPlayBtnType> = _playBtnStateReadOnly

    val playerReadyState: StateFlow<Boolean> = dataStore.readyState()

    /**
     * Controls start shown for non-card viewers only. Only card viewers change this later, through
     * setLiveEdge.
     */
    private val _controlStateReadOnly = MutableStateFlow(!viewType.isCardTypeViewer())
    val controlStateReadOnly: StateFlow<Boolean> = _controlStateReadOnly

    private val _stopStateReadOnly = MutableStateFlow(false)
    val stopStateReadOnly: StateFlow<Boolean> = _stopStateReadOnly

    private val _captionStateReadOnly = MutableStateFlow<String?>(null)
    val captionStateReadOnly: StateFlow<String?> = _captionStateReadOnly

    private val _errorLive = MutableLiveData<ShoppingLiveViewerError>()
    val errorLive: LiveData<ShoppingLiveViewerError> = _errorLive

    private val _snackBarLive = MutableLiveData<ShoppingLiveViewerSnackBarInfo>()
    val snackBarLive: LiveData<ShoppingLiveViewerSnackBarInfo> = _snackBarLive

    // Listener attached to the standby player; keeps its own video size and scale
    val standbyPlayerEventListener: EventListener by lazy {
        // Keeps the standby player's size in videoWidth and videoHeight, separate from the default
        // player's size, so the two scale modes never overwrite each other.
        object : EventListener {
            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                videoWidth = width
                videoHeight = height
                // Uses the cached frame size. The result is null if the frame has not been
                // measured yet, and onFrameSizeChanged recomputes it later.
                setStandbyScaleMode(computeScale("onVideoSizeChanged", videoFrameWidth, videoFrameHeight, width, height))
                setVideoAspect(width, height)
            }

            override fun onRenderedFirstFrame() {
                // Posts to _standbyFirstFrameLive, which has no public view in this class.
                emitStandbyFirstFrame()
            }
        }
    }

    /**
     * Order: the standby image URL goes into _captionStateReadOnly first, then this object
     * registers with the store, then the collectors start relaying store flows.
     */
    init {
        setImageUrl(viewerRequestInfo.standByImageUrl)
        startDefaultPlayerObserving()
        initCollectors()
    }

    private fun initCollectors() {
        viewModelScope.launch {
            // A null player info is skipped, so the default player only ever receives non-null
            // info.
            launch { dataStore.flowPlayerInfo().collectLatest { info -> info?.let { updateInitPlayer(it) } } }
            // Null is passed through, both to the store and to standbyInfoFlow.
            launch { dataStore.flowPendingPlayerInfo().collectLatest { info -> updateInitStandbyPlayer(info) } }
            // stopFlow is collected twice. Every emission both sends a stop event with true here
            // and sets the stop state at the second collector below.
            launch { dataStore.stopFlow.collectLatest { updateStopPlayer(true) } }
            // true from the store becomes a pause event, and false becomes a play event.
            launch { dataStore.pauseFlow.collectLatest { value -> if (value) updatePausePlayer() else updatePlayPlayer() } }
            launch { dataStore.playbackPositionFlow.collectLatest { value -> setElapsedValue(value) } }
            launch { dataStore.stopFlow.collectLatest { setStopState(true) } }
            // Non-null cover image info is republished with a thumbnail type appended to its URL.
            launch { dataStore.flowCoverImage().collectLatest { value -> value?.let { setImageInfo(it) } } }
            // Going through setMuteState means toggleVolumeEvent fires only on an actual change of
            // the store's muted value.
            launch { dataStore.flowMuted().collectLatest { value -> value?.let { setMuteState(it) } } }
            launch { dataStore.flowCoverImage().collectLatest { value -> setImageUrl(value.url) } }
            launch { dataStore.flowVisible().collectLatest { value -> value?.let { setCardVisible(it) } } }
            launch { dataStore.errorData.asFlow().collectLatest { value -> value?.let { setPlayerError(it) } } }
        }
    }

    /**
     * Lets the store call this object's data-update callbacks, such as onUpdateIsActive and
     * onUpdateIsLandscape.
     */
    private fun startDefaultPlayerObserving() {
        this.dataStore.addDataUpdateListener(this)
    }

    companion object {
        /**
         * Fraction of screen height that videoAspect shifts portrait video up by. For example, a
         * 2000 px screen gives -241.2.
         */
        private const val SUBTITLE_OFFSET_RATIO = 0.1206f
        /**
         * Size of one time jump, 10 seconds in milliseconds.
         */
        private const val SEEK_STEP_MS = 10_000L
        const val SEEK_STEP_LIMIT = 50
        private const val TAG = "ShoppingLiveViewerPlayerViewModel"
    }

    enum class ShoppingLiveViewerPlayerType {

        DEFAULT_PLAYER,
        STANDBY_PLAYER;

        fun isDefaultPlayer() = this == DEFAULT_PLAYER

        fun isStandbyPlayer() = this == STANDBY_PLAYER
    }

    /**
     * Card play button state. onStateChanged sets it, and onPlayButtonClick maps it to play, pause
     * or replay.
     */
    enum class CardPlayBtnType { PLAY, PAUSE, REPLAY }

    fun isInPipMode(): Boolean = dataStore.isPipMode()

    /**
     * Full viewers count only short clips, card viewers count replays and short clips, and any
     * other viewer type counts neither. The result seeds pendingRestore in onLoaded.
     */
    private fun isShortClipOrReplay() = when {
        viewType.isFullTypeViewer() -> viewerRequestInfo.isShortClip()
        viewType.isCardTypeViewer() -> viewerRequestInfo.isReplay() || viewerRequestInfo.isShortClip()
        else -> false
    }

    /**
     * Runs on every onLoaded, so a requested seek position is posted again after each reload.
     */
    private fun initPlayer() {
        // The requested seek position is given in seconds. It is converted by secondsToMillis() before being
        // posted as the elapsed value.
        if (viewerRequestInfo.hasSeekPositionSecond()) {
            setElapsedValue(viewerRequestInfo.getSeekPositionSecond().secondsToMillis())
        }
    }

    /**
     * Acts only on live requests whose latency parameter is exactly "low". It signals
     * lowLatencyLive once, then removes the parameter from the request's live end URL params.
     */
    private fun removeLatencyParam() {
        val latency = viewerRequestInfo.getLiveLatency()
        if (viewerRequestInfo.isLive() && latency == "low") {
            _lowLatencyLive.value = Unit
            viewerRequestInfo.removeLiveEndUrlParams("latency")
        }
    }

    /**
     * A valid resolution is published and then removed from the request's live end URL params. An
     * invalid or missing one leaves everything unchanged.
     */
    private fun removeResolutionParam() {
        val resolution = viewerRequestInfo.getResolution()
        if (resolution.isValid()) {
            _resolutionLive.value = resolution
            viewerRequestInfo.removeLiveEndUrlParams("resolution")
        }
    }

    /**
     * Each emit runs in its own coroutine because the target SharedFlows suspend until collectors
     * receive the value. Callers stay non-suspending, and the event is lost if no one is
     * collecting.
     */
    private fun updatePausePlayer() {
        viewModelScope.launch { _pauseFlow.emit(Unit) }
    }

    private fun updatePlayPlayer() {
        viewModelScope.launch { _playFlow.emit(Unit) }
    }

    private fun updateStopPlayer(stop: Boolean) {
        viewModelScope.launch { _stopFlow.emit(stop) }
    }

    private fun updateInitPlayer(info: ShoppingLivePlayerInfo) {
        viewModelScope.launch { infoFlow.emit(info) }
    }

    /**
     * The store is updated synchronously, before the asynchronous emit, so it already holds the
     * info when standby observers receive it.
     */
    private fun updateInitStandbyPlayer(info: ShoppingLivePlayerInfo?) {
        dataStore.setStandbyPlayerInfo(info)
        viewModelScope.launch { standbyInfoFlow.emit(info) }
    }

    /**
     * These one-shot events set LiveData.value directly, which LiveData requires to happen on the
     * main thread.
     */
    private fun emitPlayFinished() {
        _playFinishedLive.value = Unit
    }

    private fun emitLoaded() {
        _loadedLive.value = Unit
    }

    private fun emitDone() {
        _refreshLive.value = Unit
    }

    private fun emitStandbyFirstFrame() {
        _standbyFirstFrameLive.value = Unit
    }

    private fun emitOverlay() {
        _overlayLive.value = Unit
    }

    fun requestReplay() {
        _replayLive.value = Unit
    }

    /**
     * Caption on or off is recorded as an analytics event only, and playback is not touched.
     */
    private fun sendCaptionAceEvent(isUseSubtitle: Boolean) {
        if (isUseSubtitle) {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_CAPTION_ON)
        } else {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_CAPTION_OFF)
        }
    }

    private fun setCardVisible(value: Boolean) {
        _cardVisibleStateReadOnly.value = value
    }

    /**
     * Only sets subtitleEnabled. See that field for who sets it and what it suppresses.
     */
    private fun setStateDouble(seek: Boolean) {
        this.subtitleEnabled = seek
    }

    private fun setPlayerError(value: Boolean) {
        dataStore.setPlayerError(value)
    }

    // The loading indicator is never shown in PiP mode
    private fun setStateLoading(loading: Boolean) {
        // Evaluated at call time. Entering PiP later does not hide an indicator that is already
        // shown, until the next call.
        _loadingLive.value = loading && !dataStore.isPipMode()
    }

    private fun setPlayerLoaded(value: Boolean) {
        dataStore.setPlayerReady(value)
    }

    /**
     * Compared before assigning, so toggleVolumeEvent fires only on a real change. Starting from
     * false, a first true fires it, and a repeated true does not.
     */
    private fun setMuteState(value: Boolean) {
        if (_muteStateReadOnly.value != value) _toggleVolumeEvent.value = Unit
        _muteStateReadOnly.value = value
    }

    private fun setStopState(value: Boolean) {
        _stopStateReadOnly.value = value
    }

    private fun setLiveEdge(liveEdgeToggle: Boolean) {
        // Card viewers only. onLoaded passes false for them, hiding the controls after a load, and
        // onPlayerToggleClick flips the value.
        if (viewType.isCardTypeViewer()) _controlStateReadOnly.value = liveEdgeToggle
    }

    private fun setPlayBtn(type: CardPlayBtnType) {
        // Full viewers keep the initial PAUSE value forever. In onStateChanged, FINISHED with
        // pendingRestore false therefore changes nothing for them.
        if (viewType.isCardTypeViewer())
            _playBtnStateReadOnly.value = type
    }

    private fun setPlaybackSpeed(speed: ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed) {
        _speedLive.value = speed
    }

    private fun setPlaybackSpeedValue(item: ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed) {
        _playbackSpeedLive.value = item
    }

    /**
     * Scale mode for the default player, or null when frame or video size is unknown or after a
     * reset.
     */
    private fun setPlaybackInfo(mode: Int?) {
        _playingInfoLive.value = mode
    }

    private fun setStandbyScaleMode(mode: Int?) {
        _standbyScaleModeLive.value = mode
    }

    /**
     * sizeLive carries the vertical offset for the default player's video, and scaleLive (below)
     * carries it for the standby player's video.
     */
    private fun setSizeFrom(width: Int?, height: Int?) {
        _sizeLive.value = videoAspect(width, height)
    }

    private fun setVideoAspect(width: Int?, height: Int?) {
        _scaleLive.value = videoAspect(width, height)
    }

    /**
     * Portrait means any size that isWideVideo does not report as wide.
     */
    private fun setPortraitVideo(width: Int, height: Int) {
        _portraitVideoLive.value = !isWideVideo(width, height)
    }

    // Portrait videos are shifted up, except in landscape or PiP mode
    private fun videoAspect(width: Int?, height: Int?): Float {
        // A zero or null dimension, a wide video, landscape or PiP all give 0f. For example, a
        // 720x1280 video that isWideVideo reports as not wide, on a portrait 2000 px screen
        // outside PiP, gives -(2000 × 0.1206) = -241.2.
        return if (width != null && width != 0 && height != null && height != 0 &&
            !isWideVideo(width, height) && !dataStore.isLandscape() && !dataStore.isPipMode()
        ) {
            -(LayoutUtils.screenHeightWithStatusBar * SUBTITLE_OFFSET_RATIO)
        } else {
            0f
        }
    }

    private fun setElapsedValue(ms: Long) {
        _elapsedLive.value = ms
    }

    /**
     * A null or blank URL is ignored, and the previous value stays.
     */
    private fun setImageUrl(imageUrl: String?) {
        if (imageUrl.isNullOrBlank()) return
        _captionStateReadOnly.value = imageUrl.appendThumbnailType()
    }

    private fun setImageInfo(value: ShoppingLiveViewerImageInfo?) {
        // A null value clears the state. Otherwise the copy's first property receives the URL with
        // appendThumbnailType applied.
        _imageStateReadOnly.value = value?.let { it.copy(it.url.appendThumbnailType()) }
    }

    private fun setSnackBarInfo(value: ShoppingLiveViewerSnackBarInfo) {
        _snackBarLive.value = value
    }

    private suspend fun emitMediaText(value: MediaText) {
        _mediaTextFlow.emit(value)
    }

    private suspend fun emitSubtitleUrl(value: String) {
        _subtitleUrlFlow.emit(value)
    }

    private suspend fun emitLiveLatencyMode(value: LiveLatencyMode) {
        _latencyFlow.emit(value)
    }

    /**
     * Sends analytics only. Re-selecting an already selected item sends nothing, and data other
     * than the two latency modes sends nothing either.
     */
    private fun handleOptionItem(optionItem: ShoppingLiveViewerOptionItem) {
        if (optionItem.selected) return
        when (optionItem.data) {
            LiveLatencyMode.REDUCED_LATENCY ->
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REALTIME_OFF)

            LiveLatencyMode.LOW_LATENCY ->
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REALTIME_ON)

            else -> Unit
        }
    }

    private fun computeScale(
        from: String,
        frameWidth: Int,
        frameHeight: Int,
        videoWidth: Int,
        videoHeight: Int
    ): Int? {
        // Any zero dimension, typically a size not yet reported or one cleared by onPlayerReset,
        // yields null before getScaleModeForFrame is called. The "from" label only identifies the
        // caller in the log.
        if (frameWidth == 0 || frameHeight == 0 || videoWidth == 0 || videoHeight == 0) return null
        val scaleMode = getScaleModeForFrame(frameWidth, frameHeight, videoWidth, videoHeight)
        ShoppingLiveViewerLogger.info(TAG, "$TAG > getScale() \nfrom:$from \nframeWidth:$frameWidth, frameHeight:$frameHeight " +
            "\nvideoWidth:$videoWidth, videoHeight:$videoHeight \nscaleMode:$scaleMode \n$neloLogString")
        return scaleMode
    }

    // PrismPlayer EventListener
    override fun onError(e: PrismPlayerException) {
        // Hides the loading indicator and raises the store's error flag. The EventSnippet overload
        // of onRenderedFirstFrame lowers the flag again.
        setStateLoading(false)
        setPlayerError(true)
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        setPlayerError(false)
    }

    override fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String) {
        // The store always receives the mode. Only LOW_LATENCY also shows a snackbar.
        dataStore.setLatencyMode(liveLatencyMode)
        when (liveLatencyMode) {
            LiveLatencyMode.LOW_LATENCY -> setSnackBarInfo(
                ShoppingLiveViewerSnackBarInfo(
                    message = ResourceUtils.getString(R.string.shopping_live_viewer_snack_bar_real_time_mode),
                    resId = R.drawable.ic_shopping_live_viewer_real_time_snackbar
                )
            )

            else -> Unit
        }
    }

    override fun onLoaded() {
        // Steps on each load: the store's ready flag, the requested seek position, the resolution
        // and latency params, the loaded event, a fresh pendingRestore (undoing any earlier
        // clear), and finally hiding the controls on card viewers.
        setPlayerLoaded(true)
        initPlayer()
        removeResolutionParam()
        removeLatencyParam()
        emitLoaded()
        pendingRestore = isShortClipOrReplay()
        setLiveEdge(!viewType.isCardTypeViewer())
    }

    override fun onStartTrackingSeekBar() {
        // The store is told that seeking started. On card viewers this also cancels the finished
        // event, so FINISHED then shows REPLAY.
        setStateDouble(true)
        dataStore.setSeeking(true)
        if (viewType.isCardTypeViewer()) pendingRestore = false
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        // The store receives every state before the local mapping. States not listed here change
        // nothing locally.
        dataStore.setPlayerState(state)
        when (state) {
            PrismPlayer.State.INITIAL_BUFFERING -> setStateLoading(true)
            PrismPlayer.State.LOADING -> setStateLoading(true)
            // Suppressed while subtitleEnabled is true, so buffering after a seek, double tap or
            // time jump shows no loading indicator.
            PrismPlayer.State.BUFFERING -> if (!subtitleEnabled) setStateLoading(true)
            PrismPlayer.State.PLAYING -> {
                setStateDouble(false)
                setStateLoading(false)
                setPlayBtn(CardPlayBtnType.PAUSE)
            }
            PrismPlayer.State.PAUSED -> {
                setStateDouble(false)
                setStateLoading(false)
                setPlayBtn(CardPlayBtnType.PLAY)
            }
            PrismPlayer.State.FINISHED -> {
                // With pendingRestore set, playFinishedLive fires. Otherwise a card shows REPLAY.
                if (pendingRestore) emitPlayFinished()
                else setPlayBtn(CardPlayBtnType.REPLAY)
            }
            else -> {}
        }
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        _isControlVisible.value = visible
    }

    override fun onStopTrackingSeekBar() {
        ShoppingLiveViewerAceClient.sendByLiveState(
            liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_SEEKING_BAR,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_SEEKING_BAR
        )
        // Analytics go out before the store's seeking flag is lowered.
        dataStore.setSeeking(false)
    }

    override fun onMediaTextChanged(mediaText: MediaText?) {
        // The store only learns whether a caption track is active, and never which one.
        dataStore.setSubtitleEnabled(mediaText != null)
    }

    override fun onPlaybackSpeedChanged(playbackSpeed: Int) {
        val state = dataStore.playerState()
        ShoppingLiveViewerLogger.info(TAG, "$TAG > onPlaybackSpeedChanged > playbackSpeed:$playbackSpeed state:$state")
        // Changes are ignored while the state is null or IDLE. Otherwise the Int is matched
        // against each enum entry's speed value, and an unmatched value is dropped.
        if (state != null && state != PrismPlayer.State.IDLE) {
            ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed.values()
                .firstOrNull { it.speed == playbackSpeed }
                ?.let { setPlaybackSpeedValue(it) }
        }
    }

    override fun onProgress(
        position: Long,
        duration: Long,
        remainingPlayingTime: Long
    ) {
        // Only the store receives the position. elapsedLive is fed back from the store's
        // playbackPositionFlow.
        dataStore.setPlayerPosition(position)
    }

    override fun onRenderedFirstFrame() {
        // refreshLive fires on each first frame of a short clip or replay, and never for live.
        viewerRequestInfo.run { if (isShortClip() || isReplay()) emitDone() }
        dataStore.setFirstFrameRendered(true)
    }

    override fun onStartDoubleTap(
        doubleTapAction: DoubleTapAction,
        horizontalOffset: Float
    ) {
        // Double taps send analytics and set subtitleEnabled, suppressing loading on the buffering
        // that follows.
        ShoppingLiveViewerAceClient.sendByLiveState(
            liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_DOUBLE_TAB,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_DOUBLE_TAB
        )
        setStateDouble(true)
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // Caches the default player's size so later frame, orientation and PiP changes can
        // recompute without a new size event.
        scaleWidth = width
        scaleHeight = height
        setPlaybackInfo(computeScale("onVideoSizeChanged", frameWidth = videoFrameWidth, frameHeight = videoFrameHeight, videoWidth = width, videoHeight = height))
        setSizeFrom(width, height)
        setPortraitVideo(width, height)
    }

    override fun onUpdateIsActive(value: Boolean) {
        // When the viewer becomes inactive, captions are turned off, snapshots for this viewer id
        // are removed and speed resets to SPEED_100. Becoming active only reaches super.
        super.onUpdateIsActive(value)
        if (!value) {
            dataStore.setSubtitleEnabled(false)
            ShoppingLivePlayerSnapshotHelper.removeSnapshots(viewerRequestInfo.getViewerId())
            setPlaybackSpeedValue(ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed.SPEED_100)
        }
    }

    override fun onPipPermissionRequired(checkPermission: () -> Unit) {
        // The callback is handed to the UI through checkPermissionLive and is not called here.
        _checkPermissionLive.value = checkPermission
    }

    override fun onPipModeChanged(isPip: Boolean) {
        if (isPip) {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_PIP_ALL_CHANGE,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_PIP_ALL_CHANGE,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PIP_ALL_CHANGE
            )
        } else {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_PIP_FULL_VIEW_RT,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_PIP_FULL_VIEW_RT,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PIP_FULL_VIEW_RT
            )
        }
        // The store is updated before the offsets are recomputed, because videoAspect reads
        // dataStore.isPipMode(). In the other order, the offsets would use the previous PiP state.
        dataStore.setPipMode(isPip)
        // Leaving PiP resets the store's pip-closed flag. onPipRefreshClicked sets it.
        if (!isPip) dataStore.setPipClosed(false)
        setSizeFrom(scaleWidth, scaleHeight)
        setVideoAspect(videoWidth, videoHeight)
    }

    override fun onUpdateIsLandscape(isLandscape: Boolean) {
        // The cached frame size is not updated here, so its sides are swapped for landscape. For
        // example, a 1080x1920 frame is treated as 1920x1080.
        val (fw, fh) = if (isLandscape) videoFrameHeight to videoFrameWidth else videoFrameWidth to videoFrameHeight
        setPlaybackInfo(computeScale("onUpdateIsLandscape", frameWidth = fw, frameHeight = fh, videoWidth = scaleWidth, videoHeight = scaleHeight))
        setSizeFrom(scaleWidth, scaleHeight)
        setStandbyScaleMode(computeScale("onUpdateIsLandscape", frameWidth = fw, frameHeight = fh, videoWidth = videoWidth, videoHeight = videoHeight))
        setVideoAspect(videoWidth, videoHeight)
    }

    override fun onPipRefreshClicked() {
        // Only raises the store's pip-closed flag, which is cleared again when PiP is left.
        dataStore.setPipClosed(true)
    }

    override fun onPlayerReset() {
        // Clears both players' cached sizes and scale modes, so computeScale returns null until
        // new sizes arrive. The frame size is kept.
        setPlayerLoaded(false)
        setStateLoading(false)
        setPlaybackInfo(null)
        setStandbyScaleMode(null)
        scaleWidth = 0
        scaleHeight = 0
        videoWidth = 0
        videoHeight = 0
    }

    // UI actions
    fun onZoomChanged(isZooming: Boolean) {
        // Forwarded to the store, and nothing local changes.
        dataStore.setZooming(isZooming)
    }

    fun onTimeJumpForward(currentMilli: Long) {
        // Replays only, and not once finished. For example, 65_000 ms becomes 75_000 posted to
        // elapsedLive, with no clamping to the duration here.
        if (!viewerRequestInfo.isReplay()) return
        if (dataStore.playerState() == PrismPlayer.State.FINISHED) return
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_TIME_JUMP)
        setStateDouble(true)
        setElapsedValue(currentMilli + SEEK_STEP_MS)
    }

    fun onReplayTimeJump(currentMilli: Long) {
        // Replays only, without the FINISHED check that forward jumps have. For example, 65_000 ms
        // becomes 55_000.
        if (!viewerRequestInfo.isReplay()) return
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_TIME_JUMP)
        setStateDouble(true)
        setElapsedValue(currentMilli - SEEK_STEP_MS)
    }

    fun onSpeedButtonClick(current: ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed) {
        if (!viewerRequestInfo.isReplay()) return
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_SPEED_BT)
        val speeds = ShoppingLivePrismPlayerManager.playbackSpeeds
        // Cycles using the current entry's ordinal as an index into playbackSpeeds, so the list
        // order must match the enum order. With 5 speeds, ordinal 4 wraps to index 0.
        setPlaybackSpeed(speeds[(current.ordinal + 1) % speeds.size])
    }

    fun sendPlayPauseAceEvent() {
        // PLAYING sends a pause event for every content type. Any other state sends a play event
        // for short clips only.
        if (dataStore.playerState() == PrismPlayer.State.PLAYING) {
            ShoppingLiveViewerAceClient.sendByLiveState(
                liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_PAUSE,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_PAUSE,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PAUSE
            )
        } else {
            ShoppingLiveViewerAceClient.sendByLiveState(
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PLAY
            )
        }
    }

    fun onPlayerCoverSingleTapConfirmed() {
        // The store's handlers run in viewModelScope, so they are cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            dataStore.onPlayerCoverSingleTapConfirmed()
        }
    }

    fun onPlayerCoverSwipeRight() {
        viewModelScope.launch {
            dataStore.onPlayerCoverSwipeRight()
        }
    }

    fun onStandbyPlayerSingleTabConfirmed() {
        viewModelScope.launch {
            dataStore.onStandbyPlayerSingleTapConfirmed()
        }
    }

    fun onStandbyPlayerSwipeRight() {
        viewModelScope.launch {
            dataStore.onStandbyPlayerSwipeRight()
        }
    }

    fun onFrameSizeChanged(frameWidth: Int, frameHeight: Int) {
        Logger.debug(TAG, "$TAG > onFrameSizeChanged > frameWidth:$frameWidth, frameHeight:$frameHeight, screenWidth:${LayoutUtils.screenWidthPx}, screenHeightWithStatusBar:${LayoutUtils.screenHeightWithStatusBar} > $neloLogString")
        // Stores the frame size, then recomputes both players' scale modes from their cached video
        // sizes.
        videoFrameWidth = frameWidth
        videoFrameHeight = frameHeight
        setPlaybackInfo(computeScale("onFrameSizeChanged", frameWidth, frameHeight, scaleWidth, scaleHeight))
        setStandbyScaleMode(computeScale("onFrameSizeChanged", frameWidth, frameHeight, videoWidth, videoHeight))
    }

    fun onSubOptionItemClick(item: ShoppingLiveViewerOptionItem) {
        viewModelScope.launch {
            // Analytics come first. Then the value is dispatched by type: latency mode, playback
            // speed, caption track, subtitle URL, or null to turn captions off. Other types do
            // nothing.
            handleOptionItem(item)
            when (val value = item.data) {
                is LiveLatencyMode -> emitLiveLatencyMode(value)
                is ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed -> setPlaybackSpeed(value)
                is MediaText -> {
                    sendCaptionAceEvent(true)
                    emitMediaText(value)
                }
                is String -> emitSubtitleUrl(value)
                null -> sendCaptionAceEvent(false)
            }
        }
    }

    fun onPlayerToggleClick() {
        // Flips the current control state. Only card viewers are affected, through setLiveEdge.
        setLiveEdge(!_controlStateReadOnly.value)
    }

    fun onLiveSwitchClick() {
        // Live only. It sends analytics and posts overlayLive.
        if (!viewerRequestInfo.isLive()) return
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_SWITCH)
        emitOverlay()
    }

    fun onErrorOccurred(value: ShoppingLiveViewerError) {
        // The error is published first, then a stop event is sent with false.
        _errorLive.value = value
        updateStopPlayer(false)
    }

    fun onPlayButtonClick() {
        // Clears pendingRestore, so a later FINISHED shows REPLAY instead of posting
        // playFinishedLive.
        pendingRestore = false
        when (_playBtnStateReadOnly.value) {
            CardPlayBtnType.PLAY -> updatePlayPlayer()
            CardPlayBtnType.PAUSE -> updatePausePlayer()
            CardPlayBtnType.REPLAY -> requestReplay()
        }
    }

    /**
     * A card's volume button shows the stores' muted state and flips it.
     */
    val mutedData: LiveData<Boolean> by lazy { dataStore.mutedData }

    fun onVolumeButtonClick() {
        // Writes only the flipped value to the store. muteStateReadOnly follows when the store's
        // flowMuted emits.
        dataStore.setPlayerMuted(!dataStore.isMuted())
    }
}
