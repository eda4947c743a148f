package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerLiveBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isLandscape
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponBannerViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponIconViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner.ShoppingLiveViewerEventBannerViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.setTransitioning
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay.ShoppingLiveViewerReplayPrismOverlayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.promotion.ShoppingLiveViewerPromotionViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerRollingBannerViewController
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerFullDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerLiveDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveHeaderViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveToolTipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveUserActionViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerLiveChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerLiveChatWriteViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.product.ShoppingLiveViewerLiveBottomProductViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRewardsViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel

class ShoppingLiveViewerFullTypeView : ShoppingLiveViewerView {
    /**
     * Computed once, on first read, as "<viewerType>:<videoId>"; later changes to either value are
     * not picked up.
     */
    override val screenName: String by lazy { "$viewerType:${viewerRequestInfo.liveInfo.videoId}" }

    private var dataStore: IShoppingLiveViewerFullDataStore? = null

    private var pagerFragment: ShoppingLiveViewerPagerFragment? = null

    private var pagerViewModel: ShoppingLiveViewerPagerViewModel? = null

    private var standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager? = null

    private var pipManager: ShoppingLiveViewerPipManager? = null

    private var liveViewController: ShoppingLiveViewerLiveViewController? = null

    private var liveHeaderViewController: ShoppingLiveViewerLiveHeaderViewController? = null

    private var liveChatListViewController: ShoppingLiveViewerLiveChatListViewController? = null

    private var recommendPopupViewModel: ShoppingLiveViewerRecommendPopupViewModel? = null

    private var liveChatViewModel: ShoppingLiveViewerLiveChatViewModel? = null

    private var liveMoreViewModel: ShoppingLiveViewerLiveMoreViewModel? = null

    private var liveHeadsUpViewModel: ShoppingLiveViewerLiveHeadsUpViewModel? = null

    private var liveProductViewModel: ShoppingLiveViewerLiveProductViewModel? = null

    private var replayMoreViewModel: ShoppingLiveViewerReplayMoreViewModel? = null

    private var replayRollingBannerViewModel: ShoppingLiveViewerReplayRollingBannerViewModel? = null

    private var replayCouponViewModel: ShoppingLiveViewerReplayCouponViewModel? = null

    private var shortClipViewModel: ShoppingLiveViewerShortClipViewModel? = null

    private var shortClipHeadsUpViewModel: ShoppingLiveViewerShortClipHeadsUpViewModel? = null

    private var shortClipAlarmViewModel: ShoppingLiveViewerShortClipAlarmViewModel? = null

    private var shortClipRewardsViewModel: ShoppingLiveViewerShortClipRewardsViewModel? = null

    private var placeholderView: View? = null

    private var replayViewController: ShoppingLiveViewerReplayViewController? = null

    private var replayChatListViewController: ShoppingLiveViewerReplayChatListViewController? = null

    private var replayPrismOverlayViewController: ShoppingLiveViewerReplayPrismOverlayViewController? = null

    /**
     * Handles one dismissal per call, in a fixed order: the first step that clears something ends
     * the call. PiP is entered only when none of them did.
     */
    fun dismissOverlays() {
        // A null view model gives null, which is not true, so the check falls through to the next
        // step.
        if (liveMoreViewModel?.clearShareUrl() == true) {
            return
        }
        if (replayMoreViewModel?.clearShareUrl() == true) {
            return
        }
        if (shortClipViewModel?.clearPendingUrl() == true) {
            return
        }

        // 위에서 처리된 것이 없고 PiP 가 가능한 경우에만 PiP 로 전환한다.
        if (isStartPipPossible2()) {
            pipManager?.enterPip()
        }
    }

    /**
     * Marks playback as not allowed before reapplying volumes and pausing, so the volume updates
     * run with playback already disabled.
     */
    fun stopPlayers() {
        ShoppingLivePrismPlayerManager.setPlayable(false)
        playerManager?.applyVolume(ignoreOtherPlayer = true)
        standbyPlayerManager?.updateVolume(ignoreOtherPlayer = true)
        setTransitioning(true)
        pausePlayback()
    }

