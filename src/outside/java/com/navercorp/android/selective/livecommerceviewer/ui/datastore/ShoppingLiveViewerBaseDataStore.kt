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
 * Holds one viewer's player state as LiveData and Flows and pushes changes to dataUpdateListeners.
 * LiveData values are written with setValue, which throws off the main thread, so the setters must
 * run on the main thread.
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
     * Unlike most observables here, this one has no distinctUntilChanged, so observers see every
     * setReady call, repeats included.
     */
    override val isReadyObservable: LiveData<Boolean> = _isReady
    /**
     * False when the value was never set (null) as well as when it was set to false.
     */
    override fun isReady(): Boolean = _isReady.value == true
    override fun setReady(value: Boolean) {
        _isReady.value = value
        dataUpdateListeners.forEach { it.onReadyChanged(value) }
    }

    private var _playerInfo: ShoppingLivePlayerInfo? = null

    override val dataUpdateListeners: ArrayList<IShoppingLiveViewerDataUpdateListener> by lazy { arrayListOf() }

    private var _previousPlayerState: PrismPlayer.State = PrismPlayer.State.IDLE

    private val _isPlaying: MutableLiveData<Boolean> = MutableLiveData(false)
    override val isPlayingObservable: LiveData<Boolean> = _isPlaying.distinctUntilChanged()
    override fun isPlaying(): Boolean = _isPlaying.value == true
    /**
     * Listeners are called on every call, even when the value is unchanged. Only
     * isPlayingObservable drops repeats.
     */
    override fun setPlaying(value: Boolean) {
        _isPlaying.value = value
        dataUpdateListeners.forEach { it.onPlayingChanged(value) }
    }

    override fun isVisibleNow(): Boolean = _isVisible.value == true

    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    override val isLoadingObservable: LiveData<Boolean> = _isLoading.distinctUntilChanged()
    override fun isLoading(): Boolean = _isLoading.value == true
    override fun setLoading(value: Boolean) {
        _isLoading.value = value
        dataUpdateListeners.forEach { it.onLoadingChanged(value) }
    }

    private val _playerState: MutableLiveData<PrismPlayer.State> = MutableLiveData(PrismPlayer.State.IDLE)
    override val playerState: LiveData<PrismPlayer.State> = _playerState

    private val _isMuted: MutableLiveData<Boolean> = MutableLiveData(false)
    override val isMutedObservable: LiveData<Boolean> = _isMuted.distinctUntilChanged()
    override fun setMuted(value: Boolean) {
        _isMuted.value = value
        dataUpdateListeners.forEach { it.onMutedChanged(value) }
    }

    private val _isSeeking: MutableLiveData<Boolean> = MutableLiveData()
    override val isSeekingObservable: LiveData<Boolean> = _isSeeking.distinctUntilChanged()
    override fun isSeeking(): Boolean = _isSeeking.value == true
    override fun setSeeking(value: Boolean) {
        _isSeeking.value = value
        dataUpdateListeners.forEach { it.onSeekingChanged(value) }
    }

    private val _isVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    override val isVisible: LiveData<Boolean> = _isVisible.distinctUntilChanged()
    override fun setVisible(value: Boolean) {
        // Read before the write so listeners are told only on a real change. The initial value is
        // false, so a first setVisible(false) notifies no one.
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
    override val isPlayingInLiveEdge: LiveData<Boolean> = _isPlayingInLiveEdge.distinctUntilChanged()
    override fun setPlayingInLiveEdge(value: Boolean) {
        _isPlayingInLiveEdge.value = value
        dataUpdateListeners.forEach { it.onPlayingInLiveEdgeChanged(value) }
    }

    /**
     * False when live-edge state was never set.
     */
    override val isPlayingInLiveEdgeNow: Boolean get() = _isPlayingInLiveEdge.value == true

    private val _isFullScreen: MutableLiveData<Boolean> = MutableLiveData()
    override val isFullScreenObservable: LiveData<Boolean> = _isFullScreen.distinctUntilChanged()
    override fun setFullScreen(value: Boolean) {
        _isFullScreen.value = value
        dataUpdateListeners.forEach { it.onFullScreenChanged(value) }
    }

    /**
     * False when full-screen state was never set.
     */
    override val isFullScreen: Boolean get() = _isFullScreen.value == true

    /**
     * A plain field rather than LiveData. Its changes reach others only through listeners or
     * emitPlaybackPosition.
     */
    private var _playbackPosition: Long = 0L
    final override val playbackPosition: Long get() = _playbackPosition
    override fun updatePlaybackPosition(value: Long) {
        _playbackPosition = value
        dataUpdateListeners.forEach { it.onPlaybackPositionChanged(value) }
    }

    private val _liveLatencyMode: MutableLiveData<LiveLatencyMode> =
        MutableLiveData(LiveLatencyMode.REDUCED_LATENCY)
    override val liveLatencyMode: LiveData<LiveLatencyMode> = _liveLatencyMode.distinctUntilChanged()

    private val _isInBackground: MutableLiveData<Boolean> = MutableLiveData()
    override val isInBackground: LiveData<Boolean> = _isInBackground.distinctUntilChanged()
    /**
     * Unlike the other setters, this notifies no dataUpdateListeners. Only LiveData observers see
     * it.
     */
    override fun setInBackground(value: Boolean) {
        _isInBackground.value = value
    }

    private val _isControllerVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    override val isControllerVisible: LiveData<Boolean> = _isControllerVisible.distinctUntilChanged()

    private var _playbackDelay: Long = 0L
    final override val playbackDelay: Long get() = _playbackDelay

    final override val previousPlayerState: PrismPlayer.State get() = _previousPlayerState

    //
    // endregion

    // -------------------------------------------------------------------------
    // region Flow
    private val _playerInfoUpdate =
        MutableSharedFlow<ShoppingLivePlayerInfo>()

    /**
     * Every MutableSharedFlow here uses the default arguments: no replay and no buffer. emit
     * suspends until every current collector takes the value. A value emitted while nothing is
     * collecting is lost, and a late collector never sees it.
     */
    private val _playerInfoFlow =
        MutableSharedFlow<ShoppingLivePlayerInfo>()

    override val playerInfoFlow: SharedFlow<ShoppingLivePlayerInfo> = _playerInfoFlow

    override val playerInfoUpdateFlow: SharedFlow<ShoppingLivePlayerInfo> = _playerInfoUpdate

    private val _isPlayingInLiveEdgeFlow = MutableSharedFlow<Boolean>()
    override val isPlayingInLiveEdgeFlow: SharedFlow<Boolean> = _isPlayingInLiveEdgeFlow

    private val _refreshFlow = MutableSharedFlow<Unit>()
    override val refreshFlow: SharedFlow<Unit> = _refreshFlow

    private val _reloadChatFlow = MutableSharedFlow<Unit>()
    override val reloadChatFlow: SharedFlow<Unit> = _reloadChatFlow

    private val _retryFlow = MutableSharedFlow<Unit>()
    override val retryFlow: SharedFlow<Unit> = _retryFlow

    private val _pauseFlow = MutableSharedFlow<Boolean>()
    override val pauseFlow: SharedFlow<Boolean> = _pauseFlow

    private val _playbackPositionFlow = MutableSharedFlow<Long>()
    override val playbackPositionFlow: SharedFlow<Long> = _playbackPositionFlow
    override suspend fun emitPlaybackPosition(value: Long) {
        _playbackPositionFlow.emit(value)
    }

    override suspend fun emitPlayingInLiveEdge(value: Boolean) {
        _isPlayingInLiveEdgeFlow.emit(value)
    }

    override suspend fun emitPlayerInfo(value: ShoppingLivePlayerInfo) {
        _playerInfoFlow.emit(value)
    }

    override suspend fun emitPlayerInfoUpdate(value: ShoppingLivePlayerInfo) {
        _playerInfoUpdate.emit(value)
    }

    /**
     * Only stores the value. Nothing is notified and no flow emits; use emitPlayerInfo or
     * emitPlayerInfoUpdate for that.
     */
    fun setPlayerInfo(info: ShoppingLivePlayerInfo?) {
        _playerInfo = info
    }

    override fun isMuted(): Boolean = _isMuted.value == true

    /**
     * StateFlow keeps the latest value and skips equal ones, so late collectors get the current
     * overlay state at once.
     */
    private val _isOverlayVisibleFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isOverlayVisibleFlow: StateFlow<Boolean> = _isOverlayVisibleFlow
    override fun setOverlayVisible(value: Boolean) {
        _isOverlayVisibleFlow.value = value
    }

    private val _thumbnailInfoFlow: MutableSharedFlow<ShoppingLiveViewerImageInfo> = MutableSharedFlow()
    override val thumbnailInfoFlow: SharedFlow<ShoppingLiveViewerImageInfo> = _thumbnailInfoFlow
    override suspend fun emitThumbnailInfo(value: ShoppingLiveViewerImageInfo) {
        _thumbnailInfoFlow.emit(value)
    }

    private val _activeStateFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    override val activeStateFlow: SharedFlow<Boolean> = _activeStateFlow
    override suspend fun emitActiveState(value: Boolean) {
        _activeStateFlow.emit(value)
    }

    private val _stopFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    override val stopFlow: SharedFlow<Unit> = _stopFlow

    private val _closeFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    override val closeFlow: SharedFlow<Unit> = _closeFlow

    private val _urlRefreshFlow: MutableSharedFlow<String> = MutableSharedFlow()
    override val urlRefreshFlow: SharedFlow<String> = _urlRefreshFlow

    private val _pipFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    override val pipFlow: SharedFlow<Boolean> = _pipFlow

    private val _landscapeFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    override val landscapeFlow: SharedFlow<Boolean> = _landscapeFlow

    override fun isCasting(): Boolean = _isCasting.value == true
    private val _isCasting: MutableLiveData<Boolean> = MutableLiveData(false)
    override val isCastingObservable: LiveData<Boolean> = _isCasting.distinctUntilChanged()
    override fun setCasting(value: Boolean) {
        // Listeners and the LiveData change only when the value differs. A repeat call is a no-op.
        if (_isCasting.value != value) {
            _isCasting.value = value
            dataUpdateListeners.forEach { it.onCastingChanged(value) }
        }
    }

    /**
     * Starts true, so collectors see "active" before any setActive call.
     */
    private val _isActiveFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    override val isActiveFlow: StateFlow<Boolean> = _isActiveFlow
    override fun setActive(value: Boolean) {
        _isActiveFlow.value = value
    }
    private val _heartbeatFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    override val heartbeatFlow: SharedFlow<Boolean> = _heartbeatFlow
    override suspend fun emitHeartbeat(value: Boolean) {
        _heartbeatFlow.emit(value)
    }

    // endregion

    override val viewerRequestInfo: ShoppingLiveViewerRequestInfo = viewerRequestInfo

    override val playerInfo: ShoppingLivePlayerInfo? get() = _playerInfo

    /**
     * Removes every listener, including ones added by other owners of this store.
     */
    override fun clearDataUpdateListeners() = dataUpdateListeners.clear()

    override fun notifyDataUpdated() {
        dataUpdateListeners.forEach { it.onDataUpdated() }
    }

    /**
     * Duplicates are not checked. A listener added twice is called twice per change.
     */
    override fun addDataUpdateListener(listener: IShoppingLiveViewerDataUpdateListener) {
        dataUpdateListeners.add(listener)
    }

    override fun updatePlayerState(value: PrismPlayer.State) {
        // The old state must be read before the new one is written, or previousPlayerState would
        // equal the current state. A never-set state counts as IDLE.
        _previousPlayerState = _playerState.value ?: PrismPlayer.State.IDLE
        _playerState.value = value
    }

    override suspend fun emitRetry() {
        _retryFlow.emit(Unit)
    }

    override suspend fun emitReloadChat() {
        _reloadChatFlow.emit(Unit)
    }

    override suspend fun emitStop() {
        _stopFlow.emit(Unit)
    }

    override suspend fun emitClose() {
        _closeFlow.emit(Unit)
    }

    override suspend fun emitRefresh() {
        _refreshFlow.emit(Unit)
    }

    override suspend fun emitPause(value: Boolean) {
        _pauseFlow.emit(value)
    }

    override suspend fun emitUrlRefresh(value: String) {
        _urlRefreshFlow.emit(value)
    }

    override suspend fun emitPip(value: Boolean) {
        _pipFlow.emit(value)
    }

    override suspend fun emitLandscape(isLandscape: Boolean) {
        _landscapeFlow.emit(isLandscape)
    }

    /**
     * Observers only. dataUpdateListeners are not called.
     */
    override fun updateLiveLatencyMode(value: LiveLatencyMode) {
        _liveLatencyMode.value = value
    }

    /**
     * Observers only. dataUpdateListeners are not called.
     */
    override fun setControllerVisible(value: Boolean) {
        _isControllerVisible.value = value
    }

    override fun isInActiveState(): Boolean = ShoppingLivePrismPlayerManager.activeStates.contains(playerState.value)

    /**
     * False while the player state is unset (null).
     */
    override fun isPendingState(): Boolean = playerState.value?.isStateInPendingSet == true

    override fun isInBackgroundNow(): Boolean = _isInBackground.value == true

    /**
     * Only FINISHED counts. Other end states return false.
     */
    override fun isFinished(): Boolean = _playerState.value == PrismPlayer.State.FINISHED

    /**
     * Stored without notifying anyone. Readers must poll playbackDelay.
     */
    override fun updatePlaybackDelay(value: Long) {
        _playbackDelay = value
    }

    override fun updatePlayerInfo(value: ShoppingLivePlayerInfo?) {
        setPlayerInfo(value)
    }
}
