/*
 * Drives the recommendation popup offered when a live, replay or short clip viewer is closed. A
 * request method checks whether the popup may appear, then fetches a page of recommendations from
 * the live, replay or short clip repository. Each result is published through StateFlows: title,
 * subtitle, items and list/empty visibility. The first valid page also sends a show event, but
 * only when the preference manager does not yet report the viewer type as checked. Collectors on
 * the data store's status, web data and animation dialog flows hide the popup. Clicking an item
 * sends a recommend log first and then switches the viewer to the item's link.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.api.groostar.ShoppingLiveViewerGroostarRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupRecommendLogRequest
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupShortClipListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerFullDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataStore

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Which collectors run and which status is read depend on the data store's runtime type. The live,
 * replay and short clip views of the store are obtained with safe casts, so a store that lacks an
 * interface makes that view null instead of throwing.
 */
class ShoppingLiveViewerRecommendPopupViewModel(
    private val dataStore: IShoppingLiveViewerFullDataStore,
) : ShoppingLiveViewerBaseViewModel() {

    override fun getDataStore(): IShoppingLiveViewerFullDataStore = dataStore

    companion object {
        private val TAG = "ShoppingLiveViewerRecommendPopupViewModel"

        /**
         * Timeout passed to every recommend popup fetch. The click log request is sent without it.
         */
        private const val REQUEST_TIMEOUT_MS = 2_000L

        const val MAX_ITEM_COUNT = 4
    }

    /**
     * The repositories are created lazily, so a viewer only builds the ones its request path
     * actually touches.
     */
    private val liveRepository: ShoppingLiveViewerLiveRepository by lazy { ShoppingLiveViewerLiveRepository() }

    private val replayRepository: ShoppingLiveViewerReplayRepository by lazy { ShoppingLiveViewerReplayRepository() }

    private val shortClipRepository: ShoppingLiveViewerShortClipRepository by lazy { ShoppingLiveViewerShortClipRepository() }

    private val groostarRepository: ShoppingLiveViewerGroostarRepository by lazy { ShoppingLiveViewerGroostarRepository() }

    /**
     * Read from the data store once, on first access. The same reference is reused for every later
     * check and log line.
     */
    val viewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }

    /**
     * Recomputed on each access. It is null when the data store does not implement the live
     * interface.
     */
    private val liveDataStore
        get() = dataStore as? IShoppingLiveViewerLiveDataStore

    /**
     * The live store is checked before the replay store, so a store implementing both reports the
     * live status. Short clip stores give null here.
     */
    private val liveStatusSource
        get() = when {
            liveDataStore != null -> liveDataStore?.liveStatus
            replayDataStore != null -> replayDataStore?.liveStatus
            else -> null
        }

    private val currentLiveStatus
        get() = liveStatusSource?.value

    private val replayDataStore
        get() = dataStore as? IShoppingLiveViewerReplayDataStore

    private val shortClipDataStore
        get() = dataStore as? IShoppingLiveViewerShortClipDataStore

    private val shortClipStatusSource
        get() = shortClipDataStore?.shortClipStatus

    private val currentShortClipStatus
        get() = shortClipStatusSource?.value

    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title

    private val _subtitle = MutableStateFlow("")
    val subtitle: StateFlow<String> = _subtitle

    private val _items = MutableStateFlow<List<ShoppingLiveViewerItem<*>>>(listOf())
    val items: StateFlow<List<ShoppingLiveViewerItem<*>>> = _items

    /**
     * A SharedFlow with no replay, so an emission made while nothing collects is lost.
     * isRecommendPopupShowing keeps the latest state for readers that arrive later.
     */
    private val _showPopupEvents = MutableSharedFlow<Boolean>()
    val showPopupEvents: SharedFlow<Boolean> = _showPopupEvents

    private val _listVisible = MutableStateFlow(false)
    val listVisible: StateFlow<Boolean> = _listVisible

    private val _emptyVisible = MutableStateFlow(false)
    val emptyVisible: SharedFlow<Boolean> = _emptyVisible

    /**
     * Paging cursor copied from each valid response. A first-page request ignores it and sends no
     * key, so a stale cursor never leaks into a fresh load.
     */
    private var nextKey: String? = null

    /** Whether the popup is shown; the short clip close button dismisses it first. */
    private val _isRecommendPopupShowing = MutableStateFlow(false)
    val isRecommendPopupShowing: StateFlow<Boolean> = _isRecommendPopupShowing

    /**
     * Collectors start at construction, so a hide signal can reach setPopupShown(false) before any
     * popup request has been made.
     */
    init {
        initialize()
        initCollectors()
    }

    /**
     * When the request info reports neither live nor short clip, no hide collectors are started.
     */
    private fun initCollectors() {
        val requestInfo = viewerRequestInfo
        when {
            requestInfo.isLive() -> initLiveCollectors()
            requestInfo.isShortClip() -> initShortClipCollectors()
        }
    }

    private fun initLiveCollectors() {
        // If the store cannot be cast to the live interface, no live collectors are registered.
        val dataStore = liveDataStore ?: return

        // The LiveData status is collected as a flow. A null status is ignored, and any non-null
        // status that says the popup is not visible hides it.
        viewModelScope.launch {
            dataStore.liveStatus.asFlow().collectLatest { liveStatus ->
                if (liveStatus != null && !liveStatus.isRecommendPopupVisible()) {
                    setPopupShown(false)
                }
            }
        }

        viewModelScope.launch {
            // Any non-null web data event closes the popup, whatever its kind.
            dataStore.flowWebData().collectLatest { event ->
                if (event != null) {
                    setPopupShown(false)
                }
            }
        }

        viewModelScope.launch {
            // Any non-null animation dialog data hides the popup, so the dialog never appears
            // under it.
            dataStore.flowAnimDialog().collectLatest { animDialogData ->
                if (animDialogData != null) {
                    setPopupShown(false)
                }
            }
        }
    }

    private fun initShortClipCollectors() {
        // Returns without collecting when the store is not a short clip store or has no status
        // source.
        val shortClipStatus = shortClipStatusSource ?: return

        viewModelScope.launch {
            // isTrue treats a null flag as false. A non-null status whose visibility flag is null
            // or false therefore hides the popup.
            shortClipStatus.asFlow().collectLatest { status ->
                if (status != null && !status.isRecommendPopupVisible.isTrue()) {
                    setPopupShown(false)
                }
            }
        }
    }

    private fun setTitle(value: String) {
        _title.value = value
    }

    private fun setSubtitle(value: String) {
        _subtitle.value = value
    }

    private fun setItems(value: List<ShoppingLiveViewerItem<*>>) {
        _items.value = value
    }

    private fun setListVisible(isVisible: Boolean) {
        _listVisible.value = isVisible
    }

    private fun setEmptyVisible(isVisible: Boolean) {
        _emptyVisible.value = isVisible
    }

    /**
     * Items of any other type are ignored, so a mismatched click callback does nothing.
     */
    private fun onClickShortClip(item: ShoppingLiveViewerItem<*>) {
        val shortClipItem = item as? ShoppingLiveViewerRecommendPopupShortClipItem ?: return

        // The viewer switch is passed as afterAction and runs only once the log request finishes
        // with success or failure. A cancelled log request never switches the viewer.
        requestRecommendLog(
            ShoppingLiveViewerRecommendPopupRecommendLogRequest(
                section = "CLOSE_POPUP",
                actionType = "CLICK",
                recommendReason = shortClipItem.recommendReason,
                sourceType = "SHORTCLIP",
                sourceId = shortClipItem.shortclipId.toString(),
            )
        ) { changeViewer(shortClipItem.linkUrl, shortClipItem.productBridgeUrl) }
    }

    /**
     * The live counterpart of onClickShortClip. It logs with source type BROADCAST and the
     * broadcast id, then switches to the item's link.
     */
    private fun onClickLive(item: ShoppingLiveViewerItem<*>) {
        val recommendPopupItem = item as? ShoppingLiveViewerRecommendPopupItem ?: return

        requestRecommendLog(
            ShoppingLiveViewerRecommendPopupRecommendLogRequest(
                section = "CLOSE_POPUP",
                actionType = "CLICK",
                recommendReason = recommendPopupItem.recommendReason,
                sourceType = "BROADCAST",
                sourceId = recommendPopupItem.broadcastId.toString(),
            )
        ) { changeViewer(recommendPopupItem.linkUrl, recommendPopupItem.productBridgeUrl) }
    }

    /**
     * A null or blank viewer URL only logs a warning. In that case no analytics event is sent and
     * no viewer change is requested.
     */
    private fun changeViewer(viewerUrl: String?, productUrl: String?) {
        if (viewerUrl.isNullOrBlank()) {
            ShoppingLiveViewerLogger.warn(
                TAG,
                "$TAG > changeViewer viewerUrl error > " +
                        "viewerId:${viewerRequestInfo.getViewerId()} > viewerUrl:$viewerUrl, productUrl:$productUrl"
            )
            return
        }

        // Sent only after the URL check passes. One close-recommendation event is passed each for
        // live, replay and short clip.
        ShoppingLiveViewerAceClient.sendByLiveState(
            liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_CLOSE_RECOM,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_CLOSE_RECOM,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_CLOSE_RECOM,
        )

        // The product link may be null. It is passed along with the viewer URL as a new request.
        notifyChangeViewerUrl(
            requestInfo = ShoppingLiveViewerRequestInfo(
                url = viewerUrl,
                productLink = productUrl,
            )
        )
    }

    /**
     * If the first page fails, the popup was never shown, so the viewer is closed directly.
     * If a later page fails, the open popup stays and only a snackbar is shown.
     */
    private fun handleFailure(isFirst: Boolean) {
        if (isFirst) {
            notifyCloseContentLayer()
        } else {
            val snackBarInfo = ShoppingLiveViewerSnackBarInfo(
                message = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_recommend_popup_refresh_error),
                resId = R.drawable.ic_shopping_live_viewer_snackbar_error,
            )
            showSnackBar(snackBarInfo)
        }
    }

    private fun updateHeader(
        title: String?,
        subtitle: String?,
        nextKey: String?,
        isFirst: Boolean,
    ) {
        // The list is hidden only for a first page that comes without a next key.
        val hasNext = !isFirst || nextKey != null
        // A null title or subtitle leaves the previously shown text in place instead of clearing
        // it.
        title?.also { setTitle(it) }
        subtitle?.also { setSubtitle(it) }
        setListVisible(hasNext)
        setEmptyVisible(!hasNext)
    }

    /**
     * The StateFlow changes at once. The event is emitted from a launched coroutine, so it reaches
     * collectors after this call returns.
     */
    private fun updateShowRecommendPopup(isShow: Boolean) {
        _isRecommendPopupShowing.value = isShow
        viewModelScope.launch {
            _showPopupEvents.emit(isShow)
        }
    }

    /**
     * Chooses the short clip or live/replay path from the request info and asks for a non-first
     * page with the stored cursor. The same gating checks still run, and they can refuse the
     * request.
     */
    fun loadNextPopupPage() {
        if (viewerRequestInfo.isShortClip()) {
            requestShortClipRecommendPopup(isFirst = false)
        } else {
            requestRecommendPopup(isFirst = false)
        }
    }

    /**
     * Returns true once the request is launched and false when gating refuses it. The result
     * arrives later through onSuccess or onFailure, so true does not mean the popup will show.
     */
    fun requestRecommendPopup(isFirst: Boolean): Boolean {
        val requestInfo = viewerRequestInfo
        val viewerType = requestInfo.getViewerType().viewerType
        val liveId = requestInfo.getLiveId()
        val isRelatedLive = requestInfo.isRelatedLive()
        // The preference check applies only to the first request. Later pages skip it, because the
        // first successful page has already marked the viewer type as shown.
        val isRecommendPopupShown =
            isFirst && ShoppingLiveViewerPreferenceManager.isViewerTypeChecked(viewerType)
        val isContentLayerCloseEnable = ShoppingLiveViewerSdkUiConfigsManager.isContentLayerCloseEnable

        // Any viewer that is not live or replay is refused here. Live and replay also need a
        // visible-popup status, portrait orientation, a non-related live and content-layer close
        // enabled.
        val isShow = if (requestInfo.isLiveOrReplay()) {
            currentLiveStatus?.isRecommendPopupVisible().isTrue() &&
                    !dataStore.isLandscape() && !isRelatedLive &&
                    !isRecommendPopupShown &&
                    isContentLayerCloseEnable
        } else false

        if (!isShow) {
            ShoppingLiveViewerLogger.debug(
                TAG,
                "$TAG > requestRecommendPopup > liveId:$liveId, isShow:$isShow, " +
                        "isLiveOrReplay:${requestInfo.isLiveOrReplay()}, " +
                        "isRecommendPopupVisible:${currentLiveStatus?.isRecommendPopupVisible()}, " +
                        "isLandscape:${dataStore.isLandscape()}, isRelatedLive:$isRelatedLive, " +
                        "isRecommendPopupShown:$isRecommendPopupShown, " +
                        "isContentLayerCloseEnable:$isContentLayerCloseEnable"
            )
            return false
        }

        // Endpoint label used only in log messages. It is not sent with the request.
        val originInfo = if (requestInfo.isLive()) {
            "v1/broadcast/{id}/lives/recommend-popup"
        } else {
            "v1/broadcast/{id}/replays/recommend-popup"
        }
        // A local value that shadows the field, so the request and its log line use the same key
        // even if the field changes meanwhile.
        val nextKey = if (isFirst) null else nextKey
        val logInfo = "liveId=$liveId, externalServiceId=${requestInfo.getExternalServiceId()}, nextKey=$nextKey"

        viewModelScope.requestApiWithFlow(
            action = {
                if (requestInfo.isLive()) {
                    // The live repository gets an empty string for a missing key, while the replay
                    // repository below receives the key as is, possibly null.
                    liveRepository.recommendPopupFlow(
                        liveId = liveId,
                        nextKey = nextKey.orEmpty(),
                        timeout = REQUEST_TIMEOUT_MS,
                    )
                } else {
                    replayRepository.fetchRecommendPopup(
                        liveId = liveId,
                        nextKey = nextKey,
                        timeout = REQUEST_TIMEOUT_MS,
                    )
                }
            },
            onSuccess = { result ->
                ShoppingLiveViewerLogger.debug(
                    TAG,
                    "$TAG > $originInfo > RequestApiState.Success > $logInfo"
                )

                onSuccessRequestRecommendPopup(result, isFirst)
            },
            onFailure = { throwable ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "$TAG > $originInfo > RequestApiState.Failure > $logInfo",
                    throwable.throwable
                )

                handleFailure(isFirst)
            },
            onCancel = {
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "$TAG > $originInfo > RequestApiState.Cancel > $logInfo"
                )
            },
        )
        return true
    }

    /**
     * The short clip version of the gate. It has no landscape or related-live checks, and its
     * return value means the same: true when a request was launched.
     */
    fun requestShortClipRecommendPopup(isFirst: Boolean): Boolean {
        val shortClipId = viewerRequestInfo.getShortClipId()
        // A null status or null flag counts as not visible once passed through isTrue below.
        val isRecommendPopupVisible = currentShortClipStatus?.isRecommendPopupVisible
        val isRecommendPopupShown =
            isFirst && ShoppingLiveViewerPreferenceManager.isViewerTypeChecked(
                ShoppingLiveViewerType.SHORT_CLIP.viewerType
            )
        val isContentLayerCloseEnable = ShoppingLiveViewerSdkUiConfigsManager.isContentLayerCloseEnable

        val isShow = isRecommendPopupVisible.isTrue() &&
                !isRecommendPopupShown &&
                isContentLayerCloseEnable

        if (!isShow) {
            ShoppingLiveViewerLogger.debug(
                TAG,
                "$TAG > requestShortClipRecommendPopup > liveId:$shortClipId, " +
                        "isShow:$isShow, isRecommendPopupVisible:$isRecommendPopupVisible, " +
                        "isRecommendPopupShown:$isRecommendPopupShown, " +
                        "isContentLayerCloseEnable:$isContentLayerCloseEnable"
            )
            return false
        }

        val nextKey = if (isFirst) null else nextKey
        val logInfo = "shortclipId=$shortClipId, externalServiceId=${viewerRequestInfo.getExternalServiceId()}, nextKey=$nextKey"

        viewModelScope.requestApiWithFlow(
            action = {
                shortClipRepository.fetchRecommendPopupShortClips(
                    shortClipId = shortClipId,
                    nextKey = nextKey.orEmpty(),
                    timeout = REQUEST_TIMEOUT_MS,
                )
            },
            onSuccess = { result ->
                ShoppingLiveViewerLogger.debug(
                    TAG,
                    "$TAG > RequestApiState.Success > $logInfo"
                )

                onSuccessRequestShortClipRecommendPopup(result, isFirst)
            },
            onFailure = { throwable ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "$TAG > RequestApiState.Failure > $logInfo",
                    throwable.throwable
                )

                handleFailure(isFirst)
            },
            onCancel = {
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "$TAG > RequestApiState.Cancel > $logInfo"
                )
            },
        )
        return true
    }

    private fun onSuccessRequestRecommendPopup(
        response: ShoppingLiveViewerRecommendPopupListResult,
        isFirst: Boolean,
    ) {
        // An invalid response is handled like a network failure. On the first page the content
        // layer is closed; on a later page a snackbar is shown.
        if (!response.isValid()) {
            handleFailure(isFirst)
            return
        }

        updateHeader(response.label, response.subLabel, response.nextKey, isFirst)

        // Each page replaces the whole item list rather than appending to it.
        setItems(
            response.convertToShoppingLiveViewerItems { item -> onClickLive(item) }
        )
        // Stored only after a valid response, so a failed page leaves the previous cursor for the
        // next attempt.
        nextKey = response.nextKey
        // Only the first page triggers showing. Later pages update the content of a popup that is
        // already open.
        if (isFirst) {
            setPopupShown(true)
        }
    }

    /**
     * The short clip counterpart of onSuccessRequestRecommendPopup. Clicks are routed to
     * onClickShortClip.
     */
    private fun onSuccessRequestShortClipRecommendPopup(
        response: ShoppingLiveViewerRecommendPopupShortClipListResult,
        isFirst: Boolean,
    ) {
        if (!response.isValid()) {
            handleFailure(isFirst)
            return
        }

        updateHeader(response.label, response.subLabel, response.nextKey, isFirst)

        setItems(
            response.convertToShoppingLiveViewerItems { item -> onClickShortClip(item) }
        )
        nextKey = response.nextKey
        if (isFirst) {
            setPopupShown(true)
        }
    }

    private fun requestRecommendLog(
        request: ShoppingLiveViewerRecommendPopupRecommendLogRequest,
        afterAction: () -> Unit,
    ) {
        // Used only as a label in the log lines. For short clip viewers it holds the short clip
        // id.
        val liveId = if (viewerRequestInfo.isLiveOrReplay()) viewerRequestInfo.getLiveId() else viewerRequestInfo.getShortClipId()

        // afterAction runs on both success and failure, so navigation never depends on the log
        // request reaching the server.
        viewModelScope.requestApiWithFlow(
            action = { groostarRepository.recommendPopupLogFlow(request) },
            onSuccess = {
                ShoppingLiveViewerLogger.debug(
                    TAG,
                    "$TAG > RequestApiState.Success > liveId:$liveId, request:$request"
                )
                afterAction()
            },
            onFailure = { throwable ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "$TAG > RequestApiState.Failure > liveId:$liveId",
                    throwable.throwable
                )
                afterAction()
            },
            onCancel = {
                ShoppingLiveViewerLogger.warn(TAG, "$TAG > RequestApiState.Cancel > liveId:$liveId")
            },
        )
    }

    /**
     * Hiding always updates the state and emits false. Showing does nothing when the preference
     * manager already reports the viewer type as checked; otherwise it marks the type as shown and
     * then emits true. Example: a first call with true on an unchecked type emits true, and a
     * repeated call with true emits nothing if the preference then reads as checked.
     */
    fun setPopupShown(isShow: Boolean) {
        if (isShow) {
            val viewerType = viewerRequestInfo.getViewerType().viewerType
            // The preference write happens before the event is emitted, so a second show request
            // finds the type marked.
            if (!ShoppingLiveViewerPreferenceManager.isViewerTypeChecked(viewerType)) {
                ShoppingLiveViewerPreferenceManager.setViewerTypeShown(viewerType, true)
                updateShowRecommendPopup(true)
            }
        } else {
            updateShowRecommendPopup(false)
        }
    }
}