    /**
     * 라이브 시작 함수이며, 라이브 정보를 기반으로 각 View 에서 사용중인 ViewModel / Manager 들을 생성하고, 초기화한다.
     */
    override fun startLive() {
        // A new data store is built on every start. The field is only replaced at the end, so
        // during start-up it still holds the previous store or null.
        val dataStore = ShoppingLiveViewerLiveDataStore(viewerRequestInfo)
        val viewType = ShoppingLiveViewerView.ShoppingLiveViewerViewType.FULL

        // PlayerManager 초기화
        initPlayerManager(dataStore, viewType)
        // The PiP and standby managers must exist before the player view model block below, which
        // wires the view model into PiP and sets the standby volume.
        initPipManager()
        initStandbyPlayerManager(dataStore)

        // VideoPlayer 초기화
        initPlayerViewModel(dataStore, viewType)

        // PlayerViewModel 관련 모듈 초기화
        playerViewModel?.run {
            standbyPlayerManager?.updateVolume(ignoreOtherPlayer = this.isIgnoreOtherPlayer())
            pipManager?.setPlayerViewModel(playerViewModel = this)
        }

        // ViewModel 모듈 초기화
        initShadowViewModel(dataStore)
        initLiveViewModel(dataStore)

        initRecommendPopupViewModel(dataStore)

        // ViewModel 모듈 Binding
        bindLiveLikeViewModel(dataStore)
        bindLiveChatViewModel(dataStore)
        bindLiveProductViewModel(dataStore)
        initLiveMoreViewModel(dataStore)
        bindLiveHeadsUpViewModel(dataStore)
        bindLivePromotionViewModel(dataStore)
        bindLiveCouponViewModel(dataStore)
        bindWatchingRewardViewModel(dataStore)
        bindLiveRollingBannerViewModel(dataStore)
        bindLiveEventBannerViewModel(dataStore)
        initLiveToolTipViewModel(dataStore)
        bindLiveAlarmViewModel(dataStore)

        // 영상 영역에 대한 View 초기화
        initPrismVideoViewController(viewType, pipManager, standbyPlayerManager)
        initPlayerObservers()

        // 영상 오버레이 초기화
        initLivePrismOverlay()

        // 라이브 플레이어가 있을 때만 라이브 화면을 구성한다.
        playerManager?.let {
            // Only constructed, not kept; its construction is all this code needs.
            ShoppingLiveViewerLiveDialogHelper(it, fragmentHelper)

            initLiveObservers()
            initLiveCollectors()

            initRecommendPopUpObservers()
            initRecommendPopupCollectors()

            inflateLayout(R.layout.layout_shopping_live_viewer_live, binding.liveContainer) { inflatedView ->
                val liveBinding = LayoutShoppingLiveViewerLiveBinding.bind(inflatedView)

                // Runs after inflation and before the controllers below bind to the new layout.
                refreshLayout()

                liveViewController = ShoppingLiveViewerLiveViewController(
                    liveBinding, viewModelStoreOwner, viewLifecycleOwner
                )

                liveHeaderViewController = ShoppingLiveViewerLiveHeaderViewController(
                    liveBinding, viewModelStoreOwner, viewLifecycleOwner
                )

                // Not stored or registered; only its construction is needed here.
                ShoppingLiveViewerLiveUserActionViewController(
                    liveBinding, viewModelStoreOwner, viewLifecycleOwner
                )

                ShoppingLiveViewerLiveChatWriteViewController(
                    liveBinding,
                    viewModelStoreOwner,
                    viewLifecycleOwner
                ).run {
                    // Registered so this view keeps it as a view controller; the other bare
                    // constructions here are not registered.
                    addViewController(this)
                }

                ShoppingLiveViewerLiveBottomProductViewController(
                    liveBinding, viewModelStoreOwner, viewLifecycleOwner
                ).run {
                    addViewController(this)
                }

                ShoppingLiveViewerPromotionViewController(
                    liveBinding.viewStubPromotion, viewerType, viewModelStoreOwner, viewLifecycleOwner
                )

                ShoppingLiveViewerLiveChatListViewController(
                    liveBinding, viewModelStoreOwner, viewLifecycleOwner
                ).run {
                    addViewController(this)
                    // Also kept in a field, unlike most controllers created in this callback.
                    liveChatListViewController = this
                }

                ShoppingLiveViewerLiveToolTipViewController(
                    liveBinding, viewModelStoreOwner, viewLifecycleOwner
                )

                ShoppingLiveViewerRollingBannerViewController(
                    liveBinding.viewRollingBannerRoot, viewLifecycleOwner, liveRollingBannerViewModel ?: return@inflateLayout
                )
                ShoppingLiveViewerCouponIconViewController(
                    liveBinding.layoutCoupon, viewerType, viewModelStoreOwner, viewLifecycleOwner
                )
                ShoppingLiveViewerEventBannerViewController(
                    liveBinding.layoutCenterBanner.viewStubEventBanner, viewerType, viewModelStoreOwner, viewLifecycleOwner
                )

                ShoppingLiveViewerCouponBannerViewController(
                    liveBinding.layoutCenterBanner.viewStubCouponBanner, viewerType, viewModelStoreOwner, viewLifecycleOwner
                )
            }

            // With no context, the landscape flag is left as it is.
            context?.let {
                dataStore.setLandscape(it.isLandscape())
            }
        }

        // Assigned last, after every init and bind call has used the local store.
        this.dataStore = dataStore
    }

    /**
     * Logs the requested orientation, then passes it to the fragment helper.
     */
    private fun applyOrientation(isLandscape: Boolean) {
        ShoppingLiveViewerLogger.d(TAG, "${TAG} > setOrientation:${isLandscape} > ${screenName}")
        fragmentHelper.setOrientation(isLandscape)
    }

    /**
     * Showing sets up the swipe guide; hiding only hides the placeholder view when one exists.
     */
    private fun applyPlaceholderVisibility(isVisible: Boolean) {
        if (isVisible) {
            setupSwipeGuide()
        } else {
            placeholderView?.hide()
        }
    }
    /**
     * Does nothing while there is no pager fragment.
     */
    private fun applyPagerEnabled(isEnable: Boolean) {
        pagerFragment?.setViewPagerEnabled(isEnable)
    }

    fun setPipPermissionDialog(isShowPermissionDialog: Boolean) {
        // The permission dialog flag is passed on only when PiP is enabled in the SDK UI config
        // and PiP can start now; otherwise the call does nothing.
        if (ShoppingLiveViewerSdkUiConfigsManager.isPipEnable() && isStartPipPossible2()) {
            pipManager?.setShowPermissionDialog(isShowPermissionDialog)
        }
    }

    companion object {
        private val TAG = ShoppingLiveViewerFullTypeView::class.java.simpleName
        private const val shortDelayMillis = 500L
    }
}
