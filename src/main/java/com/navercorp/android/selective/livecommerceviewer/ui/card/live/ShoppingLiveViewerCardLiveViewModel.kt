/*
 * Drives one live card page of the shopping live viewer. When the page is selected it runs a
 * pre-start check, requests live info, starts polling and the socket, and registers for network
 * changes. Results go into the data store, and the overridden updateLiveInfo and updateExtraResult
 * callbacks react to them. Those reactions send player commands back to the data store through
 * viewModelScope and derive UI flags (status view, finish view, cover image, view-count badge)
 * with MediatorLiveData. Deselecting the page undoes all of this: it clears the data store,
 * unregisters, clears disposables and hides every flag. The job field and the disposables shared
 * with the socket manager coordinate requests across these paths.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import android.net.Network
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.data.card.ShoppingLiveViewerCardLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.api.ShoppingLiveViewerBeforeStartingRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shoppingLivePlayerInfoOf
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsHolder
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsType
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePlayerSnapshotHelper
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isIncreased
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingManager
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerLivePollingType
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerPollingManager
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveSocketManager
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.ShoppingLiveViewerBeforeStartingLive
import com.navercorp.android.selective.livecommerceviewer.ui.card.datastore.IShoppingLiveViewerCardLiveProducer
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerImageInfo
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.reactivestreams.Publisher

class ShoppingLiveViewerCardLiveViewModel(
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    private val dataStore: IShoppingLiveViewerCardLiveProducer
) : ViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener,
    EventListener,
    IShoppingLiveViewerBeforeStartingCallback,
    DefaultLifecycleObserver,
    NetWorkCallbackListener {

    /**
     * Built once, on first use. It tags log lines with this instance's hashCode plus the request
     * info's own log string, so logs from cards for the same live can be told apart.
     */
    private val neloLogString: String by lazy {
        "hashCode:${this.hashCode()} > ${viewerRequestInfo.getNeloLogString()}"
    }

    private val repository: ShoppingLiveViewerCardLiveRepository by lazy {
        ShoppingLiveViewerCardLiveRepository()
    }

    /**
     * Forwards overlay visibility changes from the player UI into the data store through
     * setOverlayVisible.
     */
    val prismUiEventListener: UiEventListener by lazy {
        object : UiEventListener {
            override fun onOverlayVisibilityChanged(visible: Boolean) {
                setOverlayVisible(visible)
            }
        }
    }

    /**
     * Captured once at construction. requestLiveInfo reads getLiveId again on every call instead
     * of using this field.
     */
    private val liveId: Long = viewerRequestInfo.getLiveId()
    /**
     * Shared with the polling manager, which receives it at construction. It is filled by
     * initCardLive in onSuccessLiveInfo, and until isInitialized reports true, both extras entry
     * points send nothing.
     */
    private val liveExtraRequestParamsHolder by lazy { ShoppingLiveExtraRequestParamsHolder() }

    /**
     * Set from each successful live info response that carries a non-null statUniqueId, and passed
     * on to the socket manager at the same time.
     */
    var statUniqueId: String? = null
        private set

    private var stopped: Boolean = false

    /**
     * Holds the running live-info request so requestLiveInfo can drop a new request while the
     * previous one is still active.
     */
    private var job: Job? = null

    /**
     * Shared with the socket manager and the pre-start check. onPageNotSelected only clears it, so
     * it stays usable for the next selection. onCleared disposes it, and after that RxJava
     * disposes anything added to it at once.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Uses the same disposables as this view model, so its subscriptions end when
     * onPageNotSelected clears them.
     */
    val socketManager: ShoppingLiveSocketManager by lazy {
        ShoppingLiveSocketManager(
            viewerRequestInfo.getLiveId(),
            disposables
        )
    }

    val pollingManager: IShoppingLivePollingManager by lazy {
        ShoppingLiveViewerPollingManager(viewerRequestInfo, liveExtraRequestParamsHolder)
    }

    /**
     * Recomputed from four sources in initIsLiveStatusViewVisible; the distinctUntilChanged
     * wrapper means observers see only real changes.
     */
    private val liveStatusViewVisibleMediator = MediatorLiveData<Boolean>()
    val isLiveStatusViewVisible: LiveData<Boolean> = liveStatusViewVisibleMediator.distinctUntilChanged()

    // 라이브 종료
    private val liveFinishVisibleLive = MutableLiveData<Boolean>()
    /**
     * Read internally through isLiveFinishVisibleValue from the underlying MutableLiveData, not
     * from this wrapper.
     */
    val liveFinishVisible: LiveData<Boolean> = liveFinishVisibleLive.distinctUntilChanged()

    // 커버이미지
    private val coverImageVisibleLive = MutableLiveData<Boolean>()
    /**
     * isCoverImageVisibleValue reads this derived LiveData. Its value tracks coverImageVisibleLive
     * only while it has an active observer, and here that observer comes through
     * liveStatusViewVisibleMediator while isLiveStatusViewVisible is observed.
     */
    private val coverImageVisible: LiveData<Boolean> = coverImageVisibleLive.distinctUntilChanged()

    // 조회수
    private val viewCountLive = MutableLiveData<Long>()
    val viewCount: LiveData<Long> = viewCountLive.distinctUntilChanged()

    // 조회수 Badge
    private val viewCountVisibleMediator = MediatorLiveData<Long>()
    /**
     * Holds the current view count while the badge is enabled, and null otherwise.
     */
    val viewCountVisible: LiveData<Long> = viewCountVisibleMediator.distinctUntilChanged()

    // 블라인드
    private val blindVisibleMediator = MediatorLiveData<Boolean>()
    val isBlindVisible: LiveData<Boolean> = blindVisibleMediator.distinctUntilChanged()

    private val requestInfoLive = MutableLiveData<ShoppingLiveViewerRequestInfo>()
    /**
     * Emits viewerRequestInfo again whenever onRequestStandByImage updates its standby image URL.
     */
    val requestInfo: LiveData<ShoppingLiveViewerRequestInfo>
        get() = requestInfoLive

    /**
     * Delegates to the data store, so this LiveData is also one of the status view mediator's
     * sources.
     */
    val liveStatus: LiveData<ShoppingLiveStatus?>
        get() = dataStore.liveStatus

    /**
     * The live info is requested here only for previews; otherwise the first request comes from
     * onStartCompleted or refresh. The mediators are wired afterwards, and each one reads current
     * values whenever a source emits.
     */
    init {
        if (viewerRequestInfo.isPreviewEnabled) {
            requestLiveInfo(reason = RequestLiveInfoReason.PREVIEW)
        }
        registerDataUpdateListener()
        initIsLiveStatusViewVisible()
        initIsViewCountAndBadgeVisible()
    }

    // 라이브 정보 요청 사유
    enum class RequestLiveInfoReason {
        PAGE_SELECTED,
        PREVIEW,    // 미리보기
        POLLING     // 폴링
    }

    /**
     * This class implements both the polling callback and socket listener interfaces, so
     * registering it here also places it in the pollingCallbackListeners and socketListeners lists
     * built from the data store's listeners.
     */
    fun registerDataUpdateListener() {
        dataStore.addDataUpdateListener(this)
    }

    /**
     * Every source ignores its emitted value and re-evaluates the whole rule against the current
     * values of all inputs. A change in any one input therefore gives a consistent result.
     */
    private fun initIsLiveStatusViewVisible() {
        liveStatusViewVisibleMediator.apply {
            addSource(liveStatus) {
                setLiveStatusViewVisible(isLiveStatusViewVisibleValue())
            }
            addSource(liveFinishVisibleLive) {
                setLiveStatusViewVisible(isLiveStatusViewVisibleValue())
            }
            addSource(coverImageVisible) {
                setLiveStatusViewVisible(isLiveStatusViewVisibleValue())
            }
            // asLiveData collects the overlay flow only while the mediator itself has active
            // observers.
            addSource(dataStore.isOverlayVisibleFlow.asLiveData()) {
                setLiveStatusViewVisible(isLiveStatusViewVisibleValue())
            }
        }
    }

    private fun initIsViewCountAndBadgeVisible() {
        viewCountVisibleMediator.apply {
            addSource(viewCountLive) {
                setViewCountVisible(viewCountIfBadgeVisible())
            }
            addSource(dataStore.isViewCountBadgeVisible) {
                setViewCountVisible(viewCountIfBadgeVisible())
            }
        }
    }

    // 커버이미지가 보이는 동안에는 이전 라이브 상태를 기준으로 판단한다.
    private fun isLiveStatusViewVisibleValue(): Boolean {
        // Example: with the cover image showing and a previous status whose
        // isLiveStatusViewVisible is true, the view shows whatever the current status is. Without
        // the cover, either the current status or a visible finish view turns it on.
        return if (isCoverImageVisibleValue()) {
            previousLiveStatus()?.isLiveStatusViewVisible() == true
        } else {
            liveStatusValue()?.isLiveStatusViewVisible() == true || isLiveFinishVisibleValue()
        }
    }

    private fun viewCountIfBadgeVisible(): Long? {
        // Example: badge true and count 1200 gives 1200; badge false or not yet set gives null,
        // which hides the count.
        return if (dataStore.isViewCountBadgeVisible.value == true) viewCountLive.value else null
    }

    /**
     * The refresh button of the status layout asks for the live info again.
     */
    fun refresh() {
        requestLiveInfo(reason = RequestLiveInfoReason.PAGE_SELECTED)
    }

    /**
     * The watch-real-time button shows while the player plays behind the live edge.
     */
    val watchRealTimeVisible: LiveData<Boolean> by lazy { dataStore.isPlayingInLiveEdge.map { it == false } }

    fun onRequestStandByImage() {
        // Uses the current live info's standByImage, or null when no live info is held, and
        // re-emits the same request info object.
        viewerRequestInfo.standByImageUrl = this.liveInfo()?.standByImage
        updateRequestInfo(viewerRequestInfo)
    }

    /**
     * Intentionally empty; resets need no handling here.
     */
    override fun onLiveReset() {}

    fun checkPollingOwnerVisible(): Boolean? {
        // Passes the polling manager's mode through unchanged, including null.
        return pollingManager.isPollingMode
    }

    /**
     * Called back by the pre-start check that onPageSelected starts with this instance as
     * callback. It marks the page selected before the live info request goes out.
     */
    override fun onStartCompleted() {
        dataStore.setPageSelected(true)
        requestLiveInfo(reason = RequestLiveInfoReason.PAGE_SELECTED)
    }

    fun onRequestCoverImage() {
        // The guard keeps the player-state event from being sent again while the cover is already
        // visible.
        if (!isCoverImageVisibleValue()) {
            updateSetCoverImageVisibleEvent()
        }
    }

    /**
     * Releases in this order: Rx subscriptions, the player in the data store, polling, then the
     * three network listeners added in onPageSelected.
     */
    override fun onCleared() {
        disposables.dispose()
        dataStore.resetPlayer()
        pollingManager.releasePolling()
        NetworkCallbackHelper.removeListener(this)
        NetworkCallbackHelper.removeListener(socketManager)
        NetworkCallbackHelper.removeListener(pollingManager)
        super.onCleared()
    }

    override fun onStart(owner: LifecycleOwner) {
        stopped = false
    }

    override fun onStop(owner: LifecycleOwner) {
        stopped = true
    }

    /**
     * Order matters here. The cover event is sent first when the current status asks for it, then
     * the player is initialised if needed. Polling and socket see the same result, and the finish
     * check runs before the finish and cover flags are reset for a status that is not finished.
     * Blind sends onPlayerMuted(false) and paused sends onPlayerMuted(true).
     */
    override fun updateLiveInfo(
        value: ShoppingLiveViewerLiveInfoResult,
        isFirstLiveStatusUpdated: Boolean,
        from: String
    ) {
        Logger.d(TAG, "$TAG > onUpdateLiveInfoResult > liveId:$liveId > from:$from > isFirst:$isFirstLiveStatusUpdated > liveStatusValue:${liveStatusValue()} previousLiveStatus:${previousLiveStatus()} > value:$value")
        if (liveStatusValue()?.isCoverImageVisible() == true) {
            updateSetCoverImageVisibleEvent()
        }
        handleLiveInfoResult(value)
        pollingManager.handleLiveInfoResult(value)
        // The socket decision uses the polling mode as updated by handleLiveInfoResult just above.
        socketManager.checkSocket(pollingManager.isPollingMode, value.status, "onUpdateLiveInfoResult")
        checkShowLiveFinishView(isFirstLiveStatusUpdated)
        if (liveStatusValue()?.isLiveFinish().isFalse()) {
            setLiveFinishVisible(false)
            setCoverImageVisible(false)
        }
        if (liveStatusValue()?.isBlind() == true) {
            updateStopPlayerEvent(false)
        }
        if (liveStatusValue()?.isPaused() == true) {
            updateStopPlayerEvent(true)
        }
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        Logger.d(TAG, "$TAG > onStateChanged > liveId:$liveId > state:$state")
        // Only FINISHED is handled. It passes false, so the first-update branch of
        // checkShowLiveFinishView is never taken from here.
        when (state) {
            PrismPlayer.State.FINISHED -> {
                checkShowLiveFinishView(false)
            }

            else -> {}
        }
    }

    fun onPageSelected() {
        ShoppingLiveViewerLogger.iWithNelo(TAG, "$TAG > onPageSelected() > $neloLogString")

        // The pre-start check calls onStartCompleted on this instance when it finishes, and that
        // starts the live info request.
        ShoppingLiveViewerBeforeStartingLive(
            viewerRequestInfo,
            disposables,
            ShoppingLiveViewerBeforeStartingRepository(),
            this,
            false,
            true
        ).start()

        // The listener lists are built at this moment from the data store's registered listeners,
        // so listeners added later are not included.
        pollingManager.setPollingCallbackListeners(pollingCallbackListeners)
        pollingManager.onPageSelectedChanged(true)
        socketManager.onPageSelected(socketListeners)
        // These three registrations are undone in onPageNotSelected and in onCleared.
        NetworkCallbackHelper.addListener(this)
        NetworkCallbackHelper.addListener(socketManager)
        NetworkCallbackHelper.addListener(pollingManager)
    }

    fun onPageNotSelected() {
        ShoppingLiveViewerLogger.iWithNelo(TAG, "$TAG > onPageNotSelected() > $neloLogString")
        // Resets the data store's live state, extras, viewer result and status to null so a later
        // selection starts fresh.
        updateLiveInfo(null, "onPageNotSelected()")
        dataStore.setPageSelected(false)
        dataStore.setOverlayVisible(false)
        dataStore.updateLiveInfo(null, "onPageNotSelected")
        dataStore.updateExtraResult(null, null, null, null)
        dataStore.updateViewerResult(null)
        dataStore.updateLiveStatus(null)
        NetworkCallbackHelper.removeListener(this)
        NetworkCallbackHelper.removeListener(socketManager)
        NetworkCallbackHelper.removeListener(pollingManager)
        pollingManager.onPageSelectedChanged(false)
        socketManager.onPageNotSelected()
        // clear, not dispose, cancels pending Rx work such as playback retries while keeping the
        // composite usable for the next selection.
        disposables.clear()
        setLiveStatusViewVisible(false)
        setLiveFinishVisible(false)
        setCoverImageVisible(false)
        setOverlayVisible(false)
    }

    override fun onPollingUpdated(pollingType: ShoppingLiveViewerLivePollingType) {
        // LIVE_INFO still passes through requestLiveInfo's active-job guard. Extras types use the
        // holder's params, and null params are dropped in requestLiveExtras.
        viewModelScope.launch {
            val holder = liveExtraRequestParamsHolder
            when (pollingType) {
                ShoppingLiveViewerLivePollingType.LIVE_INFO -> requestLiveInfo(reason = RequestLiveInfoReason.POLLING)
                ShoppingLiveViewerLivePollingType.LIVE_EXTRA -> requestLiveExtras("polling", holder.pollingParams)
                ShoppingLiveViewerLivePollingType.LIVE_EXTRA_LONG -> requestLiveExtras("polling", holder.longPollingParams)
                else -> {}
            }
        }
    }

    override fun updateExtraResult(
        value: ShoppingLiveExtraResult,
        requestParams: ShoppingLiveExtraRequestParams,
        isPollingMode: Boolean?,
        pollingModeStartTime: Long?
    ) {
        Logger.d(TAG, "$TAG > onUpdateLiveExtraResult > liveId:$liveId > type:${requestParams.type} > isPollingMode:$isPollingMode > pollingModeStartTime:$pollingModeStartTime > value:$value")
        // Only the viewer count is taken from the extras here; it is applied only when
        // updateViewCount accepts it.
        value.extraCount?.viewerCount?.let {
            updateViewCount(it.toLong())
        }
    }

    private fun handleLiveInfoResult(liveInfoResult: ShoppingLiveViewerLiveInfoResult) {
        // Nothing happens unless the result asks for player initialisation, and a null player info
        // from shoppingLivePlayerInfoOf ends the method silently.
        if (liveInfoResult.isInitLivePlayer()) {
            Logger.d(TAG, "$TAG > initPlayer > liveId:$liveId")
            val info = shoppingLivePlayerInfoOf(liveInfoResult, false) ?: return
            updateInitPlayerEvent(info)
        }
    }

    override fun onBroadcast(liveInfo: ShoppingLiveSessionIoBroadcastResult) {
        // Merges the socket broadcast into the held live info and recomputes playback from the
        // merged playback. Nothing is stored when no live info is held yet.
        viewModelScope.launch {
            Logger.d(TAG, "$TAG > Socket > onUpdateSocketLiveInfoEvent > liveId:$liveId > liveInfo.status:${liveInfo.status} > liveInfo:$liveInfo")
            val updated = this@ShoppingLiveViewerCardLiveViewModel.liveInfo()
                ?.updateLiveInfoFromSession(liveInfo)
                ?.let { it.updateLivePlayback(it.playback) }
            if (updated != null) {
                updateLiveInfo(updated, "socket liveInfo")
            }
        }
    }

    override fun onVideoPlayBack(playbackResult: ShoppingLiveVideoPlayBackResult?) {
        // The result is captured before launching, and nothing happens unless the held live info
        // asks for player initialisation.
        val result = playbackResult
        viewModelScope.launch {
            Logger.d(TAG, "$TAG > Socket > onUpdateSocketPlayback > liveId:$liveId > liveStatusValue:${liveStatusValue()}")
            val playback = result?.playback
            if (liveInfo()?.isInitLivePlayer() == true) {
                // A null or blank socket playback falls back to fetching playback over REST with
                // retries.
                if (playback.isNullOrBlank()) {
                    requestLivePlaybackForError()
                } else {
                    liveInfo()?.updateLivePlayback(playback)?.let { value ->
                        updateLiveInfo(value, "socket playback")
                        handleLiveInfoResult(value)
                    }
                }
            }
        }
    }

    override fun onViewCountChanged(viewCount: Long) {
        val count = viewCount
        viewModelScope.launch {
            updateViewCount(count)
        }
    }

    private fun requestLivePlaybackForError() {
        // Retries are decided by PlaybackErrorRetryHandler. The subscription joins disposables, so
        // deselecting the page cancels it, and success mirrors the socket playback path: store,
        // then initialise the player.
        repository.requestRxPlayback(liveId)
            .retryWhen { requestRetryPublisher(it) }
            .subscribe({ result ->
                ShoppingLiveViewerLogger.iWithNelo(TAG, "$TAG > requestLivePlaybackForError() 성공 > liveId:$liveId")
                liveInfo()?.updateLivePlayback(result.playback)?.let { value ->
                    updateLiveInfo(value, "playback for error")
                    handleLiveInfoResult(value)
                }
            }, { e ->
                ShoppingLiveViewerLogger.eWithNelo(TAG, "$TAG > requestLivePlaybackForError() 실패 > liveId:$liveId > message:${e.message}", e)
            }).addTo(disposables)
    }

    private fun requestRetryPublisher(publisher: Flowable<Throwable>): Publisher<*> {
        return PlaybackErrorRetryHandler(publisher)
    }

    private fun requestLiveInfo(reason: RequestLiveInfoReason) {
        // Example: a POLLING request arriving while a PAGE_SELECTED request is still active is
        // logged and dropped, not queued.
        job?.let {
            if (it.isActive) {
                ShoppingLiveViewerLogger.iWithNelo(TAG, "$TAG > requestLiveInfo() return > reason:$reason > $neloLogString")
                return
            }
        }
        val id: Long = viewerRequestInfo.getLiveId()
        val tr: String? = viewerRequestInfo.getTr()
        val neloLogMessage = "reason:$reason, liveId:$id, tr:$tr"
        job = viewModelScope.requestApiWithFlow(
            {
                // A null tr is sent as an empty string, while the log message shows it as null.
                repository.requestLiveInfo(id, tr.orEmpty())
            },
            { onSuccessLiveInfo(it) },
            { e -> onLiveInfoFailure(e.throwable ?: Exception(e.message), neloLogMessage) },
            { e -> onLiveInfoCancelled(e.throwable ?: Exception(e.message), neloLogMessage) })
    }

    private fun onSuccessLiveInfo(response: ShoppingLiveViewerLiveInfoResult) {
        // When a web view is needed, only the player and cover events are sent and the response is
        // not stored.
        if (response.needShowWebView(response.broadcastEndUrl)) {
            updateStopPlayerEvent(false)
            updateSetCoverImageVisibleEvent()
        } else {
            val playbackFilledResponse = response.updateLivePlayback(response.playback)
            // Runs on every successful response with a statUniqueId, polling responses included.
            // Each time it re-initialises the holder with the tr, or the literal fallback, and
            // sends the default extras request if the holder reports initialised.
            playbackFilledResponse.statUniqueId?.let {
                this@ShoppingLiveViewerCardLiveViewModel.statUniqueId = it
                socketManager.setStatUniqueId(it)
                liveExtraRequestParamsHolder.initCardLive(it, viewerRequestInfo.getTr() ?: "lim")
                requestLiveExtrasOnInitialized(liveExtraRequestParamsHolder)
            }
            updateLiveInfo(playbackFilledResponse, "onSuccessLiveInfo()")
            // The standby image is loaded as a background blurred by 50 dp.
            playbackFilledResponse.standByImage?.let { url ->
                updateLoadBgEvent(url)
            }
        }
    }

    /**
     * Failures are only logged; no retry or UI state follows from them.
     */
    private fun onLiveInfoFailure(e: Throwable, neloLogMessage: String) {
        ShoppingLiveViewerLogger.eWithNelo(TAG, "$TAG > requestLiveInfo() fail > $neloLogMessage > $neloLogString", e)
    }

    private fun onLiveInfoCancelled(e: Throwable, neloLogMessage: String) {
        ShoppingLiveViewerLogger.iWithNelo(TAG, "$TAG > requestLiveInfo() cancelled > $neloLogMessage > $neloLogString")
    }

    /**
     * Private two-argument overload that writes into the data store; separate from the overriding
     * three-argument callback, which reacts after a write.
     */
    private fun updateLiveInfo(liveInfo: ShoppingLiveViewerLiveInfoResult?, from: String) {
        dataStore.updateLiveInfo(liveInfo, from)
    }

    private fun updateRequestInfo(value: ShoppingLiveViewerRequestInfo) {
        requestInfoLive.value = value
    }

    private fun updateLoadBgEvent(url: String) {
        viewModelScope.launch {
            dataStore.onImageInfo(ShoppingLiveViewerImageInfo(url, blurRadiusDp = 50))
        }
    }

    /**
     * Each of these event helpers launches in viewModelScope and calls one data store method.
     * updatePausePlayerEvent calls onPlayerStop, updateSetCoverImageVisibleEvent calls
     * onPlayerStateChanged(true), and updateStopPlayerEvent calls onPlayerMuted.
     */
    private fun updateInitPlayerEvent(info: ShoppingLivePlayerInfo) {
        viewModelScope.launch {
            dataStore.onPlayerInfo(info)
        }
    }

    private fun updatePausePlayerEvent() {
        viewModelScope.launch {
            dataStore.onPlayerStop()
        }
    }

    private fun updateSetCoverImageVisibleEvent() {
        viewModelScope.launch {
            dataStore.onPlayerStateChanged(true)
        }
    }

    private fun updateStopPlayerEvent(stop: Boolean) {
        viewModelScope.launch {
            dataStore.onPlayerMuted(stop)
        }
    }

    /**
     * Rebuilt on every read by filtering the data store's listeners by interface.
     */
    private val pollingCallbackListeners: List<IShoppingLivePollingCallbackListener>
        get() {
            return mutableListOf<IShoppingLivePollingCallbackListener>().apply {
                dataStore.dataUpdateListeners().forEach {
                    if (it is IShoppingLivePollingCallbackListener) {
                        this.add(it)
                    }
                }
            }
        }

    /**
     * Socket stop forces polling mode on, with isUpdatePollingModeForce set to true.
     */
    override fun onStopped() {
        Logger.d(TAG, "$TAG > Socket > onUpdatePollingModeForce > liveId:$liveId")
        pollingManager.changePollingMode(
            pollingMode = true,
            isUpdatePollingModeForce = true,
            from = "onUpdatePollingModeForce"
        )
    }

    private val socketListeners: List<ShoppingLiveViewerSocketListener>
        get() {
            return mutableListOf<ShoppingLiveViewerSocketListener>().apply {
                dataStore.dataUpdateListeners().forEach {
                    if (it is ShoppingLiveViewerSocketListener) {
                        this.add(it)
                    }
                }
            }
        }

    private fun liveInfo(): ShoppingLiveViewerLiveInfoResult? {
        // The safe cast returns null both when no value is held and when the value has another
        // type.
        return (dataStore.liveInfo.value as? ShoppingLiveViewerLiveInfoResult)
    }

    private fun checkShowLiveFinishView(isFirstLiveStatusUpdated: Boolean) {
        // Exits when the status is not finished, or when the cover or finish view already shows.
        // Once either flag is set, this runs no further until the flags are reset.
        if (liveStatusValue()?.isLiveFinish().isFalse() || isCoverImageVisibleValue() || isLiveFinishVisibleValue()) {
            Logger.d(TAG, "$TAG > checkShowLiveFinishView > liveId:$liveId > return 1 > liveStatusValue:${liveStatusValue()}")
            return
        }
        // Holds the finish view back while the previous status had started, the player is at the
        // live edge and the player has not reached FINISHED.
        if (previousLiveStatus()?.isStarted() == true && isPlayingInLiveEdge() && !isFinishedState()) {
            Logger.d(TAG, "$TAG > checkShowLiveFinishView > liveId:$liveId > return 2 > previousLiveStatus:${previousLiveStatus()}")
            return
        }

        // Example: status finished, not the first update, previous ONAIR and player behind the
        // live edge. Return 2 does not apply, and isLiveEdgeOnAir is true, so the overlay hides,
        // the player stops and the cover shows instead of the finish view.
        if (isFirstLiveStatusUpdated) {
            Logger.d(TAG, "$TAG > checkShowLiveFinishView > liveId:$liveId > 방송종료 노출 > isFirstLiveStatusUpdated:$isFirstLiveStatusUpdated")
            setLiveFinishVisible(true)
            updateSetCoverImageVisibleEvent()
            updateStopPlayerEvent(false)
        } else if (isLiveEdgeOnAir()) {
            dataStore.setOverlayVisible(false)
            updatePausePlayerEvent()
            Logger.d(TAG, "$TAG > checkShowLiveFinishView > liveId:$liveId > 타임머신종료 노출")
            setCoverImageVisible(true)
        } else {
            Logger.d(TAG, "$TAG > checkShowLiveFinishView > liveId:$liveId > 방송종료 노출 > isFirstLiveStatusUpdated:$isFirstLiveStatusUpdated")
            setLiveFinishVisible(true)
            updateSetCoverImageVisibleEvent()
            updateStopPlayerEvent(false)
        }
    }

    private fun previousLiveStatus(): ShoppingLiveStatus? {
        // Reads the data store's status field, which this class treats as the previous status; it
        // is separate from the liveStatus LiveData.
        return dataStore.status
    }

    private fun isLiveFinishVisibleValue(): Boolean {
        return liveFinishVisibleLive.value == true
    }

    private fun isCoverImageVisibleValue(): Boolean {
        return coverImageVisible.value == true
    }

    private fun isPlayingInLiveEdge(): Boolean {
        return dataStore.isPlayingInLiveEdge.value == true
    }

    private fun isLiveEdgeOnAir(): Boolean {
        val status = dataStore.status
        // Example: status ONAIR and live-edge value false or unset gives true.
        val isOnAirOutOfLiveEdge = status == ShoppingLiveStatus.ONAIR && !isPlayingInLiveEdge()
        // Also true when a player snapshot is stored under this live id and the status is known
        // and not blind.
        val hasUnblindedSnapshot = ShoppingLivePlayerSnapshotHelper.snapshots.containsKey(liveId.toString()) && status != null && !status.isBlind()
        return isOnAirOutOfLiveEdge || hasUnblindedSnapshot
    }

    private fun isFinishedState(): Boolean {
        return dataStore.playerState() == PrismPlayer.State.FINISHED
    }

    private fun liveStatusValue(): ShoppingLiveStatus? {
        return (dataStore.liveStatus.value as? ShoppingLiveStatus)
    }

    private fun setLiveStatusViewVisible(value: Boolean) {
        liveStatusViewVisibleMediator.value = value
    }

    // 라이브 종료 화면이 바뀌면 커버이미지는 숨긴다.
    private fun setLiveFinishVisible(value: Boolean) {
        liveFinishVisibleLive.value = value
        setCoverImageVisible(false)
    }

    private fun setCoverImageVisible(value: Boolean) {
        coverImageVisibleLive.value = value
    }

    private fun setOverlayVisible(value: Boolean) {
        dataStore.setOverlayVisible(value)
    }

    private fun setViewCountVisible(value: Long?) {
        viewCountVisibleMediator.value = value
    }

    private fun updateViewCount(value: Long) {
        // Writes only when isIncreased accepts the new value against the current one, which is
        // null before the first count arrives.
        if (value.isIncreased(viewCountLive.value)) {
            viewCountLive.value = value
        }
    }

    private fun onExtrasCancelled(
        e: Throwable,
        neloLogMessage: String
    ) {
        ShoppingLiveViewerLogger.iWithNelo(TAG, "$TAG > requestLiveExtras() cancelled > $neloLogMessage")
    }

    private fun onExtrasFailure(
        e: Throwable,
        neloLogMessage: String
    ) {
        ShoppingLiveViewerLogger.eWithNelo(TAG, "$TAG > requestLiveExtras() fail > $neloLogMessage", e)
    }

    private fun updateExtraLiveResult(result: ShoppingLiveExtraResult, caller: String) {
        // Applies the polling mode and intervals from the extras, then lets the socket decide
        // using the resulting mode and the current status.
        pollingManager.changePollingMode(
            pollingMode = result.polling,
            extraPollingInterval = result.extraPollingInterval,
            commentPollingInterval = result.commentPollingInterval,
            from = caller
        )
        socketManager.checkSocket(
            pollingManager.isPollingMode,
            liveStatus.value,
            caller
        )
    }

    private fun requestLiveExtrasOnInitialized(
        liveExtraRequestParamsHolder: ShoppingLiveExtraRequestParamsHolder
    ) {
        // Both extras entry points are gated by isInitialized; they differ only in the from label
        // and the params taken from the holder.
        if (liveExtraRequestParamsHolder.isInitialized()) {
            requestLiveExtras(
                from = "첫진입",
                requestParams = liveExtraRequestParamsHolder.defaultParams
            )
        }
    }

    private fun requestLiveExtrasOnNetworkAvailable(
        liveExtraRequestParamsHolder: ShoppingLiveExtraRequestParamsHolder
    ) {
        if (liveExtraRequestParamsHolder.isInitialized()) {
            requestLiveExtras(
                from = "onAvailable",
                requestParams = liveExtraRequestParamsHolder.networkOnAvailableParams
            )
        }
    }

    private fun requestLiveExtras(from: String, requestParams: ShoppingLiveExtraRequestParams?) {
        // Null params, for example an unfilled holder entry, end the request silently.
        requestParams ?: return
        val neloLogMessage =
            "liveId=$liveId, externalServiceId=${viewerRequestInfo.getExternalServiceId()} > from:$from > type:${requestParams.type} > tr:${requestParams.tr}"
        viewModelScope.requestApiWithFlow(
            {
                repository.requestLiveExtras(liveId, requestParams)
            },
            {
                // Only DEFAULT, NETWORK_ON_AVAILABLE and LONG_POLLING results can change polling
                // mode and the socket; any other type skips this step.
                when (requestParams.type) {
                    ShoppingLiveExtraRequestParamsType.DEFAULT -> {
                        updateExtraLiveResult(
                            result = it,
                            caller = "DEFAULT"
                        )
                    }

                    ShoppingLiveExtraRequestParamsType.NETWORK_ON_AVAILABLE -> {
                        updateExtraLiveResult(
                            result = it,
                            caller = "NETWORK_ON_AVAILABLE"
                        )
                    }

                    ShoppingLiveExtraRequestParamsType.LONG_POLLING -> {
                        updateExtraLiveResult(
                            result = it,
                            caller = "LONG_POLLING"
                        )
                    }

                    else -> {}
                }
                // Every successful result is forwarded to the data store. The elapsed polling time
                // is attached only when polling mode is true, and null is sent otherwise.
                val isPollingMode = pollingManager.isPollingMode
                dataStore.updateExtraResult(
                    it,
                    requestParams,
                    isPollingMode,
                    if (isPollingMode == true) {
                        pollingManager.pollingElapsedMillis
                    } else {
                        null
                    }
                )
            },
            { onExtrasFailure(it.throwable ?: Exception(it.message), neloLogMessage) },
            { onExtrasCancelled(it.throwable ?: Exception(it.message), neloLogMessage) })
    }

    override fun onNetworkLost(network: Network?) {
        ShoppingLiveViewerLogger.iWithNelo(TAG, "$TAG > liveId:$liveId > Network onLost")
        // Marks the held live info TEMPORARY through a copy. When no live info is held, the copy
        // is null and null is pushed into the data store.
        updateLiveInfo(liveInfo()?.copy(status = ShoppingLiveStatus.TEMPORARY), "onLost()")
    }

    override fun onNetworkAvailable(network: Network?) {
        ShoppingLiveViewerLogger.iWithNelo(TAG, "$TAG > liveId:$liveId > Network onAvailable")
        // Only extras are requested on reconnect; live info is not requested again here.
        requestLiveExtrasOnNetworkAvailable(liveExtraRequestParamsHolder)
    }

    companion object {
        internal const val TAG = "ShoppingLiveViewerCardLiveViewModel"
    }
}
