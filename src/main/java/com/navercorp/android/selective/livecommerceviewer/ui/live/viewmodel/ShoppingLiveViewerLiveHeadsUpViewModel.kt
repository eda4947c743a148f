/*
 * Turns socket events, polling results and live-info updates into heads-up layers, filters them,
 * and shows them to the UI one at a time. Each candidate passes through filterHeadsUpLayer, which
 * checks global blocks, SDK UI config and per-type live settings, then joins a FIFO queue.
 * dequeueHeadsUpLayerIfNeeded publishes the head of the queue to headsUpLayer only while no layer
 * is marked as showing. The UI must call updateCurrentHeadsUpLayerShowing(false) when a layer
 * closes, or the queue stops moving. Three id sets keep notices from showing twice until
 * visibility is lost, which clears them along with the queue.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveSessionIoPromotionWinnerDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementFragmentStartType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveExternalProductSessionIoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveLiveBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerSocketGroupLiveCountResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerSocketGroupLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsType
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoAlmostSoldOutProductResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoProductRefreshResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoRepresentProductResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoShareRebateResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerLiveExtraNoticeResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerRealTimeStatusResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerSessionIoNoticeResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.utils.UrlUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveHeadsUpLayer
import com.navercorp.android.selective.livecommerceviewer.ui.common.agreement.ShoppingLiveViewerAgreementHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveHeadsUpProducer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.Queue

/**
 * Listens both as a socket listener and as a data-store update listener; most overrides just
 * forward to one chosen supertype, and the heads-up work lives in the notice, promotion, chat,
 * rebate, product, extra-result and live-info callbacks.
 */
