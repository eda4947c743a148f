package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerReplayBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isLandscape
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponBannerViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponIconViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner.ShoppingLiveViewerEventBannerViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay.ShoppingLiveViewerReplayPrismOverlayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.promotion.ShoppingLiveViewerPromotionViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerRollingBannerViewController
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerFullDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerReplayDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerShortClipDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveHeaderViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerLiveChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayBottomProductViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayHeaderViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayToolTipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayUserActionViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.ShoppingLiveViewerShortClipDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.ShoppingLiveViewerShortClipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.product.ShoppingLiveViewerShortClipProductViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.rewards.ShoppingLiveViewerShortClipRewardsViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRewardsViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRollingBannerViewModel
import io.reactivex.disposables.CompositeDisposable

// Full-screen viewer that assembles the replay and short-clip UIs and wires their view models and controllers.
class ShoppingLiveViewerFullTypeView : ShoppingLiveViewerView {
    private var shortClipHeadsUpViewModel: ShoppingLiveViewerShortClipHeadsUpViewModel? = null
    private var shortClipAlarmViewModel: ShoppingLiveViewerShortClipAlarmViewModel? = null
    private var shortClipRewardsViewModel: ShoppingLiveViewerShortClipRewardsViewModel? = null
    private var shortClipRollingBannerViewModel: ShoppingLiveViewerShortClipRollingBannerViewModel? = null
    private var shortClipMoreViewModel: ShoppingLiveViewerShortClipMoreViewModel? = null
    private var shortClipCouponViewModel: ShoppingLiveViewerShortClipCouponViewModel? = null

    private var isReady: Boolean = false
    private var isActive: Boolean = false

    private var dataStore: IShoppingLiveViewerFullDataStore? = null

    private var pagerViewModel: ShoppingLiveViewerPagerViewModel? = null
    private var pagerFragment: ShoppingLiveViewerPagerFragment? = null

    private var pipManager: ShoppingLiveViewerPipManager? = null
    private var standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager? = null

    private var liveChatListViewController: ShoppingLiveViewerLiveChatListViewController? = null
    private var liveViewController: ShoppingLiveViewerLiveViewController? = null
    private var liveHeaderViewController: ShoppingLiveViewerLiveHeaderViewController? = null

    private var replayViewController: ShoppingLiveViewerReplayViewController? = null
    private var replayChatListViewController: ShoppingLiveViewerReplayChatListViewController? = null
    private var replayPrismOverlayViewController: ShoppingLiveViewerReplayPrismOverlayViewController? = null
    private var replayToolTipViewController: ShoppingLiveViewerReplayToolTipViewController? = null

