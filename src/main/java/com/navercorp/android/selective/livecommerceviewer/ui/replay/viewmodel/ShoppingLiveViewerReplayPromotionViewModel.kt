/*
 * Tracks a replay's promotion events and whether the promotion button should show. Each time the
 * view becomes visible it fetches promotions for the viewer id, and each time it is hidden it
 * clears the stored result. A mediator recomputes one visibility flag from that result and seven
 * data store sources, and observers see it only when the flag changes. A click sends a
 * click-tracking event and, unless clicks are blocked, opens the promotions page in an expanded
 * modal web view. The init block must follow the field declarations, because the companion
 * extensions read those fields.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.asLiveData

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.common.promotion.IShoppingLiveViewerPromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataStore

internal class ShoppingLiveViewerReplayPromotionViewModel(
    private val dataStore: IShoppingLiveViewerReplayDataStore,
) : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerPromotionViewModel {

    companion object {
        private val TAG = ShoppingLiveViewerReplayPromotionViewModel::class.java.simpleName

        /**
         * Only the success callback of requestPromotion uses this, so a failed or cancelled fetch
         * never touches the stored result.
         */
        private fun ShoppingLiveViewerReplayPromotionViewModel.setPromotionsResult(
            promotionsResult: ShoppingLivePromotionsResult?,
        ) {
            this.promotionsResult.value = promotionsResult
        }

        private fun ShoppingLiveViewerReplayPromotionViewModel.setPromotionButtonVisible(visible: Boolean) {
            promotionButtonVisibilityMediator.value = visible
        }

        /**
         * The repository is created on first access, which is the first promotion request, and
         * then reused.
         */
        private val ShoppingLiveViewerReplayPromotionViewModel.repository: ShoppingLiveViewerReplayRepository get() = repositoryLazy.value

        /**
         * Read from the data store on first access and cached, so later changes to the store's
         * request info are not picked up here.
         */
        private val ShoppingLiveViewerReplayPromotionViewModel.viewerRequestInfo: ShoppingLiveViewerRequestInfo get() = viewerRequestInfoLazy.value

        // Recomputes the button visibility whenever any of the sources changes.
        private fun ShoppingLiveViewerReplayPromotionViewModel.initIsPromotionButtonVisible() {
            // Every listener ignores its event value and recomputes from the current value of all
            // sources. A change in any one source can therefore flip the flag. MediatorLiveData
            // only listens to sources while it has an active observer.
            promotionButtonVisibilityMediator.addSource(promotionsResult) { event ->
                setPromotionButtonVisible(canShowPromotionButton)
            }
            promotionButtonVisibilityMediator.addSource(dataStore.liveStatus) { event ->
                setPromotionButtonVisible(canShowPromotionButton)
            }
            promotionButtonVisibilityMediator.addSource(dataStore.replayMuted) { event ->
                setPromotionButtonVisible(canShowPromotionButton)
            }
            promotionButtonVisibilityMediator.addSource(dataStore.toggledData) { event ->
                setPromotionButtonVisible(canShowPromotionButton)
            }
            promotionButtonVisibilityMediator.addSource(dataStore.promotionBlocked) { event ->
                setPromotionButtonVisible(canShowPromotionButton)
            }
            promotionButtonVisibilityMediator.addSource(dataStore.replayVisible) { event ->
                setPromotionButtonVisible(canShowPromotionButton)
            }
            // This source is converted with asLiveData so the mediator can observe it, while
            // canShowPromotionButton reads its value directly.
            promotionButtonVisibilityMediator.addSource(dataStore.replayHighlight.asLiveData()) { event ->
                setPromotionButtonVisible(canShowPromotionButton)
            }
            promotionButtonVisibilityMediator.addSource(dataStore.landscapeData) { event ->
                setPromotionButtonVisible(canShowPromotionButton)
            }
        }

        /**
         * False while no fetch has succeeded, after the view is hidden (the result is null), or
         * when the events list is empty.
         */
        private val ShoppingLiveViewerReplayPromotionViewModel.isCouponEventExist: Boolean
            get() = !promotionsResult.value?.events.isNullOrEmpty()

        /**
         * The checks run in order and the first failing one hides the button. Null is treated
         * differently per source: a null promotionBlocked, toggledData or replayMuted passes, but
         * replayHighlight must be exactly true. Example: blocked null, one event, toggled null,
         * muted true, not yet shown, replayVisible false, highlight true, portrait gives true. The
         * same state with muted false gives false.
         */
        private val ShoppingLiveViewerReplayPromotionViewModel.canShowPromotionButton: Boolean
            get() {
                if (dataStore.promotionBlocked.value == true) {
                    return false
                }
                if (!isCouponEventExist) {
                    return false
                }
                if (dataStore.toggledData.value == false) {
                    return false
                }
                if (dataStore.replayMuted.value == false) {
                    return false
                }
                if (dataStore.isPromotionShown()) {
                    return false
                }
                if (dataStore.replayVisible.value.isTrue()) {
                    return false
                }
                if (dataStore.replayHighlight.value != true) {
                    return false
                }
                return !dataStore.isLandscape()
            }
    }

    /**
     * Kept as Lazy objects so the companion extension properties can reach the values through the
     * instance.
     */
    private val repositoryLazy = lazy { ShoppingLiveViewerReplayRepository() }
    private val viewerRequestInfoLazy = lazy { dataStore.getViewerRequestInfo() }

    /**
     * Null means no promotions are known: nothing fetched yet, the view hidden, or the server sent
     * a null result.
     */
    private val promotionsResult = MutableLiveData<ShoppingLivePromotionsResult>()

    private val promotionButtonVisibilityMediator = MediatorLiveData<Boolean>()
    /**
     * Observers get only real changes. If several sources fire in a row and each recompute yields
     * false, only the first false is delivered.
     */
    private val promotionButtonVisibleData = promotionButtonVisibilityMediator.distinctUntilChanged()

    /**
     * The order matters: initialize() runs first, and the mediator's sources are attached last.
     */
    init {
        initialize()
        initIsPromotionButtonVisible()
    }

    override fun onPromotionClick() {
        // The tracking event is sent before the click-block check, so blocked clicks are still
        // counted.
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_EVENT_BT)
        if (isClickBlocked()) {
            return
        }

        // isLive = false selects the replay form of the promotions URL for this viewer id.
        val url = ShoppingLiveViewerUrl.promotionsUrl(
            liveId = viewerRequestInfo.getViewerId(),
            isLive = false
        )

        showModalWebView(
            ShoppingLiveViewerModalWebViewRequestInfo(
                viewType = ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                headerType = ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType(),
                url = url,
            )
        )
    }

    /**
     * Hiding clears the result, and through the mediator that hides the button. Every show starts
     * a new fetch, so the list is rebuilt each time the view returns.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (!visible) {
            promotionsResult.value = null
            return
        }

        requestPromotion(viewerRequestInfo.getViewerId())
    }

    override val promotionButtonVisible: LiveData<Boolean>
        get() = promotionButtonVisibleData

    override fun getDataStore(): IShoppingLiveViewerReplayDataStore = dataStore

    private fun requestPromotion(liveId: Long) {
        // When promotion events are disabled in the SDK UI config, no request is made and the
        // result keeps its current value, which is null after a hide.
        if (!ShoppingLiveViewerSdkUiConfigsManager.isPromotionEventEnable) {
            return
        }

        Logger.log(
            TAG,
            "ShoppingLiveViewerLivePromotionViewModel > requestPromotion() > liveId = ${viewerRequestInfo.getLiveId()}"
        )

        // Only success stores the response. Failure and cancellation just log, so the button stays
        // as the last successful result allows.
        requestScope.requestApi(
            action = { repository.fetchPromotions(liveId) },
            onSuccess = { response: ShoppingLivePromotionsResult ->
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v1/promotions - $TAG > requestPromotion() : " +
                            "\n(1) 요청데이터 : liveId=$liveId" +
                            "\n(2) 응답데이터 : response=${response.toJsonString()}",
                )
                this.setPromotionsResult(response)
            },
            onFailure = { error: RetrofitError ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/promotions - $TAG > requestPromotion() : " +
                            "\n(1) 요청데이터 : liveId=$liveId" +
                            "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    error.throwable
                )
            },
            onCancel = { error: RetrofitError ->
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/promotions - $TAG > requestPromotion() : " +
                            "\n(1) 요청데이터 : liveId=$liveId" +
                            "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            }
        )
    }
}
