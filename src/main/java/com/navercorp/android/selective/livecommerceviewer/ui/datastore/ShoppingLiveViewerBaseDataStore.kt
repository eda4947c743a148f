/*
 * Holds the playback and screen state of one live-commerce viewer page and passes it to the rest
 * of the viewer in three ways: LiveData for current values, coroutine SharedFlows and StateFlows
 * for events, and a list of update listeners that is called synchronously. Most setters write a
 * MutableLiveData and then call every registered listener. The suspend emit functions push onto
 * flows that other components collect. The interface overrides in the last region mostly forward
 * to those setters and emitters, and some also mirror a value into a StateFlow or a buffered
 * SharedFlow. Writing a MutableLiveData value must happen on the main thread, so every setter that
 * touches one, including the suspend ones, has to run there.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.isStateInPendingSet
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerImageInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Subclasses supply the rest of the producer interfaces and may override the open setters for
 * playing, muted and full screen, as well as isFullScreen and emitRefresh.
 */
abstract class ShoppingLiveViewerBaseDataStore(
    viewerRequestInfo: ShoppingLiveViewerRequestInfo,
) : IShoppingLiveViewerPlayerProducer,
    IShoppingLiveViewerPlayerEventProducer,
    IShoppingLiveViewerCommonProducer {

    // -------------------------------------------------------------------------
    // region LiveData
    private val _isReady: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Exposed without distinctUntilChanged, so calling setReady twice with the same value notifies
     * observers twice.
     */
    val isReadyObservable: LiveData<Boolean> = _isReady
    /**
     * Returns false until setReady has been called, because the LiveData starts with no value.
     */
    fun isReady(): Boolean = _isReady.value == true
    fun setReady(value: Boolean) {
        _isReady.value = value
        // Listeners are called on every call, even when the value has not changed. Observers of
        // the distinct LiveData only see real changes.
        dataUpdateListeners.forEach { it.onReadyChanged(value) }
    }

    /**
     * Written only by setPlayerInfo and cleared by resetPlayer. Storing a value here does not emit
     * anything on playerInfoFlow.
     */
    private var _playerInfo: ShoppingLivePlayerInfo? = null

    /**
     * Listeners are called in the order they were added. add does not check for duplicates, so a
     * listener added twice is called twice. Adding or removing a listener from inside a callback
     * changes the list during forEach and throws ConcurrentModificationException.
     */
    val dataUpdateListeners: ArrayList<IShoppingLiveViewerDataUpdateListener> by lazy { arrayListOf() }

    /**
     * Holds the state that was current just before the latest updatePlayerState call. It starts as
     * IDLE.
     */
    private var _previousPlayerState: PrismPlayer.State = PrismPlayer.State.IDLE

    private val _isPlaying: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Observers see each change only once, for example one true and then one false, however many
     * times setPlaying repeats a value.
     */
    val isPlayingObservable: LiveData<Boolean> = _isPlaying.distinctUntilChanged()
    override fun isPlaying(): Boolean = _isPlaying.value == true
    open fun setPlaying(value: Boolean) {
        _isPlaying.value = value
        dataUpdateListeners.forEach { it.onPlayingChanged(value) }
    }

    /**
     * Reads _isVisible, which is declared further down. This works because the read happens at
     * call time, after the object has been fully initialized.
     */
    fun isVisibleNow(): Boolean = _isVisible.value == true

    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoadingObservable: LiveData<Boolean> = _isLoading.distinctUntilChanged()
    override fun isLoading(): Boolean = _isLoading.value == true
    fun setLoading(value: Boolean) {
        _isLoading.value = value
        dataUpdateListeners.forEach { it.onLoadingChanged(value) }
    }

    /**
     * Written only by updatePlayerState, which takes a non-null state. The null fallbacks on reads
     * only guard the LiveData type.
     */
    private val _playerState: MutableLiveData<PrismPlayer.State> = MutableLiveData(PrismPlayer.State.IDLE)
    val playerState: LiveData<PrismPlayer.State> = _playerState

    private val _isMuted: MutableLiveData<Boolean> = MutableLiveData(false)
    val isMutedObservable: LiveData<Boolean> = _isMuted.distinctUntilChanged()
    open fun setMuted(value: Boolean) {
        _isMuted.value = value
        dataUpdateListeners.forEach { it.onMutedChanged(value) }
    }

    /**
     * Has no initial value, so isSeekingObservable emits nothing until the first setSeeking call.
     */
    private val _isSeeking: MutableLiveData<Boolean> = MutableLiveData()
    val isSeekingObservable: LiveData<Boolean> = _isSeeking.distinctUntilChanged()
    override fun isSeeking(): Boolean = _isSeeking.value == true
    override fun setSeeking(value: Boolean) {
        _isSeeking.value = value
        dataUpdateListeners.forEach { it.onSeekingChanged(value) }
    }

    private val _isVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val isVisible: LiveData<Boolean> = _isVisible.distinctUntilChanged()
    fun setVisible(value: Boolean) {
        // The previous value is captured before the write so that listeners are told only about
        // real changes. For example, starting from false, setVisible(false) calls no one,
        // setVisible(true) calls each listener once, and a second setVisible(true) is silent
        // again.
        val prevValue = _isVisible.value
        _isVisible.value = value
        // 변경이 되었으면 이벤트를 전달하자.
        if (prevValue != value) {
            dataUpdateListeners.forEach {
                it.onVisibleChanged(value)
            }
        }
    }

    /**
     * [isPlayingInLiveEdge] 현재 스트리밍 중에 live-edge 상태인지 나타내는 변수
     */
    private val _isPlayingInLiveEdge: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The LiveData and isPlayingInLiveEdgeFlow are separate channels. setPlayingInLiveEdge updates
     * only this one and emitPlayingInLiveEdge updates only the flow.
     */
    override val isPlayingInLiveEdge: LiveData<Boolean> = _isPlayingInLiveEdge.distinctUntilChanged()
    fun setPlayingInLiveEdge(value: Boolean) {
        _isPlayingInLiveEdge.value = value
        dataUpdateListeners.forEach { it.onPlayingInLiveEdgeChanged(value) }
    }

    /**
     * Reads false both before the first set and whenever the value is false.
     */
    override val isPlayingInLiveEdgeNow: Boolean get() = _isPlayingInLiveEdge.value == true

    private val _isFullScreen: MutableLiveData<Boolean> = MutableLiveData()
    val isFullScreenObservable: LiveData<Boolean> = _isFullScreen.distinctUntilChanged()
    open fun setFullScreen(value: Boolean) {
        _isFullScreen.value = value
        dataUpdateListeners.forEach { it.onFullScreenChanged(value) }
    }

    open fun isFullScreen(): Boolean = _isFullScreen.value == true

    /**
     * A plain field with no observable. Changes reach other code only through the listeners'
     * onPositionChanged, or separately through emitPlaybackPosition.
     */
    private var _playbackPosition: Long = 0L
    final val playbackPosition: Long get() = _playbackPosition
    fun updatePlaybackPosition(value: Long) {
        _playbackPosition = value
        dataUpdateListeners.forEach { it.onPositionChanged(value) }
    }

    /**
     * Starts at REDUCED_LATENCY and changes only through updateLiveLatencyMode or setLatencyMode.
     */
    private val _liveLatencyMode: MutableLiveData<LiveLatencyMode> =
        MutableLiveData(LiveLatencyMode.REDUCED_LATENCY)
    override val liveLatencyMode: LiveData<LiveLatencyMode> = _liveLatencyMode.distinctUntilChanged()

    private val _isInBackground: MutableLiveData<Boolean> = MutableLiveData()
    val isInBackground: LiveData<Boolean> = _isInBackground.distinctUntilChanged()
    /**
     * Unlike most setters, this one calls no listener. Only observers of isInBackground hear about
     * the change.
     */
    fun setInBackground(value: Boolean) {
        _isInBackground.value = value
    }

    private val _isControllerVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val isControllerVisible: LiveData<Boolean> = _isControllerVisible.distinctUntilChanged()

    /**
     * Only stored and read back. Nothing in this class acts on it.
     */
    private var _playbackDelay: Long = 0L
    final val playbackDelay: Long get() = _playbackDelay

    final val previousPlayerState: PrismPlayer.State get() = _previousPlayerState

    //
    // endregion

    // -------------------------------------------------------------------------
    // region Flow
    private val _playerInfoUpdate =
        MutableSharedFlow<ShoppingLivePlayerInfo?>()

    /**
     * Like the other MutableSharedFlow() instances here that have no buffer, emit suspends until
     * every current collector has taken the value. A value emitted with no collectors is lost, and
     * collectors that start later never see earlier values.
     */
    private val _playerInfoFlow =
        MutableSharedFlow<ShoppingLivePlayerInfo>()

    val playerInfoFlow: SharedFlow<ShoppingLivePlayerInfo> = _playerInfoFlow

    val playerInfoUpdateFlow: SharedFlow<ShoppingLivePlayerInfo?> = _playerInfoUpdate

    private val _isPlayingInLiveEdgeFlow = MutableSharedFlow<Boolean>()
    val isPlayingInLiveEdgeFlow: SharedFlow<Boolean> = _isPlayingInLiveEdgeFlow

    private val _refreshFlow = MutableSharedFlow<Unit>()
    val refreshFlow: SharedFlow<Unit> = _refreshFlow

    private val _reloadChatFlow = MutableSharedFlow<Unit>()
    val reloadChatFlow: SharedFlow<Unit> = _reloadChatFlow

    private val _retryFlow = MutableSharedFlow<Unit>()
    val retryFlow: SharedFlow<Unit> = _retryFlow

    private val _pauseFlow = MutableSharedFlow<Boolean>()
    override val pauseFlow: SharedFlow<Boolean> = _pauseFlow

    private val _playbackPositionFlow = MutableSharedFlow<Long>()
    override val playbackPositionFlow: SharedFlow<Long> = _playbackPositionFlow
    /**
     * This is independent of updatePlaybackPosition. It does not touch the stored position or the
     * listeners.
     */
    suspend fun emitPlaybackPosition(value: Long) {
        _playbackPositionFlow.emit(value)
    }

    suspend fun emitPlayingInLiveEdge(value: Boolean) {
        _isPlayingInLiveEdgeFlow.emit(value)
    }

    /**
     * This only emits and does not store the value. Use setPlayerInfo or updatePlayerInfo to
     * change what playerInfo returns.
     */
    suspend fun emitPlayerInfo(value: ShoppingLivePlayerInfo) {
        _playerInfoFlow.emit(value)
    }

    suspend fun emitPlayerInfoUpdate(value: ShoppingLivePlayerInfo?) {
        _playerInfoUpdate.emit(value)
    }

    /**
     * This only stores the value. Nothing is emitted and no listener is called.
     */
    override fun setPlayerInfo(value: ShoppingLivePlayerInfo?) {
        val info = value
        _playerInfo = info
    }

    override fun isMuted(): Boolean = _isMuted.value == true

    private val _isOverlayVisibleFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isOverlayVisibleFlow: StateFlow<Boolean> = _isOverlayVisibleFlow
    /**
     * Keeps two values opposite each other. For example, setOverlayVisible(false) sets the overlay
     * flow to false and the toggled LiveData to true.
     */
    override fun setOverlayVisible(value: Boolean) {
        _isOverlayVisibleFlow.value = value
        _isToggled.value = !value
    }

    private val _thumbnailInfoFlow: MutableSharedFlow<ShoppingLiveViewerImageInfo> = MutableSharedFlow()
    val thumbnailInfoFlow: SharedFlow<ShoppingLiveViewerImageInfo> = _thumbnailInfoFlow
    suspend fun emitThumbnailInfo(value: ShoppingLiveViewerImageInfo) {
        _thumbnailInfoFlow.emit(value)
    }

    /**
     * The buffer of one lets setPageSelected use tryEmit without suspending. When a collector's
     * slot is already full, that tryEmit value is dropped.
     */
    private val _activeStateFlow: MutableSharedFlow<Boolean> = MutableSharedFlow(extraBufferCapacity = 1)
    val activeStateFlow: SharedFlow<Boolean> = _activeStateFlow
    suspend fun emitActiveState(value: Boolean) {
        _activeStateFlow.emit(value)
    }

    private val _stopFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    override val stopFlow: SharedFlow<Unit> = _stopFlow

    private val _closeFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val closeFlow: SharedFlow<Unit> = _closeFlow

    private val _urlRefreshFlow: MutableSharedFlow<String> = MutableSharedFlow()
    val urlRefreshFlow: SharedFlow<String> = _urlRefreshFlow

    private val _pipFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val pipFlow: SharedFlow<Boolean> = _pipFlow

    private val _landscapeFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val landscapeFlow: SharedFlow<Boolean> = _landscapeFlow

    /**
     * Reads _isCasting, which is declared on the next line. This is safe because the read happens
     * only when the function is called.
     */
    fun isCasting(): Boolean = _isCasting.value == true
    private val _isCasting: MutableLiveData<Boolean> = MutableLiveData(false)
    val isCastingObservable: LiveData<Boolean> = _isCasting.distinctUntilChanged()
    fun setCasting(value: Boolean) {
        // Listeners hear only real changes. Because the initial value is false, a first
        // setCasting(false) does nothing.
        if (_isCasting.value != value) {
            _isCasting.value = value
            dataUpdateListeners.forEach { it.onCastingChanged(value) }
        }
    }

    /**
     * Starts as true. Because it is a StateFlow, assigning the value it already holds does not
     * wake collectors.
     */
    private val _isActiveFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isActiveFlow: StateFlow<Boolean> = _isActiveFlow
    fun setActive(value: Boolean) {
        _isActiveFlow.value = value
    }
    private val _heartbeatFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val heartbeatFlow: SharedFlow<Boolean> = _heartbeatFlow
    suspend fun emitHeartbeat(value: Boolean) {
        _heartbeatFlow.emit(value)
    }

    // endregion

    @get:JvmName("viewerRequestInfoValue")
    val viewerRequestInfo: ShoppingLiveViewerRequestInfo = viewerRequestInfo

    /**
     * Returns null before any setPlayerInfo call and after resetPlayer.
     */
    val playerInfo: ShoppingLivePlayerInfo? get() = _playerInfo

    /**
     * Drops every listener, so later setters notify no one until listeners are added again.
     */
    fun clearDataUpdateListeners() = dataUpdateListeners.clear()

    /**
     * Lets callers send a general refresh signal to listeners when no specific setter applies.
     */
    fun notifyDataUpdated() {
        dataUpdateListeners.forEach { it.onDataUpdated() }
    }

    override fun addDataUpdateListener(listener: IShoppingLiveViewerDataUpdateListener) {
        dataUpdateListeners.add(listener)
    }

    /**
     * The old state is saved before it is overwritten. For example, if the state is FINISHED and
     * IDLE is passed in, previousPlayerState becomes FINISHED and playerState becomes IDLE.
     */
    fun updatePlayerState(value: PrismPlayer.State) {
        _previousPlayerState = _playerState.value ?: PrismPlayer.State.IDLE
        _playerState.value = value
    }

    suspend fun emitRetry() {
        _retryFlow.emit(Unit)
    }

    suspend fun emitReloadChat() {
        _reloadChatFlow.emit(Unit)
    }

    suspend fun emitStop() {
        _stopFlow.emit(Unit)
    }

    suspend fun emitClose() {
        _closeFlow.emit(Unit)
    }

    /**
     * Open, so a subclass can add work around the refresh event. flowRefresh exposes the same
     * flow.
     */
    open suspend fun emitRefresh() {
        _refreshFlow.emit(Unit)
    }

    suspend fun emitPause(value: Boolean) {
        _pauseFlow.emit(value)
    }

    suspend fun emitUrlRefresh(value: String) {
        _urlRefreshFlow.emit(value)
    }

    suspend fun emitPip(value: Boolean) {
        _pipFlow.emit(value)
    }

    suspend fun emitLandscape(isLandscape: Boolean) {
        _landscapeFlow.emit(isLandscape)
    }

    fun updateLiveLatencyMode(value: LiveLatencyMode) {
        _liveLatencyMode.value = value
    }

    fun setControllerVisible(value: Boolean) {
        _isControllerVisible.value = value
    }

    /**
     * Checks the current state against the player manager's set of active states. A state missing
     * from that set gives false.
     */
    fun isInActiveState(): Boolean = ShoppingLivePrismPlayerManager.activeStates.contains(playerState.value)

    /**
     * The safe call plus the == true check turns a null state into false.
     */
    fun isPendingState(): Boolean = playerState.value?.isStateInPendingSet == true

    fun isInBackgroundNow(): Boolean = _isInBackground.value == true

    fun isFinished(): Boolean = _playerState.value == PrismPlayer.State.FINISHED

    fun updatePlaybackDelay(value: Long) {
        _playbackDelay = value
    }

    /**
     * Goes through setPlayerInfo, so an override of that method in a subclass also applies here.
     */
    fun updatePlayerInfo(value: ShoppingLivePlayerInfo?) {
        setPlayerInfo(value)
    }

    // -------------------------------------------------------------------------
    // region IShoppingLiveViewerDataStore, IShoppingLiveViewerPlayerProducer, IShoppingLiveViewerPlayerEventProducer
    private val _resetFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * These back the flowX() accessors below. Only reset, loading, seeking, buffering and visible
     * have a one-slot buffer, which is what lets the synchronous setters tryEmit into them.
     */
    private val _durationFlow = MutableSharedFlow<Long>()
    private val _timeoutFlow = MutableSharedFlow<Unit>()
    private val _playerRestartFlow = MutableSharedFlow<Unit>()
    private val _mutedEventFlow = MutableSharedFlow<Boolean>()
    private val _loadingFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val _seekingFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val _bufferingFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val _reloadFlow = MutableSharedFlow<Unit>()
    private val _visibleFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val _messageFlow = MutableSharedFlow<String>()
    private val _readyState = MutableStateFlow(false)
    private val _visibleState = MutableStateFlow(false)
    private val _isSeekable: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _isError: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _isBuffering: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _isLandscape: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _isPipMode: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _isLive: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _isEnded: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _isChatEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _isSeekBarEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _isPipEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    private var isAutoPlay = false
    private var bufferedPosition = 0L
    private var duration = 0L

    /**
     * Most of the flowX() accessors return the same flow instances that are exposed through the
     * public properties above. For example, flowRefresh returns refreshFlow.
     */
    override fun flowReset(): SharedFlow<Unit> = _resetFlow
    override fun flowRefresh(): SharedFlow<Unit> = refreshFlow
    override fun flowActive(): SharedFlow<Boolean> = activeStateFlow
    override fun flowDuration(): SharedFlow<Long> = _durationFlow
    override fun flowTimeout(): SharedFlow<Unit> = _timeoutFlow
    override fun flowPlayerInfo(): SharedFlow<ShoppingLivePlayerInfo> = playerInfoFlow
    override fun flowPlayerRestart(): SharedFlow<Unit> = _playerRestartFlow
    override fun flowPendingPlayerInfo(): SharedFlow<ShoppingLivePlayerInfo?> = playerInfoUpdateFlow
    override fun flowMuted(): SharedFlow<Boolean> = _mutedEventFlow
    override fun flowLoading(): SharedFlow<Boolean> = _loadingFlow
    override fun flowSeeking(): SharedFlow<Boolean> = _seekingFlow
    override fun flowBuffering(): SharedFlow<Boolean> = _bufferingFlow
    override fun flowReload(): SharedFlow<Unit> = _reloadFlow
    override fun flowCoverImage(): SharedFlow<ShoppingLiveViewerImageInfo> = thumbnailInfoFlow
    override fun flowVisible(): SharedFlow<Boolean> = _visibleFlow
    override fun flowMessage(): SharedFlow<String> = _messageFlow
    /**
     * The StateFlow changes only through setPlayerReady or onPlayerReady. readyValue reads the
     * LiveData instead, so the two agree only when readiness is set through those two methods
     * rather than through setReady alone.
     */
    override fun readyState(): StateFlow<Boolean> = _readyState
    override fun readyValue(): Boolean = isReady()
    /**
     * The StateFlow changes only through setPlayerVisible. visibleValue reads _isVisible, which
     * setVisible also writes.
     */
    override fun visibleState(): StateFlow<Boolean> = _visibleState
    override fun visibleValue(): Boolean = isVisibleNow()
    override fun isActive(): Boolean = isActiveFlow.value
    override fun playerState(): PrismPlayer.State = _playerState.value ?: PrismPlayer.State.IDLE
    /**
     * Returns the backing list itself rather than a copy, so it always reflects later additions
     * and clears.
     */
    override fun dataUpdateListeners(): List<IShoppingLiveViewerDataUpdateListener> = dataUpdateListeners
    /**
     * Never returns null. When no info is stored, for example after resetPlayer, a new fallback
     * instance is built on each call.
     */
    override fun currentPlayerInfo(): ShoppingLivePlayerInfo = _playerInfo ?: ShoppingLivePlayerInfo(contentId = "", title = "")
    override fun currentPosition(): Long = _playbackPosition
    override fun currentDuration(): Long = duration
    override val currentRequestInfo: ShoppingLiveViewerRequestInfo get() = viewerRequestInfo
    override val mutedData: LiveData<Boolean> get() = isMutedObservable
    override val seekableData: LiveData<Boolean> = _isSeekable.distinctUntilChanged()
    override fun isSeekable(): Boolean = _isSeekable.value == true
    override val errorData: LiveData<Boolean> = _isError.distinctUntilChanged()
    override fun isError(): Boolean = _isError.value == true
    override val loadingData: LiveData<Boolean> get() = isLoadingObservable
    override val bufferingData: LiveData<Boolean> = _isBuffering.distinctUntilChanged()
    override fun isBuffering(): Boolean = _isBuffering.value == true
    override val playingData: LiveData<Boolean> get() = isPlayingObservable
    override val landscapeData: LiveData<Boolean> = _isLandscape.distinctUntilChanged()
    override fun isLandscape(): Boolean = _isLandscape.value == true
    override val pipModeData: LiveData<Boolean> = _isPipMode.distinctUntilChanged()
    override fun isPipMode(): Boolean = _isPipMode.value == true
    override val seekingData: LiveData<Boolean> get() = isSeekingObservable
    override val readyData: LiveData<Boolean> get() = isReadyObservable
    override val playerStateData: LiveData<PrismPlayer.State> get() = playerState
    /**
     * The order matters. Fields are cleared and the state is moved to IDLE first, which records
     * the old state as previous, so that reset collectors and listeners see the reset values. The
     * position is cleared directly, so onPositionChanged is not called.
     */
    override fun resetPlayer() {
        _playerInfo = null
        _playbackPosition = 0L
        duration = 0L
        updatePlayerState(PrismPlayer.State.IDLE)
        _resetFlow.tryEmit(Unit)
        dataUpdateListeners.forEach { it.onPlayerReset() }
    }

    private val _isPageSelected: MutableLiveData<Boolean> = MutableLiveData(false)
    override fun getViewerRequestInfo(): ShoppingLiveViewerRequestInfo = viewerRequestInfo
    override fun isPageSelected(): LiveData<Boolean> = _isPageSelected
    /**
     * A page's selection is its active state, so flowActive() follows it.
     */
    override fun setPageSelected(value: Boolean) {
        // One selection change fans out three ways: the LiveData, a non-suspending tryEmit on
        // activeStateFlow, and the listeners' onUpdateIsActive callback.
        _isPageSelected.value = value
        _activeStateFlow.tryEmit(value)
        dataUpdateListeners.forEach { it.onUpdateIsActive(value) }
    }

    /**
     * setVisible notifies listeners only when the value changes. The StateFlow is assigned and the
     * buffered flow receives a tryEmit on every call.
     */
    override fun setPlayerVisible(value: Boolean) {
        setVisible(value)
        _visibleState.value = value
        _visibleFlow.tryEmit(value)
    }
    override fun setPlayerAutoPlay(value: Boolean) {
        isAutoPlay = value
    }
    /**
     * Keeps the ready LiveData, its listeners and readyState in step.
     */
    override fun setPlayerReady(value: Boolean) {
        setReady(value)
        _readyState.value = value
    }
    override fun setPlayerLive(value: Boolean) {
        _isLive.value = value
        dataUpdateListeners.forEach { it.onLiveChanged(value) }
    }
    override fun setPlayerSeekable(value: Boolean) {
        _isSeekable.value = value
        dataUpdateListeners.forEach { it.onSeekableChanged(value) }
    }
    /**
     * Updates the LiveData and listeners through setLoading, then offers the value to flowLoading
     * without suspending.
     */
    override fun setPlayerLoading(value: Boolean) {
        setLoading(value)
        _loadingFlow.tryEmit(value)
    }
    override fun setPlayerMuted(value: Boolean) = setMuted(value)
    override fun setPlayerEnded(value: Boolean) {
        _isEnded.value = value
    }
    override fun setPlayerError(value: Boolean) {
        _isError.value = value
        dataUpdateListeners.forEach { it.onErrorChanged(value) }
    }
    override fun setLatencyMode(value: LiveLatencyMode) = updateLiveLatencyMode(value)
    override fun setPlayerState(value: PrismPlayer.State) = updatePlayerState(value)
    /**
     * Reaches listeners only. playbackPositionFlow is fed by onPlayerPosition.
     */
    override fun setPlayerPosition(value: Long) = updatePlaybackPosition(value)
    override fun setPlayerBuffer(value: Long) {
        bufferedPosition = value
    }
    override fun releasePlayer() = resetPlayer()
    /**
     * Starting and resuming both emit false on pauseFlow, so collectors cannot tell them apart.
     */
    override suspend fun startPlayer() = emitPause(false)
    override suspend fun stopPlayer() = emitStop()
    override suspend fun pausePlayer() = emitPause(true)
    override suspend fun resumePlayer() = emitPause(false)

    override suspend fun onPlayerPosition(value: Long) = emitPlaybackPosition(value)
    override suspend fun onPlayerInfo(value: ShoppingLivePlayerInfo) = emitPlayerInfo(value)
    override suspend fun onImageInfo(value: ShoppingLiveViewerImageInfo) = emitThumbnailInfo(value)
    override suspend fun onPlayerMessage(value: String) = _messageFlow.emit(value)
    /**
     * The buffering flow has a one-slot buffer. This emit suspends only when that slot is full for
     * some collector.
     */
    override suspend fun onPlayerFlag(value: Boolean) = _bufferingFlow.emit(value)
    override suspend fun onPlayerInfoChanged(value: ShoppingLivePlayerInfo?) = emitPlayerInfoUpdate(value)
    override suspend fun onPlayerStateChanged(value: Boolean) = emitActiveState(value)
    /**
     * This is suspend only to satisfy the interface. It runs setPlayerReady synchronously, so it
     * must be called on the main thread.
     */
    override suspend fun onPlayerReady(value: Boolean) = setPlayerReady(value)
    override suspend fun onPlayerStop() = emitStop()
    override suspend fun onPlayerMuted(value: Boolean) = _mutedEventFlow.emit(value)
    override suspend fun onPlayerPaused(value: Boolean) = emitPause(value)

    override fun setChatEnabled(value: Boolean) {
        _isChatEnabled.value = value
    }
    /**
     * The LiveData and listeners are updated before the suspend emit. As a result, they already
     * hold the new orientation while the emit waits for landscapeFlow collectors.
     */
    override suspend fun changeOrientation(isLandscape: Boolean) {
        _isLandscape.value = isLandscape
        dataUpdateListeners.forEach { it.onUpdateIsLandscape(isLandscape) }
        emitLandscape(isLandscape)
    }
    override fun setSeekBarEnabled(value: Boolean) {
        _isSeekBarEnabled.value = value
    }
    override fun setPipEnabled(value: Boolean) {
        _isPipEnabled.value = value
    }

    private val _isCoverImageVisible = MutableStateFlow(false)
    override fun isCoverImageVisible(): StateFlow<Boolean> = _isCoverImageVisible
    override fun setCoverImageVisible(value: Boolean) {
        _isCoverImageVisible.value = value
    }
    /**
     * True while the overlay is toggled off (setOverlayVisible(false)).
     */
    private val _isToggled: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Written only by setOverlayVisible, as the inverse of the overlay's visibility.
     */
    override val toggledData: LiveData<Boolean> = _isToggled.distinctUntilChanged()
    var standbyPlayerInfo: ShoppingLivePlayerInfo? = null
        private set
    override fun setStandbyPlayerInfo(value: ShoppingLivePlayerInfo?) {
        standbyPlayerInfo = value
    }
    var isSubtitleEnabled = false
        private set
    override fun setSubtitleEnabled(value: Boolean) {
        isSubtitleEnabled = value
    }
    var isFirstFrameRendered = false
        private set
    override fun setFirstFrameRendered(value: Boolean) {
        isFirstFrameRendered = value
    }
    override fun setPipMode(value: Boolean) {
        _isPipMode.value = value
    }
    var isPipClosed = false
        private set
    override fun setPipClosed(value: Boolean) {
        isPipClosed = value
    }
    private val _isZooming: MutableLiveData<Boolean> = MutableLiveData(false)
    val zoomingData: LiveData<Boolean> = _isZooming.distinctUntilChanged()
    override fun setZooming(value: Boolean) {
        _isZooming.value = value
    }
    private val _playerSingleTapFlow = MutableSharedFlow<Unit>()
    val playerSingleTapFlow: SharedFlow<Unit> = _playerSingleTapFlow
    private val _playerSwipeRightFlow = MutableSharedFlow<Unit>()
    val playerSwipeRightFlow: SharedFlow<Unit> = _playerSwipeRightFlow
    /**
     * Taps and right swipes on the cover and on the standby player go into the same two flows, so
     * collectors cannot tell which view the gesture came from.
     */
    override suspend fun onPlayerCoverSingleTapConfirmed() = _playerSingleTapFlow.emit(Unit)
    override suspend fun onPlayerCoverSwipeRight() = _playerSwipeRightFlow.emit(Unit)
    override suspend fun onStandbyPlayerSingleTapConfirmed() = _playerSingleTapFlow.emit(Unit)
    override suspend fun onStandbyPlayerSwipeRight() = _playerSwipeRightFlow.emit(Unit)
    // endregion
}