class ShoppingLiveViewerLiveHeadsUpViewModel(
    private val dataStore: IShoppingLiveViewerLiveHeadsUpProducer
) : ShoppingLiveViewerBaseViewModel(), ShoppingLiveViewerSocketListener,
    IShoppingLiveViewerLiveDataUpdateListener {
    /**
     * Hands the constructor's data store to the base view model, so both share the same instance.
     */
    override fun getDataStore(): IShoppingLiveViewerLiveHeadsUpProducer = dataStore


    /**
     * Gate for the queue: while true, dequeueHeadsUpLayerIfNeeded leaves layers waiting. It is set
     * true when a layer is taken from the queue and set false by the UI through
     * updateCurrentHeadsUpLayerShowing.
     */
    private var isCurrentHeadsUpLayerShowing: Boolean = false
    /**
     * Set when a layer is dequeued and cleared on loss of visibility; in this class it is read
     * only for log output.
     */
    private var currentHeadsUpLayer: ShoppingLiveHeadsUpLayer? = null
    /**
     * Deferred dequeue action, stored when showing must wait and run once by
     * onShownStateChanged(false); a newer deferral replaces an older one.
     */
    private var onShownStateChanged: (() -> Unit)? = null
    /**
     * Makes PromotionBlind show once per blind period: set when that layer passes the filter,
     * cleared when live info reports the live is not blind or when visibility is lost.
     */
    private var isPromotionBlindNoticed = false

    /**
     * Resolved lazily from the data store on first use, and then kept for the life of the view
     * model.
     */
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy {
        dataStore.getViewerRequestInfo()
    }

    /**
     * Used to build promotion links and in every log line.
     */
    private val liveId: Long by lazy { viewerRequestInfo.getLiveId() }

    /**
     * These three LiveData values are taken from the data store on first access, so observers see
     * the data store's own streams.
     */
    val isLandscape: LiveData<Boolean> by lazy { dataStore.landscapeData }

    val isWriteChatMode: LiveData<Boolean> by lazy { dataStore.isWriteChatMode }

    val isPageSelected: LiveData<Boolean> by lazy { dataStore.isPageSelected() }

    /**
     * The single output the UI observes; both queued layers and the reward notice are published
     * here.
     */
    private val _headsUpLayer = MutableLiveData<ShoppingLiveHeadsUpLayer>()
    val headsUpLayer: LiveData<ShoppingLiveHeadsUpLayer> = _headsUpLayer

    private val repository: ShoppingLiveViewerLiveRepository by lazy {
        ShoppingLiveViewerLiveRepository()
    }

    /**
     * Adapter that gives the agreement helper what it needs: the request info, the landscape
     * check, API calls through the repository, and routes to close, web view and snack bar. Each
     * result is handed back to the helper with the same tag it passed in.
     */
    val agreementHelper: ShoppingLiveViewerAgreementHelper by lazy {
        ShoppingLiveViewerAgreementHelper(
            object: ShoppingLiveViewerAgreementHelper.IShoppingLiveViewerAgreementHelperViewModel {
                override val viewerRequestInfo: ShoppingLiveViewerRequestInfo
                    get() = this@ShoppingLiveViewerLiveHeadsUpViewModel.viewerRequestInfo

                override fun isExpandedView(): Boolean {
                    return dataStore.isLandscape()
                }

                // Success, failure and cancel each call back into agreementHelper with the
                // caller's tag, so the helper can match the answer to its own request.
                override fun requestAgreementIsAccepted(tag: String) {
                    requestScope.requestApi(
                        action = { repository.loadAgreementIsAccepted() },
                        onSuccess = { resultData ->
                            agreementHelper.onAgreementIsAccepted(tag, resultData)
                        },
                        onFailure = {
                            agreementHelper.onAgreementIsAcceptedFailed(tag, it)
                        },
                        onCancel = {
                            agreementHelper.onAgreementIsAcceptedCancelled(tag, it)
                        }
                    )
                }

                // The update runs through the repository with the given types; on success or
                // failure the helper also gets actionAfterAgreement, while on cancel it gets only
                // the tag and types.
                override fun requestNoneNaverAuthTypeAgreementUpdate(
                    tag: String,
                    types: Array<String>,
                    actionAfterAgreement: () -> Unit
                ) {
                    requestScope.requestApi(
                        action = { repository.updateNoneNaverAuthTypeAgreement(types) },
                        onSuccess = {
                            agreementHelper.onNoneNaverAuthAgreementUpdated(tag, types, actionAfterAgreement)
                        },
                        onFailure = {
                            agreementHelper.onNoneNaverAuthAgreementUpdateFailed(tag, types, actionAfterAgreement, it)
                        },
                        onCancel = {
                            agreementHelper.onNoneNaverAuthAgreementUpdateCancelled(tag, types, it)
                        }
                    )
                }

                // Closing the agreement flow goes to the base view model's login check.
                override fun closeAgreement() {
                    this@ShoppingLiveViewerLiveHeadsUpViewModel.requestLoginIfNeeded()
                }

                override fun showWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                    this@ShoppingLiveViewerLiveHeadsUpViewModel.showModalWebView(value)
                }

                override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                    this@ShoppingLiveViewerLiveHeadsUpViewModel.showSnackBar(value)
                }
            }
        )
    }

    /**
     * Waiting layers in arrival order; items leave only from dequeueHeadsUpLayerIfNeeded, and the
     * queue is cleared when visibility is lost.
     */
    private val headsUpLayerQueue: Queue<ShoppingLiveHeadsUpLayer> = LinkedList()

    /**
     * Ids already used per notice kind; null is a valid entry, so after one null-id notice of a
     * kind, later null-id notices of that kind are skipped. Socket and polling paths share a set:
     * an id 42 first shown by onNoticeAdded is skipped when a LAYER notice with id 42 arrives in
     * an extra result.
     */
    private val exposedSingleUseLayerIdSet = HashSet<Long?>()
    private val exposedMaintenanceLayerIdSet = HashSet<Long?>()
    private val exposedPopUpLayerIdSet = HashSet<Long?>()

    /**
     * Registers this view model with the data store before running the base initialize().
     */
    init {
        dataStore.addDataUpdateListener(this)
        initialize()
    }

    /**
     * Forwards to the IShoppingLiveViewerLiveDataUpdateListener implementation, naming it
     * explicitly with super<...>; the other pass-through overrides below follow the same pattern
     * for one chosen supertype.
     */
    override fun onLiveReset() {
        super<IShoppingLiveViewerLiveDataUpdateListener>.onLiveReset()
    }

    /**
     * Becoming visible offers the daily-data layer. Losing visibility resets the queue, the
     * showing flag, the blind flag and all three id sets, so the same notices can show again after
     * the next return.
     */
    override fun onVisibilityChanged(value: Boolean) {
        super.onVisibilityChanged(value)
        if (value) {
            enqueueDailyDataLayer()
        } else {
            exposedMaintenanceLayerIdSet.clear()
            exposedSingleUseLayerIdSet.clear()
            exposedPopUpLayerIdSet.clear()
            headsUpLayerQueue.clear()
            isCurrentHeadsUpLayerShowing = false
            currentHeadsUpLayer = null
            isPromotionBlindNoticed = false
        }
    }

    override fun onStopped() {
        super<ShoppingLiveViewerSocketListener>.onStopped()
    }

    /**
     * The local flag changes at once, while the data-store copy is written in a coroutine and may
     * lag. Passing false lets the next waiting layer out right away; passing true never dequeues,
     * so the call from the dequeue action cannot recurse.
     */
    fun updateCurrentHeadsUpLayerShowing(isCurrentHeadsUpLayerShowing: Boolean) {
        this.isCurrentHeadsUpLayerShowing = isCurrentHeadsUpLayerShowing
        viewModelScope.launch {
            dataStore.updateCurrentHeadsUpLayerShowing(isCurrentHeadsUpLayerShowing)
        }
        if (!isCurrentHeadsUpLayerShowing) {
            dequeueHeadsUpLayerIfNeeded()
        }
    }

    override fun onViewCountChanged(onViewCountChanged: Long) {
        super<ShoppingLiveViewerSocketListener>.onViewCountChanged(onViewCountChanged)
    }

    override fun setStateChanged(state: Boolean) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.setStateChanged(state)
    }

    override fun setPollingEnabled(state: Boolean) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.setPollingEnabled(state)
    }

    override fun onNoticeRemoved(notice: ShoppingLiveViewerSessionIoNoticeResult?) {
        super<ShoppingLiveViewerSocketListener>.onNoticeRemoved(notice)
    }

    /**
     * Waits WATCHING_REWARD_DELAY_MS and checks the reward flag only after the wait, so a flag
     * turned off during the delay stops the notice. This layer goes straight to headsUpLayer,
     * skipping the filter and queue and leaving the showing flag untouched.
     */
    override fun onUpdateShowWatchingRewardEvent(value: String) {
        viewModelScope.launch {
            delay(WATCHING_REWARD_DELAY_MS)
            if (!dataStore.isWatchingRewardEnabled) {
                return@launch
            }

            showHeadsUpLayer(
                value = ShoppingLiveHeadsUpLayer.RewardNotice(
                    message = value
                )
            )
        }
    }

    /**
     * Uses the maintenance id set, the same one showMaintenanceNotice uses. The id is recorded
     * before filtering, so a notice the filter drops is also not offered again until the sets are
     * cleared.
     */
    override fun onNoticeDeleted(noticeId: Long?, message: String?) {
        if (isExposedNotice(newNoticeId = noticeId, exposedNoticeIdSet = exposedMaintenanceLayerIdSet)) {
            return
        }

        addExposedMaintenanceId(noticeId = noticeId)

        viewModelScope.launch {
            filterHeadsUpLayer(
                ShoppingLiveHeadsUpLayer.MaintenanceNotice(
                    id = noticeId,
                    message = message,
                )
            )
        }
    }

    /**
     * Uses the single-use id set shared with showPollingNotice. The shown layer is a plain Notice
     * carrying the live's profile image, as read when the coroutine runs.
     */
    override fun onNoticeUpdated(noticeId: Long?, message: String?) {
        if (isExposedNotice(newNoticeId = noticeId, exposedNoticeIdSet = exposedSingleUseLayerIdSet)) {
            return
        }

        addExposedSingleUseId(noticeId = noticeId)

        viewModelScope.launch {
            filterHeadsUpLayer(
                ShoppingLiveHeadsUpLayer.Notice(
                    imageUrl = dataStore.liveInfoData.value?.profileUrl,
                    message = message,
                )
            )
        }
    }

    /**
     * Called only from onProductRefresh when the event carries an almost-sold-out product.
     */
    private fun showAlmostSoldOutLayer(event: ShoppingLiveSessionIoAlmostSoldOutProductResult) {
        // 외부 상품 표출 설정이 되어 있을 때에는 품절 임박 헤드업 레이어를 보이지 않는다.
        if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            return
        }

        // 일반
        val headsUpLayer =  ShoppingLiveHeadsUpLayer.OutOfStock(
            productName = event.name,
            imageUrl = event.image,
        )

        // Goes through the OutOfStock branch of the filter, which also checks the live setting for
        // sold-out-soon layers.
        filterHeadsUpLayer(headsUpLayer)
    }

    override fun setLiveFlag(flag: Boolean) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.setLiveFlag(flag)
    }

    override fun updatePromotions(result: ShoppingLivePromotionsResult) {
        super<IShoppingLiveViewerLiveDataUpdateListener>.updatePromotions(result)
    }

    override fun onLiveBanner(value: ShoppingLiveLiveBannerResult?) {
        super<ShoppingLiveViewerSocketListener>.onLiveBanner(value)
    }

    /**
     * Sets the value directly, so it must run on the main thread; observers are notified before
     * this returns.
     */
    private fun showHeadsUpLayer(value: ShoppingLiveHeadsUpLayer) {
        _headsUpLayer.value = value
    }

    override fun onLiveChatList(result: ShoppingLiveViewerLiveChatListResult?) {
        super<ShoppingLiveViewerSocketListener>.onLiveChatList(result)
    }

    /**
     * Only a hide event runs the deferred dequeue. The action is cleared after it runs, so each
     * deferral fires once, and show events leave it in place.
     */
    fun onShownStateChanged(isShown: Boolean) {
        if (!isShown) {
            onShownStateChanged?.invoke()
            onShownStateChanged = null
        }
    }

    override fun onNotice(notice: ShoppingLiveViewerSessionIoNoticeResult?) {
        super<ShoppingLiveViewerSocketListener>.onNotice(notice)
    }

    override fun onExternalProducts(result: ShoppingLiveExternalProductSessionIoResult) {
        super<ShoppingLiveViewerSocketListener>.onExternalProducts(result)
    }

    override fun onGroupLiveCount(value: ShoppingLiveViewerSocketGroupLiveCountResult) {
        super<ShoppingLiveViewerSocketListener>.onGroupLiveCount(value)
    }

    override fun onGroupLiveInfo(value: ShoppingLiveViewerSocketGroupLiveInfoResult) {
        super<ShoppingLiveViewerSocketListener>.onGroupLiveInfo(value)
    }

    override fun onLikeCountChanged(onLikeCountChanged: Long) {
        super<ShoppingLiveViewerSocketListener>.onLikeCountChanged(onLikeCountChanged)
    }

    override fun onBroadcast(value: ShoppingLiveSessionIoBroadcastResult) {
        super<ShoppingLiveViewerSocketListener>.onBroadcast(value)
    }

    override fun onVideoPlayBack(value: ShoppingLiveVideoPlayBackResult?) {
        super<ShoppingLiveViewerSocketListener>.onVideoPlayBack(value)
    }

    override fun onRealTimeStatus(value: ShoppingLiveViewerRealTimeStatusResult) {
        super<ShoppingLiveViewerSocketListener>.onRealTimeStatus(value)
    }

    override fun onRepresentProduct(value: ShoppingLiveSessionIoRepresentProductResult) {
        super<ShoppingLiveViewerSocketListener>.onRepresentProduct(value)
    }

    /**
     * Rebate notices have no id check, so every event is offered to the filter.
     */
    override fun onShareRebate(notice: ShoppingLiveSessionIoShareRebateResult) {
        viewModelScope.launch {
            filterHeadsUpLayer(
                ShoppingLiveHeadsUpLayer.RebateNotice(
                    rebateResult = notice,
                )
            )
        }
    }

    /**
     * Uses the pop-up id set, shared with LAYER notices from extra results.
     */
    override fun onNoticeAdded(noticeId: Long?, message: String?) {
        if (isExposedNotice(newNoticeId = noticeId, exposedNoticeIdSet = exposedPopUpLayerIdSet)) {
            return
        }

        addExposedPopUpId(noticeId = noticeId)

        viewModelScope.launch {
            filterHeadsUpLayer(
                ShoppingLiveHeadsUpLayer.Notice(
                    imageUrl = dataStore.liveInfoData.value?.profileUrl,
                    message = message,
                )
            )
        }
    }

    /**
     * Every reply event is offered, but the Chat branch of the filter keeps only replies whose
     * commentIdNo matches the signed-in user id.
     */
    override fun onReplyChat(replyChat: ShoppingLiveReplyChatSocketResult) {
        viewModelScope.launch {
            filterHeadsUpLayer(
                ShoppingLiveHeadsUpLayer.Chat(
                    replyChat = replyChat,
                )
            )
        }
    }

    /**
     * Only two request types continue: DEFAULT when heads-up is not blocked, and POLLING when
     * isPollingMode is exactly true. Any other type, or a null polling flag, ends here.
     */
    override fun updateExtraResult(
        value: ShoppingLiveExtraResult,
        requestParams: ShoppingLiveExtraRequestParams,
        isPollingMode: Boolean?,
        pollingModeStartTime: Long?
    ) {
        when (requestParams.type) {
            ShoppingLiveExtraRequestParamsType.DEFAULT-> {
                if (dataStore.isHeadsUpBlocked) {
                    return
                }
            }

            ShoppingLiveExtraRequestParamsType.POLLING -> {
                if (isPollingMode != true) {
                    return
                }
            }

            else -> return
        }

        // The recent-notice map is read under three fixed keys. The helpers run in this order, so
        // a response carrying both MAINTENANCE and LAYER notices queues the maintenance layer
        // first. Repeating the same response queues nothing new because the ids are already
        // recorded.
        val extraNotice = value.recentNotice
        extraNotice?.let {
            showPollingNotice(
                response = it,
                pollingMode = isPollingMode == true,
                pollingStartTime = pollingModeStartTime,
            )

            showMaintenanceNotice(response = it)

            showLayerExtraNotice(response = it)
        }
    }

    /**
     * PromotionBlind is checked on every live-info update so its flag can track blind changes,
     * while Adult is offered only on the first update.
     */
    override fun updateLiveInfo(
        value: ShoppingLiveViewerLiveInfoResult,
        isFirst: Boolean,
        from: String
    ) {
        filterHeadsUpLayer(ShoppingLiveHeadsUpLayer.PromotionBlind)

        if (isFirst) {
            filterHeadsUpLayer(ShoppingLiveHeadsUpLayer.Adult)
        }
    }

    /**
     * Events without an almost-sold-out product produce nothing.
     */
    override fun onProductRefresh(event: ShoppingLiveSessionIoProductRefreshResult) {
        viewModelScope.launch {
            event.almostSoldOutProduct?.also {
                showAlmostSoldOutLayer(it)
            }
        }
    }

    /**
     * A null promotion produces nothing; otherwise the layer links to the promotions URL for this
     * live.
     */
    override fun onPromotion(promotion: ShoppingLivePromotionDataResult?) {
        viewModelScope.launch {
            promotion ?: return@launch
            val link = ShoppingLiveViewerUrl.promotionsUrl(liveId, true)
            filterHeadsUpLayer(ShoppingLiveHeadsUpLayer.PromotionStart(link = link))
        }
    }

    /**
     * An event without an id ends the coroutine; any event with an id offers a
     * PromotionIsNotWinner layer linking to that winner page.
     */
    override fun onPromotionWinner(promotionResult: ShoppingLiveSessionIoPromotionWinnerDataResult) {
        viewModelScope.launch {
            val link = ShoppingLiveViewerUrl.promotionWinnerUrl(liveId, promotionResult.id ?: return@launch)
            filterHeadsUpLayer(ShoppingLiveHeadsUpLayer.PromotionIsNotWinner(link = link))
        }
    }

    /**
     * Acts only in polling mode with a known start time. The SINGLE_USE notice passes only when
     * isPastNoticeOnPollingMode returns a value for which isNullOrTrue does not hold, so a null
     * answer skips the notice.
     */
    private fun showPollingNotice(
        response: Map<String, ShoppingLiveViewerLiveExtraNoticeResult>,
        pollingMode: Boolean,
        pollingStartTime: Long?
    ) {
        if (!pollingMode || pollingStartTime == null) {
            return
        }

        val notice = response["SINGLE_USE"] ?: return
        val isPast = notice.isPastNoticeOnPollingMode(pollingStartTime = pollingStartTime)
        if (isPast.isNullOrTrue()) {
            return
        }

        if (isExposedNotice(newNoticeId = notice.id, exposedNoticeIdSet = exposedSingleUseLayerIdSet)) {
            return
        }

        addExposedSingleUseId(noticeId = notice.id)

        filterHeadsUpLayer(
            ShoppingLiveHeadsUpLayer.Notice(
                imageUrl = dataStore.liveInfoData.value?.profileUrl,
                message = notice.message
            )
        )
    }

    /**
     * Reads the MAINTENANCE entry again when building the layer; the values match notice.id and
     * notice.message from the same map.
     */
    private fun showMaintenanceNotice(response: Map<String, ShoppingLiveViewerLiveExtraNoticeResult>) {
        val notice = response["MAINTENANCE"] ?: return
        if (isExposedNotice(newNoticeId = notice.id, exposedNoticeIdSet = exposedMaintenanceLayerIdSet)) {
            return
        }

        addExposedMaintenanceId(noticeId = notice.id)

        filterHeadsUpLayer(
            ShoppingLiveHeadsUpLayer.MaintenanceNotice(
                id = response["MAINTENANCE"]?.id,
                message = response["MAINTENANCE"]?.message
            )
        )
    }

    /**
     * LAYER notices share the pop-up id set with socket-added notices and show as a plain Notice.
     */
    private fun showLayerExtraNotice(response: Map<String, ShoppingLiveViewerLiveExtraNoticeResult>){
        val notice = response["LAYER"] ?: return
        if (isExposedNotice(newNoticeId = notice.id, exposedNoticeIdSet = exposedPopUpLayerIdSet)) {
            return
        }

        addExposedPopUpId(noticeId = notice.id)

        filterHeadsUpLayer(
            ShoppingLiveHeadsUpLayer.Notice(
                imageUrl = dataStore.liveInfoData.value?.profileUrl,
                message = notice.message
            )
        )
    }

    /**
     * Same as onClickHeadsUpLayerLink, but does nothing while the data store blocks the modal web
     * view.
     */
    private fun openUrlWithHeader(
        url: String?,
        headerType: ShoppingLiveViewerModalWebViewHeaderType = ShoppingLiveViewerModalWebViewHeaderType.create()
    ) {
        if (dataStore.isModalWebViewBlocked) {
            return
        }

        onClickHeadsUpLayerLink(url, headerType)
    }

    /**
     * Logs, adds to the queue, and tries to show at once. A waiting layer comes out on a later
     * enqueue, or when the showing flag is set to false.
     */
    private fun enqueueHeadsUpLayer(headsUpLayer: ShoppingLiveHeadsUpLayer) {
        // These names serve only the log line below.
        val headsUpLayerName = headsUpLayer.javaClass.simpleName
        val lastHeadsUpLayerName = currentHeadsUpLayer?.javaClass?.simpleName
        ShoppingLiveViewerLogger.log(TAG, "$TAG > enqueueHeadsUpLayer > liveId=$liveId, headsUpLayer=$headsUpLayerName, lastHeadsUpLayer=$lastHeadsUpLayerName" +
                ", exposedSingleUseLayerIdSet = $exposedSingleUseLayerIdSet" +
                ", exposedMaintenanceLayerIdSet = $exposedMaintenanceLayerIdSet" +
                ", exposedPopUpLayerIdSet = $exposedPopUpLayerIdSet")

        // offer on a LinkedList always accepts, so the queue has no size limit.
        headsUpLayerQueue.offer(headsUpLayer)
        dequeueHeadsUpLayerIfNeeded()
    }

    /**
     * Public so the UI can open a layer's link directly. The URL is resolved, then cut to its
     * first space-separated URL. An empty input or no URL found ends with a log line only.
     */
    fun onClickHeadsUpLayerLink(
        url: String?,
        type: ShoppingLiveViewerModalWebViewHeaderType = ShoppingLiveViewerModalWebViewHeaderType.create()
    ) {
        if (url.isNullOrEmpty()) {
            ShoppingLiveViewerLogger.log(TAG, "$TAG > liveId=$liveId > onClickHeadsUpLayerLink() url isNullOrEmpty")
            return
        }

        val normalizedUrl = ShoppingLiveViewerUrl.resolveUrl(url)
        val validUrl = UrlUtils.findFirstUrlBySpace(normalizedUrl)

        ShoppingLiveViewerLogger.log(TAG, "${TAG} > onClickHeadsUpLayerLink() : liveId=$liveId, url=$normalizedUrl, validUrl=$validUrl")

        if (validUrl == null) {
            return
        }

        // The web view request waits 200 ms on viewModelScope, so it is dropped if the view model
        // is cleared first. It opens expanded in landscape and as a half view otherwise.
        viewModelScope.launch {
            delay(200)
            showModalWebView(
                info = ShoppingLiveViewerModalWebViewRequestInfo(
                    viewType = if (dataStore.isLandscape()) {
                        ShoppingLiveViewerModalWebViewType.ExpandedViewType
                    } else {
                        ShoppingLiveViewerModalWebViewType.HalfViewType
                    },
                    headerType = type,
                    url = validUrl,
                )
            )
        }
    }

    /**
     * Sends the click event before the agreement check, so it is counted whether or not the user
     * agrees.
     */
    fun onPromotionStartClick(headsUpLayer: ShoppingLiveHeadsUpLayer.PromotionStart) {
        ShoppingLiveViewerAceClient.sendNclicksEvent(
            event = ShoppingLiveViewerAceEvent.LIVE_LIVE_NEW_EVENT_NOTI
        )

        checkAgreement(headsUpLayer.link)
    }

    fun onPromotionNotWinnerClick(headsUpLayer: ShoppingLiveHeadsUpLayer.PromotionIsNotWinner) {
        ShoppingLiveViewerAceClient.sendNclicksEvent(
            event = ShoppingLiveViewerAceEvent.LIVE_LIVE_WIN_NCK_NOTI
        )

        checkAgreement(headsUpLayer.link)
    }

    /**
     * Both outcomes open the same link without a header. Agreeing goes through openUrlWithHeader
     * and its web-view block check. Declining opens the link after a delay and skips that check.
     */
    private fun checkAgreement(link: String) {
        agreementHelper.checkAgreement(
            startType = ShoppingLiveViewerAgreementFragmentStartType.PROMOTION,
            agreedAction = {
                this.openUrlWithHeader(
                    headerType = ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType(),
                    url = link
                )
            },
            declinedAction = {
                this.onClickHeadsUpLayerWithClosedDelay(link)
            },
            tag = TAG
        )
    }

    /**
     * Waits 500 ms before opening the link; viewModelScope drops the request if the view model is
     * cleared in that time.
     */
    private fun onClickHeadsUpLayerWithClosedDelay(link: String) {
        viewModelScope .launch {
            delay(500)
            onClickHeadsUpLayerLink(
                url =  link,
                type = ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType()
            )
        }
    }

    private fun addExposedMaintenanceId(noticeId: Long?) {
        exposedMaintenanceLayerIdSet.add(noticeId)
    }

    private fun addExposedPopUpId(noticeId: Long?) {
        exposedPopUpLayerIdSet.add(noticeId)
    }

    private fun addExposedSingleUseId(noticeId: Long?) {
        exposedSingleUseLayerIdSet.add(noticeId)
    }

    /**
     * The action rechecks the flag and queue when it runs, so a deferred action sees the queue as
     * it is at that moment, not when it was stored.
     */
    private fun dequeueHeadsUpLayerIfNeeded() {
        val action = {
            val isShowNextHeadsUpLayerAvailable = !isCurrentHeadsUpLayerShowing && headsUpLayerQueue.size > 0
            if (isShowNextHeadsUpLayerAvailable) {
                // Peek is used first, and poll comes after the showing flag is set. That way an
                // enqueue triggered while observers react to the new value waits in the queue
                // instead of showing at once.
                val headsUpLayer = headsUpLayerQueue.peek()!!
                updateCurrentHeadsUpLayerShowing(true)
                ShoppingLiveViewerLogger.log(
                    TAG, "$TAG > dequeueHeadsUpLayerIfNeeded > liveId=${liveId}, headsUpLayer=${headsUpLayer.javaClass.simpleName}" +
                            ", isShowNextHeadsUpLayerAvailable=$isShowNextHeadsUpLayerAvailable" +
                            ", exposedSingleUseLayerIdSet = $exposedSingleUseLayerIdSet" +
                            ", exposedMaintenanceLayerIdSet = $exposedMaintenanceLayerIdSet" +
                            ", exposedPopUpLayerIdSet = $exposedPopUpLayerIdSet"
                )

                currentHeadsUpLayer = headsUpLayer
                headsUpLayerQueue.poll()?.also { 
                    showHeadsUpLayer(it) 
                }
            }
        }
        // Showing is deferred only when the swipe guide has not been shown and no dialog is open;
        // in every other case the action runs now.
        if (!ShoppingLiveViewerPreferenceManager.isSwipeGuideShown() && !dataStore.isDialogShowing) {
            // 표출 동작은 다음 숨김 상태 변경 시점까지 미룬다.
            onShownStateChanged = action
        } else {
            action()
        }
    }

    /**
     * Plain set membership, with null treated as an ordinary id.
     */
    private fun isExposedNotice(newNoticeId: Long?, exposedNoticeIdSet: HashSet<Long?>): Boolean {
        // 이미 노출된 적이 있는 공지 레이어는 다시 표출되지 않아야 한다.
        if (exposedNoticeIdSet.contains(newNoticeId)) {
            return true
        }
        return false
    }

    /**
     * Offers the daily-data layer each time the view becomes visible, unless the primary flag is
     * set in preferences.
     */
    private fun enqueueDailyDataLayer() {
        val primaryFlag = ShoppingLiveViewerPreferenceManager.isPrimaryFlagSet()
        if (!primaryFlag) {
            filterHeadsUpLayer(ShoppingLiveHeadsUpLayer.DailyData)
        }
    }

    /**
     * Two global checks come first: the data store's heads-up block and the SDK UI config hide
     * rule. After that, each layer type has its own check against the live status.
     */
    private fun filterHeadsUpLayer(headsUpLayer: ShoppingLiveHeadsUpLayer) {
        if (dataStore.isHeadsUpBlocked) {
            return
        }

        if (ShoppingLiveViewerSdkUiConfigsManager.isHideHeadsUpLayer(headsUpLayer)) {
            return
        }

        // For Notice, OutOfStock and Chat, a null live status lets the layer through. For
        // PromotionStart and PromotionIsNotWinner, the isNullOrFalse check means a null status
        // drops it.
        val viewerCustomLiveSettings = dataStore.liveStatus.value
        when (headsUpLayer) {
            is ShoppingLiveHeadsUpLayer.Notice -> {
                if (viewerCustomLiveSettings != null && !viewerCustomLiveSettings.isNoticeHeadsUpLayerVisible()) {
                    return
                }
                // The data store is told about the notice here, after the checks and before
                // queueing.
                dataStore.showHeadsUp()
            }

            is ShoppingLiveHeadsUpLayer.OutOfStock -> {
                if (viewerCustomLiveSettings != null && !viewerCustomLiveSettings.isOutOfStockSoonVisible()) {
                    return
                }
            }

            is ShoppingLiveHeadsUpLayer.PromotionStart -> {
                if (viewerCustomLiveSettings?.isLiveOnAir().isNullOrFalse()) {
                    return
                }
            }

            is ShoppingLiveHeadsUpLayer.Chat -> {
                // A reply passes only if the setting allows reply chats, the user id is not blank,
                // and commentIdNo is non-empty and equals that user id.
                val userId = dataStore.userResultData.value?.userId
                if (viewerCustomLiveSettings != null && !viewerCustomLiveSettings.isReplyChatVisible()) {
                    return
                }

                if (userId.isNullOrBlank()) {
                    return
                }

                if (headsUpLayer.replyChat.commentIdNo.isNullOrEmpty()
                    || userId != headsUpLayer.replyChat.commentIdNo) {
                    return
                }
            }

            is ShoppingLiveHeadsUpLayer.PromotionBlind -> {
                // Both checks compare with false, so null live info or a null status passes them.
                // A non-blind live resets the once-only flag and drops the layer.
                if (dataStore.liveInfoData.value?.status?.isPromotionBlindHeadsUpVisible() == false) {
                    return
                }

                if (dataStore.liveInfoData.value?.isLiveBlind() == false) {
                    isPromotionBlindNoticed = false
                    return
                }
                // Dropped when the promotions data is missing or has no promotion. The flag is set
                // only after every check passes, so later calls are dropped until it is reset.
                if (dataStore.promotionsResultData.value?.hasPromotion().isNullOrFalse()) {
                    return
                }
                if (isPromotionBlindNoticed) {
                    return
                }
                isPromotionBlindNoticed = true
            }

            is ShoppingLiveHeadsUpLayer.PromotionIsNotWinner -> {
                if (viewerCustomLiveSettings?.isPromotionIsNotWinnerHeadsUpLayerVisible().isNullOrFalse()) {
                    return
                }
            }

            is ShoppingLiveHeadsUpLayer.Adult -> {
                // Shown only when live info reports an adult live; a missing value or false drops
                // it.
                val isAdultLive = dataStore.liveInfoData.value?.isAdultLive()
                if (isAdultLive.isNullOrFalse()) return
            }

            else -> {

            }
        }

        // Reached only by layers that passed the checks; types with no branch, such as DailyData,
        // RebateNotice and MaintenanceNotice, face only the two global checks.
        enqueueHeadsUpLayer(headsUpLayer)
    }

    companion object {
        /**
         * Delay in milliseconds between a reward event and its notice, during which the reward
         * flag can still change.
         */
        const val WATCHING_REWARD_DELAY_MS = 5000L
        private val TAG = ShoppingLiveViewerLiveHeadsUpViewModel::class.java.simpleName
    }
}