    /**
     * The CompositeDisposable is created only on first access.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Builds the replay viewer in order: managers, then view models, then the video controller and
     * overlay, then collectors and observers, and finally the inflated layout with its view
     * controllers.
     */
    override fun initReplayViewer() {
        // FULL is passed to the player manager, the player view model and the video view
        // controller, so all three agree on the viewer type.
        val type = ShoppingLiveViewerView.ShoppingLiveViewerViewType.FULL
        val replayDataStore = ShoppingLiveViewerReplayDataStore(viewerRequestInfo)
        initPlayerManager(replayDataStore, type)
        initPipManager()
        initPlayerViewModel(replayDataStore, type)
        // This runs after both initPipManager and initPlayerViewModel, so the pip manager gets the
        // freshly created player view model. If either is null, no attach happens.
        playerViewModel?.let {
            pipManager?.attachPlayerViewModel(it)
        }

        initShadowViewModel(replayDataStore)
        initReplayMoreViewModel(replayDataStore)

        initRecommendPopupViewModel(replayDataStore)
        bindReplayHeadsUpViewModel(replayDataStore)
        bindReplayLikeViewModel(replayDataStore)
        bindReplayChatViewModel(replayDataStore)
        initReplayViewModel(replayDataStore)
        bindReplayProductViewModel(replayDataStore)
        bindReplayHighlightViewModel(replayDataStore)
        initReplayPromotionViewModel(replayDataStore)
        bindReplayRollingBannerViewModel(replayDataStore)
        bindReplayCouponViewModel(replayDataStore)
        initReplayToolTipViewModel(replayDataStore)
        bindReplayAlarmViewModel(replayDataStore)

        bindCoverImage()
        initPrismVideoViewController(
            viewerType = type,
            pipManager = pipManager,
            standbyPlayerManager = standbyPlayerManager,
        )
        initReplayPrismOverlay()

        val helper = fragmentHelper
        // Everything in this block depends on a non-null playerManager, including inflating the
        // replay layout and setting landscape. With no player manager the replay view has no
        // controllers, yet dataStore is still assigned below.
        playerManager?.let { manager ->
            ShoppingLiveViewerReplayDialogHelper(helper, manager)

            lazyUi()
            initReplayCollectors()
            initRecommendPopUpObservers()
            initRecommendPopupCollectors()
            initReplayHeadsUpObservers()

            inflateLayout(R.layout.layout_shopping_live_viewer_replay, binding.container) {
                // This local binding shadows the view's own binding. Inside the lambda, binding
                // means the inflated replay layout, while binding.container on the line above
                // means the outer one.
                val binding = LayoutShoppingLiveViewerReplayBinding.bind(it)

                refreshLayout()

                replayViewController =
                    ShoppingLiveViewerReplayViewController(binding, viewModelStoreOwner, viewLifecycleOwner)
                replayHeaderViewController =
                    ShoppingLiveViewerReplayHeaderViewController(binding, viewModelStoreOwner, viewLifecycleOwner)
                // This controller is constructed but neither stored in a field nor passed to
                // addViewController.
                ShoppingLiveViewerReplayUserActionViewController(binding, viewModelStoreOwner, viewLifecycleOwner)
                // Kept in a field and also registered through addViewController, so both paths
                // reference the same instance.
                replayChatListViewController =
                    ShoppingLiveViewerReplayChatListViewController(binding, viewModelStoreOwner, viewLifecycleOwner)
                        .also { addViewController(it) }
                addViewController(
                    ShoppingLiveViewerReplayBottomProductViewController(binding, viewModelStoreOwner, viewLifecycleOwner)
                )
                replayToolTipViewController =
                    ShoppingLiveViewerReplayToolTipViewController(binding, viewModelStoreOwner, viewLifecycleOwner)
                        .also { addViewController(it) }
                ShoppingLiveViewerPromotionViewController(
                    binding.viewStubPromotion,
                    viewerType,
                    viewModelStoreOwner,
                    viewLifecycleOwner
                )

                val rollingBannerRoot = binding.viewRollingBannerRoot
                // If replayRollingBannerViewModel is null, this returns from the inflate lambda
                // only. The rolling banner, coupon icon and coupon banner controllers below are
                // then not created, while the controllers above are already built.
                val rollingBannerViewModel = replayRollingBannerViewModel ?: return@inflateLayout
                ShoppingLiveViewerRollingBannerViewController(
                    rollingBannerRoot,
                    viewLifecycleOwner,
                    rollingBannerViewModel
                )

                ShoppingLiveViewerCouponIconViewController(
                    binding.layoutCoupon,
                    viewerType,
                    viewModelStoreOwner,
                    viewLifecycleOwner
                )
                ShoppingLiveViewerCouponBannerViewController(
                    binding.layoutCenterBanner.viewStubCouponBanner,
                    viewerType,
                    viewModelStoreOwner,
                    viewLifecycleOwner
                )
            }

            // When context is null, the data store's landscape flag is left unset. This runs after
            // inflateLayout is called.
            context?.isLandscape?.let { replayDataStore.setLandscape(it) }
        }
        // Assigned only after all replay wiring, so dataStore stays at its previous value while
        // the steps above run.
        dataStore = replayDataStore
    }

