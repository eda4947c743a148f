/*
 * Runs one replay page. startViewer requests the live info and the replay extras independently;
 * once a live info result reaches applyLiveInfo it either first fetches HLS playback by its vid or
 * goes straight to handleLiveInfoResult, which stores it in the producer, starts the player info
 * when the result asks for it, hands it to the polling manager and reports a page view. Most
 * LiveData and Flow fields are mapped from the producer's replay info, orientation, PiP, mute or
 * status data, so they follow the producer rather than holding their own copies. The polling
 * manager's DURATION_TIME tick reports the seek bar's last position as watched time, and in the
 * external viewer an API error can trigger an external token renewal through a helper kept until
 * reset. reset, stopViewer and onCleared release the polling.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.shoppingLivePlayerInfoOf
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerKeyboardHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerReplayPollingManager
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerReplayPollingType
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.agreement.ShoppingLiveViewerAgreementHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayProducer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The replay page: it loads the replay's live info (with its HLS playback when the info carries
 * none) and extras into the replay producer, reports the page view and, by the polling manager's
 * DURATION_TIME callback, the watched time, and holds the state the replay header, user action,
 * overlay and dialog views show. It listens to the player's events (playing state) and UI events
 * (overlay visibility, seek position).
 */
class ShoppingLiveViewerReplayViewModel(
    private val dataStore: IShoppingLiveViewerReplayProducer,
) : ShoppingLiveViewerBaseViewModel(), EventListener, UiEventListener {

    /**
     * TAG prefixes every request log line written here.
     */
    companion object {
        const val TAG = "ShoppingLiveViewerReplayViewModel"

        /**
         * Shared by every instance, like the live view model's; the pager sets it on each new entry.
         */
        private var hasShownStartingPoint: Boolean = true
        /**
         * Reads the shared flag, which starts true and keeps its value across view model instances
         * in the process.
         */
        fun isFeatureEnabled(): Boolean = hasShownStartingPoint
        fun setFeatureEnabled(enabled: Boolean) { hasShownStartingPoint = enabled }
    }

    override fun getDataStore(): IShoppingLiveViewerReplayProducer = dataStore

    val replayProducer: IShoppingLiveViewerReplayProducer
        get() = dataStore

    /**
     * Read from the producer on each access, so the live id, tr, from and srk sent in every
     * request follow the producer's current request info.
     */
    val requestInfo: ShoppingLiveViewerRequestInfo
        get() = dataStore.currentRequestInfo

    private val repository by lazy { ShoppingLiveViewerReplayRepository() }

    /**
     * Checks the viewer's terms agreement; the agreement page's answer reaches it through
     * onReceiveDataFromWeb.
     */
    @get:JvmName("agreementHelperValue")
    private val agreementHelper: ShoppingLiveViewerAgreementHelper by lazy { initAgreementHelper() }

    fun getAgreementHelper(): ShoppingLiveViewerAgreementHelper = agreementHelper

    /**
     * The anonymous object adapts this view model to the agreement helper: request info,
     * orientation, API calls on requestScope, web view and snack bar all come from here.
     */
    private fun initAgreementHelper(): ShoppingLiveViewerAgreementHelper {
        return ShoppingLiveViewerAgreementHelper(
            object : ShoppingLiveViewerAgreementHelper.IShoppingLiveViewerAgreementHelperViewModel {
                override val viewerRequestInfo: ShoppingLiveViewerRequestInfo
                    get() = requestInfo

                // The agreement UI counts as expanded exactly when the producer reports landscape.
                override fun isExpandedView(): Boolean = dataStore.isLandscape()

                override fun requestNoneNaverAuthTypeAgreementUpdate(
                    tag: String,
                    types: Array<String>,
                    actionAfterAgreement: () -> Unit,
                ) {
                    // Every outcome goes back to the agreement helper with the same tag and types,
                    // so it can run or drop the actionAfterAgreement it is holding for that tag.
                    requestScope.requestApi(
                        action = { repository.updateAgreements(types = types) },
                        onSuccess = { agreementHelper.onNoneNaverAuthAgreementUpdated(tag, types, actionAfterAgreement) },
                        onFailure = {
                            agreementHelper.onNoneNaverAuthAgreementUpdateFailed(tag, types, actionAfterAgreement, it)
                        },
                        onCancel = { agreementHelper.onNoneNaverAuthAgreementUpdateCancelled(tag, types, it) },
                    )
                }

                // The fetched agreements go to onAgreementIsAccepted under the caller's tag, which
                // lets the helper match the answer to its pending check.
                override fun requestAgreementIsAccepted(tag: String) {
                    requestScope.requestApi(
                        action = { repository.fetchAgreements() },
                        onSuccess = { agreementHelper.onAgreementIsAccepted(tag, it) },
                        onFailure = { agreementHelper.onAgreementIsAcceptedFailed(tag, it) },
                        onCancel = { agreementHelper.onAgreementIsAcceptedCancelled(tag, it) },
                    )
                }

                override fun showWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                    this@ShoppingLiveViewerReplayViewModel.showModalWebView(value)
                }

                override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                    this@ShoppingLiveViewerReplayViewModel.showSnackBar(value)
                }

                override fun closeAgreement() {
                    // Closing the agreement falls back to the login check.
                    requestLoginIfNeeded()
                }
            },
        )
    }

    /**
     * Created on first access, so it keeps the request info of that moment. Only the DURATION_TIME
     * tick is acted on; it reports the current replayTime with collectDurationTime left false.
     */
    private val pollingManager by lazy {
        ShoppingLiveViewerReplayPollingManager(requestInfo) { type ->
            if (type == ShoppingLiveViewerReplayPollingType.DURATION_TIME) {
                handleDelayedResult(replayTime = replayTime)
            }
        }
    }

    /**
     * Guards the external token request that an API error may start, so one burst of failing
     * requests asks for a token once. A successful duration report clears it.
     */
    private var actionOnlyOneHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null

    /**
     * Set by applyLiveInfo before any HLS lookup and cleared by reset; isViewerReady reads it.
     */
    var liveInfoResponded = false
    var replayExtrasResponded = false

    /**
     * The playback position last reported by the seek bar, in milliseconds.
     */
    var replayTime: Long = 0L
        /**
         * Only onUpdateSeekBar writes it; it stays 0 until the first seek bar update.
         */
        private set

    /**
     * The producer's replay info; almost every derived value below maps from it, and a null value
     * means no info has been stored yet.
     */
    private val liveInfo: LiveData<ShoppingLiveViewerLiveInfoResult?> = dataStore.replayLiveInfo

    // region header
    val liveTitle: LiveData<String> = liveInfo.map { it?.profileUrl.orEmpty() }
    val serviceLogoVisible: LiveData<Boolean> = liveInfo.map { it?.profileUrl.isNullOrEmpty().not() }
    val liveStatusText: LiveData<String?> = liveInfo.map { it?.backgroundImageUrl }
    val chatStatusText: LiveData<String?> = liveInfo.map { it?.title }
    private val titleSelectedData = MutableLiveData(false)
    val titleSelected: LiveData<Boolean> get() = titleSelectedData
    val isLandscape: LiveData<Boolean> = dataStore.landscapeData
    /**
     * Shown only for info with landscapeMode == true; null info gives false.
     */
    val rotationVisible: LiveData<Boolean> = liveInfo.map { it?.landscapeMode == true }
    /**
     * Computed once when the view model is built; nothing here updates it afterwards.
     */
    val backShortClipVisible: LiveData<Boolean> = MutableLiveData(requestInfo.getUrlIfReturnToShortClip() != null)
    val recommendVisible: LiveData<Boolean> = isLandscape.map { !it }
    /**
     * Starts from the request info's PiP switch; no method in this class changes it.
     */
    private val pipVisibleState = MutableStateFlow(!requestInfo.isOffFeaturePip())
    val pipVisible: StateFlow<Boolean> get() = pipVisibleState
    private val landscapeRequestData = MutableLiveData<Boolean>()

    /**
     * The orientation the user asked for with the rotation button; the host activity applies it.
     */
    val landscapeRequestEvent: LiveData<Boolean> get() = landscapeRequestData
    // endregion

    // region overlay
    val isViewNonePlayerVisible: LiveData<Boolean> = dataStore.pipModeData.map { !it }
    private val viewerCountData = MutableLiveData<Long>()
    /**
     * Emits the counts passed to updateViewerCount, which uses postValue and so can be called from
     * any thread.
     */
    val playbackPositionData: LiveData<Long> get() = viewerCountData
    /**
     * True once info is stored and back to false if the producer's info becomes null.
     */
    private val loadingVisibleData: LiveData<Boolean> = liveInfo.map { it != null }
    /**
     * Swiping is enabled only for a status whose isBlind() is true; a null status gives false.
     */
    val swipeEnabled: LiveData<Boolean> = dataStore.liveStatus.map { it?.isBlind() == true }
    val spaceForBottomVisible: LiveData<Boolean> = isLandscape.map { !it }
    /**
     * asFlow emits the current info when collected and then every change; null info maps to a null
     * badge.
     */
    val isFlagP: Flow<ShoppingLiveViewerBadge?> = liveInfo.asFlow().map { it?.getReplayBadge() }
    val replyAndFaqInfo: Flow<String?> = liveInfo.asFlow().map { it?.title }
    private val layerOpenedData = MutableLiveData(false)
    /**
     * The indicator is GONE while the layer is open and VISIBLE otherwise, starting VISIBLE
     * because layerOpenedData starts false.
     */
    val replayIndicator: LiveData<Int> = layerOpenedData.map { if (it) View.GONE else View.VISIBLE }
    /**
     * A null replayActive counts as inactive.
     */
    val nudgeStart: LiveData<Boolean> = dataStore.replayActive.map { it == true }
    val nudgeReset: LiveData<Boolean> = layerOpenedData
    private val overlayVisibilityData = MutableLiveData(false)
    val overlayVisibility: LiveData<Boolean> get() = overlayVisibilityData
    /**
     * Null until the player reports a first state, then true only for PLAYING.
     */
    private val playingState = MutableStateFlow<Boolean?>(null)
    val playingFlow: Flow<Boolean?> get() = playingState
    // endregion

    // region user action
    val isProfileVisibleLiveData: LiveData<Boolean> = liveInfo.map { it?.profileUrl.isNullOrEmpty().not() }
    val titleTextLiveData: LiveData<String> = liveInfo.map { it?.profileUrl.orEmpty() }
    val isUserActionVisibleLiveData: LiveData<Boolean> = isLandscape.map { !it }
    /**
     * Shown only when info exists and isReplayAvailable() holds.
     */
    val isFaqVisibleLiveData: LiveData<Boolean> = liveInfo.map { it != null && it.isReplayAvailable() }
    val isLandscapeLiveData: LiveData<Boolean> get() = isLandscape
    private val commentVisibleState = MutableStateFlow(false)
    val isCommentVisibleFlow: StateFlow<Boolean> get() = commentVisibleState
    private val commentCountState = MutableStateFlow(0L)
    val commentCountFlow: StateFlow<Long> get() = commentCountState
    // endregion

    // region dialogs
    private val errorData = MutableLiveData<ShoppingLiveViewerError>()
    val errorEvent: LiveData<ShoppingLiveViewerError> get() = errorData
    private val agreementFailData = MutableLiveData<String>()
    val isFlagOReadOnly: LiveData<String> get() = agreementFailData
    // endregion

    init {
        // Initializers run in source order, so the fields declared below this block, such as
        // muteEventFlow and placeholderData, are not yet set while initialize() runs.
        initialize()
    }

    // region viewer lifecycle (called by the full type view)
    private val flickingDirectionData = MutableLiveData<ShoppingLiveViewerFlickingDirection>()

    /**
     * The direction the viewer was flicked in to reach this page; the view checks the swipe with it.
     */
    val flickingDirectionEvent: LiveData<ShoppingLiveViewerFlickingDirection> get() = flickingDirectionData

    /**
     * A null direction is ignored and the last direction stays published.
     */
    fun setFlickingDirection(direction: ShoppingLiveViewerFlickingDirection?) {
        flickingDirectionData.value = direction ?: return
    }

    /**
     * Content is ready once info sits in the producer; the viewer can be ready earlier, because
     * liveInfoResponded is set before a pending HLS lookup finishes.
     */
    fun isContentReady(): Boolean = liveInfo.value != null

    fun isViewerReady(): Boolean = liveInfoResponded

    /**
     * Needs PiP not switched off and stored info whose replay is available; no info gives false.
     */
    fun isPipPossible(): Boolean = !requestInfo.isOffFeaturePip() && liveInfo.value?.isReplayAvailable() == true

    fun getLiveStatus(): ShoppingLiveStatus? = dataStore.liveStatus.value

    /**
     * Forgets what was loaded, so the next startViewer loads the replay again.
     */
    fun reset() {
        // The producer's stored info is not cleared here, so isContentReady can stay true; a null
        // token helper makes the next error build a new one.
        pollingManager.releaseAllPolling()
        liveInfoResponded = false
        replayExtrasResponded = false
        actionOnlyOneHelper = null
    }

    /**
     * Data a web page in the modal web view sent back; parse errors are logged, not thrown.
     */
    fun onReceiveDataFromWeb(jsonString: String, callback: () -> Unit) {
        viewModelScope.launch(ReceiveDataExceptionHandler(CoroutineExceptionHandler)) {
            handleReceivedWebData(jsonString, this@ShoppingLiveViewerReplayViewModel, callback)
        }
    }

    /**
     * Neither request waits for the other, and their results may arrive in either order.
     */
    fun startViewer() {
        requestLiveInfo()
        requestReplayExtras()
    }

    fun stopViewer() {
        pollingManager.releaseAllPolling()
    }

    /**
     * Tells the polling manager whether this page is the selected one.
     */
    fun setViewerActive(value: Boolean) {
        pollingManager.updatePageSelected(value)
    }

    /**
     * Besides polling, deactivation emits a mute event for the view.
     */
    override fun onActiveChanged(value: Boolean) {
        super.onActiveChanged(value)
        pollingManager.updatePageSelected(value)
        if (!value) muteEventFlow.tryEmit(Unit)
    }

    /**
     * With no collector the emission is dropped, and with a collector one event can wait in the
     * buffer, so tryEmit does not suspend.
     */
    private val muteEventFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * The page was deselected: the view mutes the replay's player.
     */
    val muteEvent: SharedFlow<Unit> get() = muteEventFlow

    /**
     * The replay's status for the PiP window.
     */
    val statusEvent: LiveData<ShoppingLiveStatus?> get() = dataStore.liveStatus

    /**
     * The pager shows only for a status with isLiveDrawerEnabled(); null gives false.
     */
    val pagerVisibleEvent: LiveData<Boolean> = dataStore.liveStatus.map { it?.isLiveDrawerEnabled() == true }

    /**
     * The sound-on button shows while the replay is muted.
     */
    val pagerDimEvent: LiveData<Boolean> get() = dataStore.mutedData

    /**
     * Holds no value until setSwipeGuideVisible is first called.
     */
    private val placeholderData = MutableLiveData<Boolean>()

    /**
     * The swipe guide (placeholder) shows while setSwipeGuideVisible(true) holds.
     */
    val placeholderEvent: LiveData<Boolean> get() = placeholderData

    fun setSwipeGuideVisible(value: Boolean) {
        placeholderData.value = value
    }

    fun applyConfigurationChanged(isLandscape: Boolean) {
        // changeOrientation runs in viewModelScope, so it is cancelled if the view model is
        // cleared first.
        viewModelScope.launch { dataStore.changeOrientation(isLandscape) }
    }
    // endregion

    // region requests
    private fun requestLiveInfo() {
        val liveId = getLiveId()
        val requestData = "liveId=$liveId > ${requestInfo.getViewerInfoString()}"
        ShoppingLiveViewerLogger.info(TAG, "API 요청 - $TAG > requestLiveInfo() > $requestData")
        // The result callbacks get requestData so each outcome can be logged with the same live id
        // and viewer info; a missing tr is sent as empty.
        requestScope.requestApi(
            action = { repository.fetchLiveInfo(liveId, requestInfo.getTr().orEmpty()) },
            onSuccess = ShoppingLiveViewerReplayViewModelRequestLiveInfo2(requestData, this),
            onFailure = ShoppingLiveViewerReplayViewModelRequestLiveInfo3(requestData, this),
            onCancel = ShoppingLiveViewerReplayViewModelRequestLiveInfo4(requestData),
        )
    }

    /**
     * A replay whose info carries no playback gets it from its video id first.
     */
    fun applyLiveInfo(liveInfoResult: ShoppingLiveViewerLiveInfoResult) {
        // Example: a result with null playback and a non-empty vid waits for the HLS lookup, whose
        // success callback gets this same result; a null or empty vid, or any playback present, is
        // stored right away.
        liveInfoResponded = true
        val vid = liveInfoResult.vid
        if (liveInfoResult.playback == null && !vid.isNullOrEmpty()) {
            requestVideoHlsUrl(vid, liveInfoResult)
        } else {
            handleLiveInfoResult(liveInfoResult)
        }
    }

    private fun requestVideoHlsUrl(vid: String, liveInfoResult: ShoppingLiveViewerLiveInfoResult) {
        val requestData = "vid=$vid > ${requestInfo.getViewerInfoString()}"
        // The HLS lookup keys only on vid; its success callback carries the original live info so
        // the playback can be added before storing.
        requestScope.requestApi(
            action = { repository.fetchVideoPlayBack(vid) },
            onSuccess = RequestVideoHlsUrlSuccess(requestData, this, liveInfoResult),
            onFailure = RequestVideoHlsUrlFailure(requestData),
            onCancel = RequestVideoHlsUrlCancel(requestData),
        )
    }

    fun handleLiveInfoResult(liveInfoResult: ShoppingLiveViewerLiveInfoResult) {
        // The store step comes before requestPv, which returns without a request while
        // liveInfo.value is null.
        dataStore.setReplayLiveInfo(liveInfoResult)
        if (liveInfoResult.isInitReplayPlayer()) {
            // Player info is built only when the result asks to start the replay player, and a
            // null from shoppingLivePlayerInfoOf skips it.
            shoppingLivePlayerInfoOf(liveInfoResult, true)?.let { viewModelScope.launch { dataStore.onPlayerInfo(it) } }
        }
        pollingManager.changeLiveInfo(liveInfoResult)
        requestPv(false)
    }

    private fun requestReplayExtras() {
        val liveId = getLiveId()
        val requestData = "liveId=$liveId > ${requestInfo.getViewerInfoString()}"
        // Runs beside the live info request with the same live id and tr.
        requestScope.requestApi(
            action = { repository.fetchReplayExtras(liveId, requestInfo.getTr().orEmpty()) },
            onSuccess = ShoppingLiveViewerReplayViewModelRequestReplayExtras2(requestData, this),
            onFailure = ShoppingLiveViewerReplayViewModelRequestReplayExtras3(requestData, this),
            onCancel = ShoppingLiveViewerReplayViewModelRequestReplayExtras4(requestData),
        )
    }

    /**
     * Reports the page view of the replay. isRetry marks the call made after an external token
     * was renewed.
     */
    fun requestPv(isRetry: Boolean) {
        // Without stored info nothing is sent; a null statUniqueId or status is sent as an empty
        // string.
        val liveInfoResult = liveInfo.value ?: return
        val liveId = getLiveId()
        val requestData = "liveId=$liveId, isRetry=$isRetry > ${requestInfo.getViewerInfoString()}"
        requestScope.requestApi(
            action = {
                repository.sendPageView(
                    liveId = liveId,
                    from = requestInfo.getFrom().orEmpty(),
                    replay = true,
                    srk = requestInfo.getSrk(),
                    statUniqueId = liveInfoResult.statUniqueId.orEmpty(),
                    status = liveInfoResult.status?.name.orEmpty(),
                    viewerServiceId = ShoppingLiveViewerSdkConfigsManager.getViewerServiceId(),
                    eventBroadcast = false,
                )
            },
            onSuccess = ShoppingLiveViewerReplayViewModelRequestPv2(requestData),
            onFailure = ShoppingLiveViewerReplayViewModelRequestPv3(requestData, this),
            onCancel = ShoppingLiveViewerReplayViewModelRequestPv4(requestData),
        )
    }

    /**
     * The polling tick calls this with collectDurationTime left false.
     */
    fun handleDelayedResult(collectDurationTime: Boolean = false, replayTime: Long) {
        requestDt(collectDurationTime, replayTime)
    }

    /**
     * Reports the watched time (replayTime, in milliseconds, sent in seconds).
     */
    fun requestDt(collectDurationTime: Boolean, replayTime: Long) {
        val liveInfoResult = liveInfo.value ?: return
        val liveId = getLiveId()
        // Milliseconds are cut to whole seconds, e.g. 125999 ms becomes 125.
        val durationTime = (replayTime / 1000L).toInt()
        val requestData = "liveId=$liveId, durationTime=$durationTime > ${requestInfo.getViewerInfoString()}"
        // The failure callback gets collectDurationTime and replayTime, so a retry can resend the
        // same numbers.
        requestScope.requestApi(
            action = {
                repository.sendDuration(
                    liveId = liveId,
                    durationTime = durationTime,
                    statUniqueId = liveInfoResult.statUniqueId.orEmpty(),
                    status = liveInfoResult.status?.name.orEmpty(),
                    viewerServiceId = ShoppingLiveViewerSdkConfigsManager.getViewerServiceId(),
                    collectDurationTime = collectDurationTime,
                )
            },
            onSuccess = LogDurationRequest(requestData, this),
            onFailure = ShoppingLiveViewerReplayViewModelRequestDt3(requestData, this, collectDurationTime, replayTime),
            onCancel = ShoppingLiveViewerReplayViewModelRequestDt4(requestData),
        )
    }

    internal fun setActionOnlyOneHelper(helper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>?) {
        actionOnlyOneHelper = helper
    }

    /**
     * In the external viewer an expired external token is renewed once and the request retried.
     */
    fun handleRetrofitError(error: RetrofitError, retry: () -> Unit) {
        // Outside the external viewer errors are ignored here. The first error after a reset
        // builds the helper around this error and this retry; later errors reuse it, so their own
        // error and retry are not the ones it holds.
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) return
        val helper = actionOnlyOneHelper ?: ShoppingLiveInvokeActionOnlyOneHelper<Unit> {
            ShoppingLiveViewerExternalTokenManager.requestExternalTokenIfExternalTokenError(error) { retry() }
        }.also { actionOnlyOneHelper = it }
        helper.invokeOnce(Unit)
    }

    fun showError(error: ShoppingLiveViewerError) {
        // The polling manager hears of the error before the dialog event is published.
        pollingManager.changeErrorInfo(error)
        errorData.value = error
    }
    // endregion

    // region web data
    fun handleWebMessage(result: ShoppingLiveViewerWebDataResult) {
        // A result without a message value leaves the last message in place.
        val message = result.message?.value ?: return
        agreementFailData.value = message
    }

    fun handleWebDataResult(result: ShoppingLiveViewerWebDataResult) {
        // Only a result carrying a navigate link opens a web view.
        val url = result.navigate?.link ?: return
        showWebView(ShoppingLiveViewerWebViewRequestInfo(url))
    }
    // endregion

    // region view actions
    fun getLiveId(): Long = requestInfo.getLiveId()

    fun getLoadingVisible(): LiveData<Boolean> = loadingVisibleData

    fun updateViewerCount(count: Long) {
        viewerCountData.postValue(count)
    }

    fun onLayerOpenClick() = setLayerOpened(true)

    fun setLayerOpened(opened: Boolean) {
        layerOpenedData.value = opened
    }

    fun setCommentVisible(visible: Boolean) {
        commentVisibleState.value = visible
    }

    /**
     * Each click flips the comment panel's visibility.
     */
    fun onCommentClick() = setCommentVisible(!commentVisibleState.value)

    fun onAllQueryClick() = setLayerOpened(true)

    fun onPipClick() {
        // Clicks blocked by the base view model do not post the PiP event.
        if (isClickBlocked()) return
        EventBus.post(Events.ShowPip())
    }

    fun stopServiceLogo() {
        // A null value counts as false, so the first call sets it to true.
        titleSelectedData.value = titleSelectedData.value != true
    }

    fun onBackToShortClick() {
        // Only a request info with a return URL posts the change event.
        val url = requestInfo.getUrlIfReturnToShortClip() ?: return
        EventBus.post(Events.ChangeLive(url))
    }

    /**
     * The title opens the broadcaster's page in the expanded modal web view.
     */
    fun openModalWebView() {
        val url = liveInfo.value?.broadcasterEndUrl ?: return
        showModalWebView(
            ShoppingLiveViewerModalWebViewRequestInfo(
                viewType = ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                headerType = ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType(),
                url = url,
            )
        )
    }

    fun toggleOrientation() {
        // Asks for the opposite of the producer's current orientation; the view applies it.
        landscapeRequestData.value = !dataStore.isLandscape()
    }

    fun closeViewer() {
        EventBus.post(Events.FinishShoppingLiveViewer())
    }

    fun onFlickRight() = setLayerOpened(true)
    // endregion

    // region player events
    override fun onStateChanged(state: PrismPlayer.State) {
        // Every state other than PLAYING, buffering included, reports false.
        playingState.value = state == PrismPlayer.State.PLAYING
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        overlayVisibilityData.value = visible
    }

    /**
     * Only the position is kept; duration is ignored.
     */
    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        replayTime = currentPosition
    }
    // endregion

    override fun onCleared() {
        // Polling stops before the base class clears its scopes.
        pollingManager.releaseAllPolling()
        super.onCleared()
    }

    // region read by ShoppingLiveViewerFullTypeView
    private val pipPermissionEventData = MutableLiveData<Unit>()
    val pipPermissionEvent: LiveData<Unit> get() = pipPermissionEventData

    private val pauseViewerData = MutableLiveData<Unit>()
    val pauseViewerEvent: LiveData<Unit> get() = pauseViewerData

    private val keyboardData = MutableLiveData<ShoppingLiveViewerKeyboardHelper.KeyboardVisibility>()
    internal val keyboardEvent: LiveData<ShoppingLiveViewerKeyboardHelper.KeyboardVisibility> get() = keyboardData

    // An opened layer opens the end drawer (no category).
    val layerTitle: LiveData<String?> = MediatorLiveData<String?>().apply {
        // Opening the layer sets null; closing it leaves the last value, and before any opening
        // there is no value.
        addSource(layerOpenedData) { if (it) value = null }
    }

    private val requestInfoData2 = MutableLiveData<ShoppingLiveViewerRequestInfo>()
    val requestInfoEvent2: LiveData<ShoppingLiveViewerRequestInfo> get() = requestInfoData2

    /**
     * Closing the drawer closes the layer; opening it changes nothing.
     */
    fun setDrawerSlided(isDrawerSlided: Boolean) {
        if (!isDrawerSlided) setLayerOpened(false)
    }

    fun updateRequestInfo(requestInfo: ShoppingLiveViewerRequestInfo) = notifyChangeViewerUrl(requestInfo)
    // endregion
}
