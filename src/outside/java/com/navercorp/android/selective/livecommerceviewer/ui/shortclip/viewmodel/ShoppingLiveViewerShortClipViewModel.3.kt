/*
 * Decides what the short-clip viewer screen shows and when the player may start, by reading the
 * clip producer's state, the status object and the SDK configs in a set of visibility checks.
 * MediatorLiveData fields (badge, fixed-notice visibility) register several sources so that any
 * change to one input re-runs the full check. initCollectors starts coroutines in viewModelScope
 * that route reload, retry, product-list and opened-state changes to handlers. Hot-deal and coupon
 * flows are merged into one nullable badge StateFlow, and the share URL prefers a
 * service-configured scheme over a built end URL. The init methods add sources to these fields, so
 * the fields must be assigned before those methods run.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipNoticeResult
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendQueryParam
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toStateFlow
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerExternalServiceIdErrorHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.isLocked
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.isTransitioning
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Implements the data-update, polling, player, UI, lifecycle, network and before-start callback
 * interfaces, so one object receives all of those callbacks and can feed them into the visibility
 * checks below.
 */
class ShoppingLiveViewerShortClipViewModel : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerShortClipPollingManagerListener, EventListener, UiEventListener,
    DefaultLifecycleObserver, NetWorkCallbackListener, IShoppingLiveViewerBeforeStartingCallback {

    companion object {
        private val TAG = ShoppingLiveViewerShortClipViewModel::class.java.simpleName

        private const val LARGE_LIKE_RATIO = 0.5119f
        private const val SMALL_LIKE_RATIO = 0.3935f
    }

    /**
     * Holds the text for the info layer; an empty or null value hides the message in
     * isInfoMessageVisible unless forced.
     */
    private val infoMessage: MutableLiveData<String>
    private val badge: MediatorLiveData<ShoppingLiveViewerBadge>
    private val isKeyboardShown: LiveData<Boolean>
    private val isPlayRequested: MutableLiveData<Boolean>
    /**
     * Source of the pinned notice; only its trimmed message is checked for text.
     */
    private val fixedNotice: LiveData<ShoppingLiveViewerShortClipNoticeResult>
    private val fixedNoticeVisible: MediatorLiveData<Boolean>

    /**
     * A null status counts as visible here because isNullOrTrue is used, whereas the other checks
     * compare with == true and so hide on a null status.
     */
    private fun isFixedNoticeVisible(): Boolean {
        return hasText(fixedNotice.value?.trimmedMessage)
                && status?.isFixedNoticeVisible().isNullOrTrue()
                && !shortClipProducer().isFullScreen()
                && !shortClipProducer().isClearMode()
    }

    private fun isCommentVisible(): Boolean {
        return !shortClipProducer().isFullScreen()
                && status?.isCommentVisible() == true
                && ShoppingLiveViewerSdkUiConfigsManager.isCommentEnable()
                && !shortClipProducer().isClearMode()
    }

    // 플레이어를 시작할 수 있는 상태인지 확인한다.
    private fun canStartPlayer(): Boolean {
        // Every one of these conditions must hold; a null isViewResumed value counts as not
        // resumed, and the pager must be locked, not just idle.
        return ShoppingLivePrismPlayerManager.isPlayerAvailable()
                && !isTransitioning()
                && !shortClipProducer().isPaused()
                && !shortClipProducer().isCompleted()
                && shortClipProducer().isPlayerPrepared()
                && !shortClipProducer().isPipMode()
                && shortClipProducer().isViewResumed.value.isTrue()
                && shortClipProducer().isCurrentItem()
                && isLocked()
    }

    private fun isDescriptionVisible(): Boolean {
        // A null description returns false before any other check runs.
        val description = shortClipProducer().descriptionText.value ?: return false
        return hasText(description)
                && !shortClipProducer().isFullScreen()
                && status?.isDescriptionVisible() == true
                && !shortClipProducer().isClearMode()
    }

    /**
     * Unlike the other checks this ignores clear mode, but it also turns the drawer off in PiP
     * mode and while the drawer is locked.
     */
    private fun isDrawerEnabled(): Boolean {
        return ShoppingLiveViewerSdkUiConfigsManager.isContentLayerRightEnable()
                && status?.isDrawerEnabled() == true
                && !shortClipProducer().isFullScreen()
                && !shortClipProducer().isPipMode()
                && !shortClipProducer().isDrawerLocked()
    }

    private fun isLikeVisible(): Boolean {
        return !shortClipProducer().isFullScreen()
                && status?.isLikeVisible() == true
                && !shortClipProducer().isClearMode()
    }

    private fun isProfileVisible(): Boolean {
        return !shortClipProducer().isFullScreen()
                && status?.isProfileVisible() == true
                && ShoppingLiveViewerSdkUiConfigsManager.isChannelProfileShow()
                && !shortClipProducer().isClearMode()
    }

    private fun isProductButtonVisible(): Boolean {
        // Does not consult status at all; it depends only on product availability, products being
        // present, full screen and clear mode.
        return shortClipProducer().isProductAvailable.value.isTrue()
                && hasProducts()
                && !shortClipProducer().isFullScreen()
                && !shortClipProducer().isClearMode()
    }

    /**
     * Both sources rebuild the whole badge with makeBadge, so a change in either the badge info or
     * the status yields a fresh value; MediatorLiveData only forwards source changes while it has
     * an active observer.
     */
    private fun initBadge() {
        badge.apply {
            addSource(shortClipProducer().badgeInfo) { value = makeBadge() }
            addSource(statusLiveData) { value = makeBadge() }
        }
    }

    private fun isShareVisible(): Boolean {
        // 외부 뷰어에서는 공유 설정이 켜져 있을 때만 노출한다.
        val isShareEnabled = !(ShoppingLiveViewerSdkConfigsManager.isExternalViewer()
                && !ShoppingLiveViewerSdkUiConfigsManager.isShareEnable())
        // isShareEnabled is false only when the viewer is external and sharing is disabled; an
        // in-app viewer shares regardless of the share setting.
        return !shortClipProducer().isFullScreen()
                && status?.isShareVisible() == true
                && !shortClipProducer().isClearMode()
                && isShareEnabled
    }

    private fun initCollectors() {
        // distinctUntilChanged runs on the nullable value before null is mapped to false, so
        // statuses giving null, false, false, true emit false, false, true: null and false are
        // distinct, so onOpenedStateChanged can receive false twice in a row.
        val isOpenedFlow = statusLiveData.asFlow()
            .map { it?.isOpened() }
            .distinctUntilChanged()
            .map { it.isTrue() }

        viewModelScope.run {
            launch {
                // filterNotNull drops empty event values, and collectLatest cancels any
                // still-running handler when a newer event arrives.
                shortClipProducer().reloadEvent.filterNotNull().collectLatest { onReloadEvent() }
            }
            launch {
                shortClipProducer().retryEvent.filterNotNull().collectLatest { onRetryEvent() }
            }
            // As a StateFlow this holds only distinct values, so onProductListExpandedChanged runs
            // once for the current value and then only on real changes.
            val isProductListExpanded =
                shortClipProducer().isProductListExpanded.toStateFlow(viewModelScope, false)
            launch {
                isProductListExpanded.filterNotNull().collectLatest { onProductListExpandedChanged() }
            }
            launch {
                isOpenedFlow.collectLatest { onOpenedStateChanged(it) }
            }
        }
    }

    private fun isInfoMessageVisible(): Boolean {
        val hasMessage = hasText(infoMessage.value)
        val isNotOpened = status?.isOpened().isFalse()
        val isKeyboardHidden = isKeyboardShown.value.isNullOrFalse()
        val isForced = isForcedVisible.value.isNullOrTrue()
        // && binds tighter than ||, so a forced state shows the layer even with an empty message
        // or while opened or typing.
        return hasMessage && isNotOpened && isKeyboardHidden || isForced
    }

    /**
     * The helper reports errors only through this listener, which stores them in viewerError.
     */
    private fun initExternalServiceIdErrorHelper(): ShoppingLiveViewerExternalServiceIdErrorHelper {
        return ShoppingLiveViewerExternalServiceIdErrorHelper(object :
            ShoppingLiveViewerExternalServiceIdErrorHelper.Listener {
            override fun onError(error: ShoppingLiveViewerError) {
                viewerError = error
            }
        })
    }

    private fun isInfoLayerVisible(): Boolean {
        val isNotOpened = status?.isOpened().isFalse()
        val isKeyboardHidden = isKeyboardShown.value.isNullOrFalse()
        val isForced = isForcedVisible.value.isNullOrTrue()
        // Same precedence as the info message: isForced alone is enough to return true.
        return isNotOpened && isKeyboardHidden || isForced
    }

    /**
     * All four sources re-run the same full check and write the result to isFixedNoticeShown
     * rather than assigning the mediator's value directly.
     */
    private fun initFixedNoticeVisible() {
        fixedNoticeVisible.apply {
            addSource(fixedNotice) { isFixedNoticeShown = isFixedNoticeVisible() }
            addSource(statusLiveData) { isFixedNoticeShown = isFixedNoticeVisible() }
            addSource(isForcedVisible) { isFixedNoticeShown = isFixedNoticeVisible() }
            addSource(shortClipProducer().isDrawerExpanded) { isFixedNoticeShown = isFixedNoticeVisible() }
        }
    }

    private fun isTitleVisible(): Boolean {
        val title = shortClipProducer().titleText.value ?: return false
        return hasText(title)
                && !shortClipProducer().isFullScreen()
                && status?.isTitleVisible() == true
                && !shortClipProducer().isClearMode()
    }

    /**
     * combine emits only after every input has emitted once, and LiveData.asFlow emits only once a
     * value is set, so the result stays null until all producer sources have values.
     */
    private fun initHotDealOrCouponBadgeInfo(): StateFlow<ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo?> {
        val isBadgeVisible = combine(
            shortClipProducer().isProductListExpanded.asFlow(),
            shortClipProducer().isDrawerExpanded.asFlow()
        ) { isProductListExpanded, isDrawerExpanded ->
            !isProductListExpanded.isTrue() && !isDrawerExpanded.isTrue()
        }
        // The same hot-deal flow feeds both the hot-deal badge and the coupon suppression below.
        val hotDealInfo = shortClipProducer().hotDealInfo.asFlow()
        val hotDealBadgeInfo = hotDealInfo.map {
            ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo.ofHotDeal(it)
        }
        // A coupon survives only when the product list is non-null, neither panel is expanded, and
        // there is no hot deal; for example, a coupon with products loaded and both panels closed
        // gives the coupon badge, while opening the drawer gives null.
        val couponBadgeInfo = combine(
            combine(
                shortClipProducer().couponInfo.asFlow().map {
                    ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo.ofCoupon(it)
                },
                shortClipProducer().productList.asFlow().map { it != null },
                shortClipProducer().isProductListExpanded.asFlow().map { it.isTrue() },
                shortClipProducer().isDrawerExpanded.asFlow().map { it.isTrue() }
            ) { coupon, hasProducts, isProductListExpanded, isDrawerExpanded ->
                coupon.takeIf { hasProducts && !isProductListExpanded && !isDrawerExpanded }
            },
            hotDealInfo
        ) { coupon, hotDeal ->
            coupon.takeIf { hotDeal == null }
        }
        // The hot deal takes priority over the coupon, and any expanded panel hides both.
        return combine(isBadgeVisible, hotDealBadgeInfo, couponBadgeInfo) { isVisible, hotDeal, coupon ->
            if (isVisible) hotDeal ?: coupon else null
        }.stateIn(viewModelScope, null)
    }

    private fun makeShortClipShareUrl(): String {
        // 1. 숏클립 서비스 스킴 설정
        val schemeShareUrl =
            ShoppingLiveViewerSdkConfigsManager.getServiceShortClipShareUrl(shortClipId)

        // 2. 서비스 스킴 없을 떄는 기존 로직 사용
        fun makeNewShareUrl(): String {
            return ShoppingLiveViewerUrl.getShortClipEndUrl(shortClipId)
                .appendQueryParam(name = "fm", value = "shoppinglive")
                .appendQueryParam(name = "sn", value = "share")
                .appendQueryParam(name = "from", value = "share")
        }

        // A non-null configured scheme URL is used as is, without the fm, sn and from parameters
        // the fallback adds.
        val newShareUrl = schemeShareUrl ?: makeNewShareUrl()

        // The log line builds the end URL a second time just for display; it does not affect the
        // returned value.
        ShoppingLiveViewerLogger.log(
            TAG,
            "$TAG > makeShortClipShareUrl() >" +
                    " \nviewerRequestInfo?.url=${ShoppingLiveViewerSdkConfigsManager.getViewerRequestInfo()?.url}" +
                    ", \nShoppingLiveViewerUrl.getShortClipEndUrl(shortClipId) = ${ShoppingLiveViewerUrl.getShortClipEndUrl(shortClipId)}" +
                    ", \nnewShareUrl=$newShareUrl"
        )

        return newShareUrl
    }

    /**
     * A null isPlayRequested counts as not requested, so auto play also needs an explicit true
     * besides the current, undismissed item.
     */
    private fun isAutoPlayAvailable(): Boolean {
        return shortClipProducer().isCurrentItem()
                && !shortClipProducer().isDismissed()
                && isPlayRequested.value == true
    }
}