    /**
     * Builds the short-clip viewer in the same order as replay, but without the playerManager
     * guard, so the layout is always inflated.
     */
    override fun initShortClipViewer() {
        val type = ShoppingLiveViewerView.ShoppingLiveViewerViewType.FULL
        val shortClipDataStore = ShoppingLiveViewerShortClipDataStore(viewerRequestInfo)
        initPlayerManager(shortClipDataStore, type)
        initPipManager()
        initPlayerViewModel(shortClipDataStore, type)
        // This has the same ordering rule as replay: the pip manager and player view model must
        // both be created before they are linked.
        playerViewModel?.let { playerViewModel ->
            pipManager?.attachPlayerViewModel(playerViewModel)
        }

        bindShortClipViewModel(shortClipDataStore)
        initShadowViewModel(shortClipDataStore)
        bindShortClipProductViewModel(shortClipDataStore)
        bindShortClipHeadsUpViewModel(shortClipDataStore)
        bindShortClipAlarmViewModel(shortClipDataStore)
        bindShortClipRewardsViewModel(shortClipDataStore)
        initRecommendPopupViewModel(shortClipDataStore)
        initShortClipRollingBannerViewModel(shortClipDataStore)
        initShortClipMoreViewModel(shortClipDataStore)
        bindShortClipCouponViewModel(shortClipDataStore)
        bindShortClipEventBannerViewModel(shortClipDataStore)
        bindCoverImage()
        // Positional form of the named call used for replay: viewer type, pip manager, standby
        // player manager.
        initPrismVideoViewController(type, pipManager, standbyPlayerManager)
        initShortClipPrismOverlay()

        // Unlike the replay dialog helper, this one takes only fragmentHelper and no player
        // manager.
        ShoppingLiveViewerShortClipDialogHelper(fragmentHelper)

        initShortClipObservers()
        initShortClipCollectors()
        initRecommendPopUpObservers()
        initRecommendPopupCollectors()

        inflateLayout(R.layout.layout_shopping_live_viewer_short_clip, binding.container) {
            // This local binding shadows the outer binding, so from here on binding refers to the
            // inflated short-clip layout.
            val binding = LayoutShoppingLiveViewerShortClipBinding.bind(it)

            refreshLayout()
            shortClipViewController =
                ShoppingLiveViewerShortClipViewController(viewModelStoreOwner, viewLifecycleOwner, binding)

            addViewController(
                ShoppingLiveViewerShortClipProductViewController(viewModelStoreOwner, viewLifecycleOwner, binding)
            )
            // The rewards controller is constructed but not stored in a field nor passed to
            // addViewController.
            ShoppingLiveViewerShortClipRewardsViewController(viewModelStoreOwner, viewLifecycleOwner, binding)
            val rollingBannerRoot = binding.viewRollingBannerRoot
            // If shortClipRollingBannerViewModel is null, this returns from the inflate lambda
            // only. The rolling banner, coupon icon, event banner and coupon banner controllers
            // below are then skipped.
            val rollingBannerViewModel = shortClipRollingBannerViewModel ?: return@inflateLayout
            ShoppingLiveViewerRollingBannerViewController(
                rollingBannerRoot,
                viewLifecycleOwner,
                rollingBannerViewModel
            )

            ShoppingLiveViewerCouponIconViewController(
                binding.layoutCoupon,
                viewerType,
                viewModelStoreOwner,
                viewLifecycleOwner
            )
            ShoppingLiveViewerEventBannerViewController(
                binding.layoutCenterBanner.viewStubEventBanner,
                viewerType,
                viewModelStoreOwner,
                viewLifecycleOwner
            )
            ShoppingLiveViewerCouponBannerViewController(
                binding.layoutCenterBanner.viewStubCouponBanner,
                viewerType,
                viewModelStoreOwner,
                viewLifecycleOwner
            )
        }

        // Assigned last, after the short-clip view models, observers and layout inflation have
        // been set up.
        dataStore = shortClipDataStore
    }

}
