/*
 * Holds the per-viewer state of a live broadcast screen and hands it out in three forms: LiveData
 * built on private MutableLiveData fields, SharedFlow events, and StateFlow flags. Producers write
 * through the update and set methods, and many of those also forward the new value to each entry
 * in dataUpdateListeners that implements IShoppingLiveViewerLiveDataUpdateListener, skipping the
 * other entries. In the shown code likeMediator is written only by changeLiveStatus, which first
 * copies the old status into followStatus so that prevLiveStatus can report it. The LiveData
 * writes use setValue, so those methods must run on the main thread; the flow emitters are suspend
 * functions called from coroutines.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerSessionIoNoticeResult
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePlayerSnapshotHelper
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.ui.live.ShoppingLiveViewerAnimDialogData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One object backs every producer interface, so each interface view reads and writes the same
 * fields; the request info goes to the base class and supplies the live id used by currentLiveId
 * and isPlaybackActive.
 */
class ShoppingLiveViewerLiveDataStore(
    viewerRequestInfo: ShoppingLiveViewerRequestInfo,
) : ShoppingLiveViewerFullTypeBaseDataStore(viewerRequestInfo),
    IShoppingLiveViewerLiveProducer,
    IShoppingLiveViewerLiveChatProducer,
    IShoppingLiveViewerLiveRollingBannerProducer,
    IShoppingLiveViewerPromotionProducer,
    IShoppingLiveViewerLiveAlarmProducer,
    IShoppingLiveViewerLiveCouponProducer,
    IShoppingLiveViewerLiveHeadsUpProducer,
    IShoppingLiveViewerWatchingRewardProducer,
    IShoppingLiveViewerProductProducer,
    IShoppingLiveViewerLiveEventBannerProducer {

    /**
     * 변수 정의 파트
     */

    var followStatus: ShoppingLiveStatus? = null

    var latencyModeValue: Long? = null

    /**
     * LiveData 정의 파트
     */
    private val followMediator = MutableLiveData<ShoppingLiveViewerLiveInfoResult?>()

    /**
     * Returns followMediator itself rather than a derived view, so liveInfo.value is current even
     * with no observer; updateLiveInfoFrom relies on this to read the previous status.
     */
    val liveInfo: LiveData<ShoppingLiveViewerLiveInfoResult?>
        get() = followMediator

    private val likeMediator = MutableLiveData<ShoppingLiveStatus?>(null)

    /**
     * Observers see no repeats, but a distinctUntilChanged view's value follows likeMediator only
     * while it has an active observer, so currentLiveStatus, isLiveEnded and the other value reads
     * depend on something observing liveStatus.
     */
    override val liveStatus: LiveData<ShoppingLiveStatus?> =
        likeMediator.distinctUntilChanged()

    private val shareMediator = MutableLiveData<ShoppingLiveExtraResult?>()

    val extraResult: LiveData<ShoppingLiveExtraResult?> =
        shareMediator.distinctUntilChanged()

    /**
     * Starts false and is written only by setPollingEnabled.
     */
    private val bannerMediator = MutableLiveData(false)

    val bannerVisible: LiveData<Boolean>
        get() = bannerMediator

    private val couponVisibleLive = MutableLiveData<Boolean>()

    val couponVisibility: LiveData<Boolean> = couponVisibleLive.distinctUntilChanged()

    private val soundEnabledMediator = MutableLiveData<Boolean>()

    val soundEnabled: LiveData<Boolean> = soundEnabledMediator.distinctUntilChanged()

    private val soundNoticedMediator = MutableLiveData<ShoppingLiveViewerSessionIoNoticeResult?>()

    val sessionIoNoticeLive: LiveData<ShoppingLiveViewerSessionIoNoticeResult?> =
        soundNoticedMediator.distinctUntilChanged()

    private val nicknameNoticedMedia = MutableLiveData<ShoppingLiveViewerSessionIoNoticeResult?>()

    val nicknameNotice: LiveData<ShoppingLiveViewerSessionIoNoticeResult?> =
        nicknameNoticedMedia.distinctUntilChanged()

    /**
     * Chat starts enabled until setChatVisible says otherwise.
     */
    private val chatEnabledMediator = MutableLiveData(true)

    val chatEnabled: LiveData<Boolean> = chatEnabledMediator.distinctUntilChanged()
    private val promotionsLive = MutableLiveData<ShoppingLivePromotionsResult?>()

    val promotions: LiveData<ShoppingLivePromotionsResult?> =
        promotionsLive.distinctUntilChanged()

    // SharedFlow
    private val webDataLive = MutableSharedFlow<ShoppingLiveViewerWebDataResult>()

    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the value,
     * and a value emitted while nothing collects is dropped, so collectors must be active before
     * updateWebData, updateProducts, refreshLive or showAnimDialog run.
     */
    val webDataFlow: SharedFlow<ShoppingLiveViewerWebDataResult> = webDataLive

    private val productsInfoLive = MutableSharedFlow<List<ShoppingLiveProductResult>>()

    val productsFlow: SharedFlow<List<ShoppingLiveProductResult>> = productsInfoLive

    private val eventsLive = MutableSharedFlow<Unit>()

    val networkEvents: SharedFlow<Unit> = eventsLive

    /**
     * Starts true; a StateFlow keeps only the latest value and skips an equal one, so calling
     * emitNetworkState(true) twice reaches collectors once.
     */
    private val networkStateLive = MutableStateFlow(true)

    val statusFlow: StateFlow<Boolean> = networkStateLive

    private val animDialogLive = MutableSharedFlow<ShoppingLiveViewerAnimDialogData>()

    val animDialogFlow: SharedFlow<ShoppingLiveViewerAnimDialogData> = animDialogLive

    private val eventBannerVisibilityMediator = MutableStateFlow(false)

    val shownFlow: StateFlow<Boolean> = eventBannerVisibilityMediator

    /**
     * Starts null, so collectors can tell that no value has been set yet from an explicit false.
     */
    private val eventBannerLive = MutableStateFlow<Boolean?>(null)

    val shownState: StateFlow<Boolean?> = eventBannerLive

    /**
     * 함수 정의 파트
     */

    override fun updateLiveInfoFrom(result: ShoppingLiveViewerLiveInfoResult?, from: String) {
        // Computed before followMediator is overwritten: true only when nothing is held and a
        // non-null result arrives, e.g. first load gives true and every later call gives false,
        // until a null result clears the holder again.
        val isLiveStart = followMediator.value == null && result != null
        // Passes the status held before this update to the result's updateStatusOnEmergency, so
        // this step must run before followMediator is replaced.
        val infoResult = result?.updateStatusOnEmergency(this.liveInfo.value?.status)
        // A blind display type overrides the reported status with BLIND; a null result passes null
        // and clears the status.
        changeLiveStatus(
            if (infoResult?.displayType?.isLiveBlind().isTrue()) ShoppingLiveStatus.BLIND else infoResult?.status
        )
        // The SDK config receives the same adjusted result, null included, before observers of
        // liveInfo see it.
        ShoppingLiveViewerSdkConfigsManager.setLiveInfo(infoResult)
        followMediator.value = infoResult
        // Listeners are called only when the adjusted result is non-null, and they receive
        // isLiveStart and the caller's from value unchanged.
        dataUpdateListeners.forEach { listener ->
            (listener as? IShoppingLiveViewerLiveDataUpdateListener)?.let { infoResult?.let { info -> it.updateLiveInfo(info, isLiveStart, from) } }
        }
    }

    /**
     * Example: with BLIND held, a call with NONE leaves followStatus BLIND and likeMediator NONE;
     * a second call with NONE makes followStatus equal the current status, while liveStatus
     * observers see no change.
     */
    override fun changeLiveStatus(status: ShoppingLiveStatus?) {
        // 이전 상태를 보관한 뒤 새 상태로 변경한다.
        setLiveStatus(likeMediator.value)
        likeMediator.value = status
    }

    override fun updateExtraResult(
        result: ShoppingLiveExtraResult?,
        request: ShoppingLiveExtraRequestParams?,
        isPolled: Boolean?,
        startedAt: Long?,
    ) {
        // Merging needs both arguments; if either one is null, the held result is cleared and
        // listeners are not told.
        if (result != null && request != null) {
            // 기존 결과가 있으면 새 결과와 병합한다.
            val updatedResult = shareMediator.value?.updatedResult(result, request) ?: result
            // With nothing held, the new result is stored as it is; listeners get the merged
            // value, not the raw one.
            shareMediator.value = updatedResult
            dataUpdateListeners.forEach { listener ->
                (listener as? IShoppingLiveViewerLiveDataUpdateListener)?.updateExtraResult(updatedResult, request, isPolled, startedAt)
            }
        } else {
            shareMediator.value = null
        }
    }

    /**
     * Listeners are called on every update, even though the promotions view drops values equal to
     * the previous one.
     */
    override fun updatePromotionsProducer(value: ShoppingLivePromotionsResult) {
        promotionsLive.value = value
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerLiveDataUpdateListener)?.updatePromotions(value) }
    }

    /**
     * Only writes the flag; no listener is called.
     */
    override fun setChatVisible(value: Boolean) {
        chatEnabledMediator.value = value
    }

    fun setSoundNotice(result: ShoppingLiveViewerSessionIoNoticeResult?) {
        soundNoticedMediator.value = result
    }

    fun setNicknameNotice(result: ShoppingLiveViewerSessionIoNoticeResult?) {
        nicknameNoticedMedia.value = result
    }

    /**
     * Sets the flag read by isSoundEnabled and soundEnabled, then forwards it.
     */
    fun setLiveFlag(enabled: Boolean) {
        soundEnabledMediator.value = enabled
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerLiveDataUpdateListener)?.setLiveFlag(enabled) }
    }

    /**
     * Stores the flag behind couponVisibility and forwards it.
     */
    fun setStateChanged(enabled: Boolean) {
        couponVisibleLive.value = enabled
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerLiveDataUpdateListener)?.setStateChanged(enabled) }
    }

    /**
     * Only forwards the code; nothing is stored, so a listener added later never sees it.
     */
    fun setLiveCode(value: String) {
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerLiveDataUpdateListener)?.setLiveCode(value) }
    }

    /**
     * This flag is the value behind bannerVisible, isBannerVisible and isBannerOn.
     */
    fun setPollingEnabled(enabled: Boolean) {
        bannerMediator.value = enabled
        dataUpdateListeners.forEach { listener ->
            (listener as? IShoppingLiveViewerLiveDataUpdateListener)?.setPollingEnabled(enabled)
        }
    }

    /**
     * Broadcasts onLiveReset only; no held state changes.
     */
    fun notifyLiveEvent() {
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerLiveDataUpdateListener)?.onLiveReset() }
    }

    /**
     * StateFlow.emit never suspends; it just sets the value.
     */
    suspend fun emitNetworkState(state: Boolean) {
        networkStateLive.emit(state)
    }

    override suspend fun updateWebData(result: ShoppingLiveViewerWebDataResult) {
        webDataLive.emit(result)
    }

    override suspend fun updateProducts(result: List<ShoppingLiveProductResult>) {
        productsInfoLive.emit(result)
    }

    override suspend fun refreshLive() {
        eventsLive.emit(Unit)
    }

    /**
     * True when isInActiveState() holds and isPlayingInLiveEdgeNow is false, or when a player
     * snapshot is stored under this live id's string and the status held before the last change is
     * known and not blind. Example: inactive, snapshot present and followStatus NONE gives true;
     * the same with BLIND gives false.
     */
    fun isPlaybackActive(): Boolean {
        val isPlaying =
            isInActiveState() && !isPlayingInLiveEdgeNow
        val snapshot = ShoppingLivePlayerSnapshotHelper.snapshots.containsKey(viewerRequestInfo.getLiveId().toString())
        // Copied to a local so the smart cast to non-null holds for the mutable property.
        val followStatus = followStatus
        return isPlaying || (snapshot && followStatus != null && !followStatus.isBlind())
    }

    val isBlindStatus: Boolean
        get() = liveStatus.value?.isBlind() == true

    /**
     * Null counts as enabled; the distinctUntilChanged view's value stays null until it is
     * observed, so an unobserved read returns true.
     */
    val isChatEnabled: Boolean
        get() = chatEnabled.value.isNullOrTrue()

    /**
     * Null counts as off.
     */
    val isSoundEnabled: Boolean
        get() = soundEnabled.value == true

    /**
     * Reads bannerMediator directly, which starts false, so the elvis fallback covers only an
     * explicit null.
     */
    val isBannerVisible: Boolean
        get() = bannerVisible.value ?: false

    override suspend fun showAnimDialog(animData: ShoppingLiveViewerAnimDialogData) {
        animDialogLive.emit(animData)
    }

    /**
     * In the shown code this is where changeLiveStatus keeps the previous status.
     */
    override fun setLiveStatus(result: ShoppingLiveStatus?) {
        this.followStatus = result
    }

    override fun setEventBannerEnabled(value: Boolean) {
        eventBannerVisibilityMediator.value = value
    }

    override fun setEventBannerVisible(value: Boolean?) {
        eventBannerLive.value = value
    }

    val hasSessionIoNotice: Boolean
        get() = sessionIoNoticeLive.value != null

    val hasNicknameNotice: Boolean
        get() = nicknameNotice.value != null

    // -------------------------------------------------------------------------
    // region IShoppingLiveViewerLiveDataStore and its producers
    private val _isChatOpen = MutableStateFlow(false)
    private val _isChatLoaded = MutableLiveData(false)
    private val _isLiveSwitching = MutableStateFlow(false)
    private val _rollingBannerInterval = MutableLiveData<Long?>()
    private val _watchingRewardText = MutableLiveData<String>()
    private val _isProductVisible = MutableLiveData<Boolean>()
    /**
     * One buffer slot lets showHeadsUp's tryEmit succeed without suspending; when nothing
     * collects, or when the slot is still full, the signal is dropped.
     */
    private val _headsUpFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override fun flowWebData(): SharedFlow<ShoppingLiveViewerWebDataResult?> = webDataFlow
    override fun flowAnimDialog(): SharedFlow<ShoppingLiveViewerAnimDialogData> = animDialogFlow
    override fun flowProducts(): SharedFlow<List<ShoppingLiveProductResult?>> = productsFlow
    override fun flowResume(): SharedFlow<Unit> = networkEvents
    override fun currentLiveId(): Long? = viewerRequestInfo.getLiveId()
    /**
     * NONE stands in for an unknown or unobserved status.
     */
    override fun currentLiveStatus(): ShoppingLiveStatus = liveStatus.value ?: ShoppingLiveStatus.NONE
    override fun isLiveEnded(): Boolean = liveStatus.value?.isEnded() == true
    override fun isLiveStarted(): Boolean = liveStatus.value?.isStarted() == true
    override fun isStandby(): Boolean = liveStatus.value?.isStandby() == true
    /**
     * A null status maps to false.
     */
    override val isStandbyData: LiveData<Boolean> = liveStatus.map { it?.isStandby() == true }.distinctUntilChanged()
    override val stateIsChatOpen: StateFlow<Boolean> = _isChatOpen
    override fun isChatOpen(): Boolean = _isChatOpen.value
    override val isChatLoadedData: LiveData<Boolean> = _isChatLoaded.distinctUntilChanged()
    override fun isChatLoaded(): Boolean = _isChatLoaded.value == true
    override val isBannerOnData: LiveData<Boolean> get() = bannerVisible
    override fun isBannerOn(): Boolean = isBannerVisible
    override val isStateLiveSwitching: StateFlow<Boolean> = _isLiveSwitching
    override val isStateLiveVisible: StateFlow<Boolean> get() = shownFlow
    override val liveInfoData: LiveData<ShoppingLiveViewerLiveInfoResult?> get() = liveInfo
    override val sessionNoticeData: LiveData<ShoppingLiveViewerSessionIoNoticeResult?> get() = sessionIoNoticeLive
    override val multipleSessionNoticeData: LiveData<ShoppingLiveViewerSessionIoNoticeResult?> get() = nicknameNotice
    /**
     * Becomes true once live info is non-null and false again if it is cleared.
     */
    override val loadedData: LiveData<Boolean> = liveInfo.map { it != null }.distinctUntilChanged()
    /**
     * Reads the holder directly, so the answer is current even without observers.
     */
    override fun isLoaded(): Boolean = liveInfo.value != null
    override val extraResultData: LiveData<ShoppingLiveExtraResult?> get() = extraResult
    override val promotionsResultData: LiveData<ShoppingLivePromotionsResult?> get() = promotions

    /**
     * Inverted: passing true (loading) stores not loaded.
     */
    override fun setChatLoading(value: Boolean) {
        _isChatLoaded.value = !value
    }
    override fun setSessionNotice(value: ShoppingLiveViewerSessionIoNoticeResult?) = setSoundNotice(value)
    /**
     * Replaces rather than accumulates, because the nickname notice holder keeps only the last
     * value.
     */
    override fun appendSessionNotice(value: ShoppingLiveViewerSessionIoNoticeResult?) = setNicknameNotice(value)
    /**
     * As a StateFlow, an equal value is not delivered again.
     */
    override suspend fun updateChatState(value: Boolean) = _isChatOpen.emit(value)
    override fun showHeadsUp() {
        _headsUpFlow.tryEmit(Unit)
    }
    override fun setProductVisible(value: Boolean) {
        _isProductVisible.value = value
    }
    override fun setRollingBannerInterval(value: Long?) {
        _rollingBannerInterval.value = value
    }
    /**
     * Stored and forwarded on every call, even when the text is unchanged.
     */
    override fun setWatchingRewardText(value: String) {
        _watchingRewardText.value = value
        dataUpdateListeners.forEach { (it as? IShoppingLiveViewerLiveDataUpdateListener)?.onUpdateShowWatchingRewardEvent(value) }
    }

    override val isAlarmOnData: LiveData<Boolean?>
        get() = isAlarmOn
    private val _isWriteChatMode = MutableLiveData(false)
    private val _isToggled = MutableLiveData(false)
    private val _isChatFolded = MutableLiveData(false)
    override val isWriteChatMode: LiveData<Boolean> = _isWriteChatMode.distinctUntilChanged()
    override fun isWriteChatModeValue(): Boolean = _isWriteChatMode.value == true
    override val isToggled: LiveData<Boolean> = _isToggled.distinctUntilChanged()
    override fun isToggledValue(): Boolean = _isToggled.value == true
    private val chatFolded: LiveData<Boolean> = _isChatFolded.distinctUntilChanged()
    override fun isChatFolded(): LiveData<Boolean> = chatFolded
    override fun isChatFoldedValue(): Boolean = _isChatFolded.value == true
    override fun setWriteChatMode(value: Boolean) {
        _isWriteChatMode.value = value
    }
    override fun setToggled(value: Boolean) {
        _isToggled.value = value
    }
    override fun setChatFolded(value: Boolean) {
        _isChatFolded.value = value
    }

    /**
     * The status held before the most recent changeLiveStatus call, or whatever was last assigned
     * to followStatus directly.
     */
    override val prevLiveStatus: ShoppingLiveStatus?
        get() = followStatus
    /**
     * No replay, so a close or scroll request emitted while nothing collects is lost.
     */
    private val _closeWriteChatEvent = MutableSharedFlow<Unit>()
    override val closeWriteChatEvent: SharedFlow<Unit> = _closeWriteChatEvent
    private val _scrollToMostBottomEvent = MutableSharedFlow<Unit>()
    override val scrollToMostBottomEvent: SharedFlow<Unit> = _scrollToMostBottomEvent
    override suspend fun closeWriteChat() = _closeWriteChatEvent.emit(Unit)
    override suspend fun scrollChatToMostBottom() = _scrollToMostBottomEvent.emit(Unit)
    /**
     * Starts true, so nothing waits for a fold animation before the first one runs.
     */
    private val _isChatFoldAnimationFinished = MutableStateFlow(true)
    override val isChatFoldAnimationFinished: StateFlow<Boolean> = _isChatFoldAnimationFinished
    override suspend fun setChatFoldAnimationFinished(value: Boolean) = _isChatFoldAnimationFinished.emit(value)
    /**
     * Follows the same null-as-enabled rule as isChatEnabled.
     */
    override fun isChatInputAvailable(): Boolean = isChatEnabled
    override var currentBroadcastId: Long? = null
    private val _liveTimeMachineFinishViewShown = MutableLiveData(false)
    override val liveTimeMachineFinishViewShown: LiveData<Boolean> = _liveTimeMachineFinishViewShown
    override fun setLiveTimeMachineFinishViewShown(value: Boolean) {
        _liveTimeMachineFinishViewShown.value = value
    }
    /**
     * Plain fields with no observers; callers must read them when they need them.
     */
    private var modalWebViewShowing = false
    override fun isModalWebViewShowing(): Boolean = modalWebViewShowing
    override fun setModalWebViewShowing(value: Boolean) {
        modalWebViewShowing = value
    }
    private var dialogShowing = false
    override val isDialogShowing: Boolean
        get() = dialogShowing
    override fun setDialogShowing(value: Boolean) {
        dialogShowing = value
    }
    /**
     * Starts false; updates go through updateCurrentHeadsUpLayerShowing.
     */
    private val _isHeadsUpLayerShowing = MutableStateFlow(false)
    override val isHeadsUpLayerShowing: StateFlow<Boolean> = _isHeadsUpLayerShowing
    override suspend fun updateCurrentHeadsUpLayerShowing(value: Boolean) = _isHeadsUpLayerShowing.emit(value)
    // endregion
}
