/*
 * Drives one full-screen viewer page for a live broadcast, a replay or a short clip. startLive,
 * startReplay and startShortClip each build a data store, create the player and PiP managers (plus
 * a standby player for live), obtain that type's view models, wire their LiveData and flows to
 * handlers here, then inflate the content layout with its view controllers. The other types' view
 * models stay null, so the many null-safe calls act only on the current type. Handlers converge on
 * a few sinks: snack bars, web views, modal web views, onRequestInfoChanged and refreshStatus.
 * onStart and onStop start and stop the view models and PiP listening, while onFlicked and
 * onActivated subscribe to and clear the event bus.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.animation.Animator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.naver.prismplayer.ui.component.viewgroup.AsyncLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShowExternalNoticeInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerLiveBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPrismComponentLiveBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPrismComponentReplayBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPrismComponentShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerReplayBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.ShoppingLiveViewerSwipeGuideBinding
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionLiveStatus
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePlayerSnapshotHelper
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipFactoryWithNaverApp
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerKeyboardHelper
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.dismissAllDialogs
import com.navercorp.android.selective.livecommerceviewer.tools.extension.findFragmentRecursive
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isHttpUrl
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isLandscape
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.nelo.ShoppingLiveViewerNeloHelper
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingManager

import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.viewmodel.ViewModelProviderHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerRootActivity
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponBannerViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponIconViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog
import com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner.ShoppingLiveViewerEventBannerViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimatorListener
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.showModal
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.transitioning
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay.ShoppingLiveViewerLivePrismOverlayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay.ShoppingLiveViewerReplayPrismOverlayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay.ShoppingLiveViewerShortClipPrismOverlayViewController

import com.navercorp.android.selective.livecommerceviewer.ui.common.promotion.ShoppingLiveViewerPromotionViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.IShoppingLiveViewerReportDialogFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner.ShoppingLiveViewerRollingBannerViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.shadow.ShoppingLiveViewerFullTypeShadowViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.shadow.ShoppingLiveViewerFullTypeShadowViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.IShoppingLiveViewerModalCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewReplayRollingBannerProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerFullDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveAlarmProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveChatProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveCouponProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveEventBannerProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveHeadsUpProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveRollingBannerProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerPlayerProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerProductProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerPromotionProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayAlarmProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayChatProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayCouponProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayHighlightProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayProductProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipAlarmProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipCouponProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipEventBannerProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipProductProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipRewardsProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerWatchingRewardProducer
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerLiveDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerReplayDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerShortClipDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveHeaderViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveToolTipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveUserActionViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerLiveChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerLiveChatWriteViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.product.ShoppingLiveViewerLiveBottomProductViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveEventBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveLikeViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLivePromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveToolTipViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveWatchingRewardViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayBottomProductViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayHeaderViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayToolTipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayUserActionViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayHighlightViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayLikeViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayPromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayToolTipViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.ShoppingLiveViewerShortClipDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.ShoppingLiveViewerShortClipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.more.ShoppingLiveViewerShortClipMoreBottomSheetFragment
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.product.ShoppingLiveViewerShortClipProductViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.rewards.ShoppingLiveViewerShortClipRewardsViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipEventBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRewardsViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * L/SV 영역을 화면 단위 전체로 보여주는 Viewer
 */
class ShoppingLiveViewerFullTypeView internal constructor(
    fragmentBinding: FragmentLiveViewerShoppingBinding,
    fragmentHelper: ShoppingLiveViewerView.FragmentHelper,
    viewerRequestInfo: ShoppingLiveViewerRequestInfo
) : ShoppingLiveViewerView(fragmentBinding, fragmentHelper, viewerRequestInfo) {

    // 공유되는 ViewModels
    private var shadowViewModel: ShoppingLiveViewerFullTypeShadowViewModel? = null
    /**
     * Obtained by initRecommendPopupViewModel in all three start methods. The two recommend-popup
     * init methods wire its close, request-info and snack-bar events and its showPopupEvents flow.
     * While the popup is showing, that flow keeps the pager swipe disabled.
     */
    private var recommendPopupViewModel: ShoppingLiveViewerRecommendPopupViewModel? = null

    // L Layer ViewModels
    private var liveViewModel: ShoppingLiveViewerLiveViewModel? = null
    /**
     * Live chat state. handleKeyboardVisibility passes the keyboard's visibility to it, and its
     * isWriteChatMode stream drives onWriteChatModeChanged. It stays null outside the live path.
     */
    private var liveChatViewModel: ShoppingLiveViewerLiveChatViewModel? = null
    private var liveMoreViewModel: ShoppingLiveViewerLiveMoreViewModel? = null
    private var liveHeadsUpViewModel: ShoppingLiveViewerLiveHeadsUpViewModel? = null
    private var liveProductViewModel: ShoppingLiveViewerLiveProductViewModel? = null
    private var livePromotionViewModel: ShoppingLiveViewerLivePromotionViewModel? = null
    private var liveAlarmViewModel: ShoppingLiveViewerLiveAlarmViewModel? = null
    private var liveToolTipViewModel: ShoppingLiveViewerLiveToolTipViewModel? = null
    private var liveCouponViewModel: ShoppingLiveViewerLiveCouponViewModel? = null
    /**
     * Besides banners and snack bars, this view model emits request-info events, so a rolling
     * banner can switch the viewer through onRequestInfoChanged.
     */
    private var liveRollingBannerViewModel: ShoppingLiveViewerLiveRollingBannerViewModel? = null

    // R Layer ViewModels
    private var replayViewModel: ShoppingLiveViewerReplayViewModel? = null
    private var replayChatViewModel: ShoppingLiveViewerReplayChatViewModel? = null
    private var replayMoreViewModel: ShoppingLiveViewerReplayMoreViewModel? = null
    private var replayHeadsUpViewModel: ShoppingLiveViewerReplayHeadsUpViewModel? = null
    private var replayToolTipViewModel: ShoppingLiveViewerReplayToolTipViewModel? = null
    private var replayAlarmViewModel: ShoppingLiveViewerReplayAlarmViewModel? = null
    private var replayProductViewModel: ShoppingLiveViewerReplayProductViewModel? = null
    private var replayPromotionViewModel: ShoppingLiveViewerReplayPromotionViewModel? = null
    private var replayRollingBannerViewModel: ShoppingLiveViewerReplayRollingBannerViewModel? = null
    private var replayCouponViewModel: ShoppingLiveViewerReplayCouponViewModel? = null

    // Short Clip ViewModels
    private var shortClipViewModel: ShoppingLiveViewerShortClipViewModel? = null
    private var shortClipProductViewModel: ShoppingLiveViewerShortClipProductViewModel? = null
    private var shortClipHeadsUpViewModel: ShoppingLiveViewerShortClipHeadsUpViewModel? = null
    private var shortClipAlarmViewModel: ShoppingLiveViewerShortClipAlarmViewModel? = null
    /**
     * After a logout event, refreshViewModels calls refreshRewardPopups on it. Its web view
     * requests open through showWebViewWithPip, so open layers are closed first.
     */
    private var shortClipRewardsViewModel: ShoppingLiveViewerShortClipRewardsViewModel? = null
    private var shortClipRollingBannerViewModel: ShoppingLiveViewerShortClipRollingBannerViewModel? = null
    private var shortClipMoreViewModel: ShoppingLiveViewerShortClipMoreViewModel? = null
    private var shortClipCouponViewModel: ShoppingLiveViewerShortClipCouponViewModel? = null

    /**
     * onFlicked sets this to true only while the host is inactive and the flag is false.
     * onActivated clears it under the reverse condition. While it is false, showModalWebView drops
     * every request and onPictureInPictureModeChanged forwards nothing to the PiP manager.
     */
    private var inPictureInPictureMode: Boolean = false

    /**
     * Holds the swipe-guide view inflated by setupSwipeGuide, so that
     * applyPlaceholderVisibility(false) can hide it later. releaseHeaders drops the reference.
     * Until the guide is first shown, hiding does nothing.
     */
    private var placeholderView: View? = null

    /**
     * playOrDeferStart sets this when a login arrives before the player is ready. reloadViewer,
     * run from onStart, reloads only once it is true. Nothing in this class sets it back to false,
     * so every later onStart reloads.
     */
    private var isReady: Boolean = false

    /**
     * Assigned as the last step of each start method, so getDataStore returns null until a start
     * method has finished.
     */
    private var dataStore: IShoppingLiveViewerFullDataStore? = null
    /**
     * Comes from the parent pager fragment's ViewModelStore. isStartPipPossible requires its
     * isRequestDone flag, so PiP cannot start before the pager's request completes or after
     * onDestroy nulls it.
     */
    private var pagerViewModel: ShoppingLiveViewerPagerViewModel? = null
    /**
     * Non-null only when the host fragment's parent is a pager fragment. When it is null, every
     * swipe, drawer, sound-button and pager-enable call becomes a no-op.
     */
    private var pagerFragment: ShoppingLiveViewerPagerFragment? = null
    /**
     * Stays null when the host is not a Fragment attached to an activity. When it is null, PiP
     * entry, status updates and listener links are all skipped.
     */
    private var pipManager: ShoppingLiveViewerPipManager? = null
    /**
     * Only startLive creates this. In replay and short clip it stays null: volume and exposure
     * updates on it do nothing, and initPrismVideoViewController receives null for it.
     */
    private var standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager? = null

    // 뷰 컨트롤러
    private var liveChatListViewController: ShoppingLiveViewerLiveChatListViewController? = null
    /**
     * The live and replay view controllers, the replay overlay controller and the short clip
     * controller each receive the pager drawer's slide offset from onDrawerSlide.
     */
    private var liveViewController: ShoppingLiveViewerLiveViewController? = null
    private var liveHeaderViewController: ShoppingLiveViewerLiveHeaderViewController? = null
    private var replayViewController: ShoppingLiveViewerReplayViewController? = null
    private var replayChatListViewController: ShoppingLiveViewerReplayChatListViewController? = null
    /**
     * Because it is assigned only inside the ready callback, onDrawerSlide skips it until the
     * replay overlay layout has finished loading.
     */
    private var replayPrismOverlayViewController: ShoppingLiveViewerReplayPrismOverlayViewController? = null
    private var replayToolTipViewController: ShoppingLiveViewerReplayToolTipViewController? = null
    /**
     * releaseHeaders clears this controller's binding, and clears the landscape binding of the
     * live header controller.
     */
    private var replayHeaderViewController: ShoppingLiveViewerReplayHeaderViewController? = null
    /**
     * Used for resume and pause, chat-area touches, drawer slides and the back-press check in
     * isViewerReady. It stays null outside the short clip path.
     */
    private var shortClipViewController: ShoppingLiveViewerShortClipViewController? = null

    /**
     * subscribeEvents adds the bus subscriptions here. onActivated calls clear, which keeps the
     * container usable for a later subscribeEvents. onDestroy calls dispose, after which RxJava
     * disposes anything added at once.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Built on the first read of screenName, so the hash code and the request's log string are
     * captured once and reused in every log line.
     */
    private val lazyViewer = lazy { "hashCode:${this@ShoppingLiveViewerFullTypeView.hashCode()} > ${viewerRequestInfo.getNeloLogString()}" }

    /**
     * The view registers itself as a lifecycle observer first, so that onStart, onStop and
     * onDestroy here are called. The pager fragment and pager view model are looked up before
     * startPlayback runs.
     */
    init {
        addLifecycleObserver(this)
        initPagerViewModel()
        startPlayback()
    }

    companion object {
        /**
         * Used as the swipe guide's fade-out duration, while HIDE_DELAY_MILLIS below is its start
         * offset. The fade therefore starts 5700 ms after the guide appears and ends at 11700 ms.
         */
        private const val AUTO_HIDE_DELAY_MILLIS = 6000L

        private const val HIDE_DELAY_MILLIS = 5700L

        private const val shortDelayMillis = 500L

        private val TAG = ShoppingLiveViewerFullTypeView::class.java.simpleName

        private val WEB_MODAL_CLOSE_DURATION: Long by lazy { 300L }
        private const val PIP_CHECK_DELAY = 6000L
        private const val REQUEST_INFO_DELAY = 5700L
        private const val DELAY_MILLIS = 6000L
        private const val SHORT_DELAY_MILLIS = 5700L
        private val defaultTimeoutMillis: Lazy<Long> = lazy { 3000L }
        /**
         * closeOpenedLayers waits this long after asking the pager to close its drawer. The web
         * modal wait below reuses the same 500 ms.
         */
        private const val PAGER_DRAWER_CLOSE_DELAY = 500L
        /**
         * The 500 ms wait that closeOpenedLayers and showModalWebView take after closing a modal,
         * before opening the next web view.
         */
        private val webModalCloseDuration: Long by lazy { PAGER_DRAWER_CLOSE_DELAY }
        /**
         * Kept in the companion because it reads no instance state. subscribeEvents uses it like
         * the instance predicates.
         */
        private fun isLogoutEvent(event: Any): Boolean = event is Events.Logout
    }

    // 준비가 끝난 뒤에만 현재 URL로 뷰어를 다시 불러온다
    private fun reloadViewer() {
        if (!isReady) {
            return
        }
        // The new request is built from the current URL alone and goes through
        // onRequestInfoChanged, which hands it to the root activity.
        onRequestInfoChanged(ShoppingLiveViewerRequestInfo(viewerRequestInfo.url))
    }

    /**
     * Clears the modal web view provider. Called when a live status is blind, when a short clip
     * status asks to close the modal, and before dialogs are dismissed in closeOpenedLayers.
     */
    private fun releaseWebViewProviders() {
        ShoppingLiveViewerWebViewProviderFactory.clearModalProvider()
    }

    private fun deactivateViewers() {
        liveViewModel?.setViewerActive(false)
        replayViewModel?.setViewerActive(false)
        shortClipViewModel?.setViewerActive(false)
    }

    // 뷰어 시작 전에 각 뷰모델을 활성 상태로 돌린다 (deactivateViewers 의 반대)
    private fun prepareViewers() {
        liveViewModel?.setViewerActive(true)
        replayViewModel?.setViewerActive(true)
        shortClipViewModel?.setViewerActive(true)
    }

    // 현재 라이브/다시보기/숏클립 상태를 PiP 와 웹뷰 처리에 다시 반영한다
    private fun refreshStatus() {
        (liveViewModel?.getLiveStatus() ?: replayViewModel?.getLiveStatus())?.let { handleLiveStatus(it) }
        // The live status is taken from the live view model, falling back to the replay's when
        // that is null, and goes through handleLiveStatus. The short clip status goes to the PiP
        // manager directly, without the blind check.
        shortClipViewModel?.getStatus()?.let { pipManager?.setShortClipStatus(it) }
    }

    // 뷰모델 중 lifecycle 을 따르는 것은 호스트 lifecycle 에 묶는다
    private fun bindViewModel(viewModel: Any) {
        (viewModel as? DefaultLifecycleObserver)?.let { addLifecycleObserver(it) }
    }

    // 라이브 상태 값이 바뀔 때마다 상태를 다시 반영한다
    private fun bindLiveStatusFlow(liveStatusFlow: Flow<*>) {
        // Launched in the host lifecycle scope, so it runs until the owner is destroyed, not just
        // while started. The emitted values are ignored, because refreshStatus rereads the current
        // status itself.
        lifecycleOwner.lifecycleScope.launch {
            liveStatusFlow.collect { refreshStatus() }
        }
    }

    /**
     * The polling manager follows the host lifecycle as an observer, so its polling follows start
     * and stop without calls from here.
     */
    private fun bindPollingManager(pollingManager: IShoppingLivePollingManager) {
        addLifecycleObserver(pollingManager)
    }

    /**
     * The standby player manager follows the host lifecycle in the same way.
     */
    private fun bindStandbyPlayerManager(standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager) {
        addLifecycleObserver(standbyPlayerManager)
    }

    /**
     * Called from onStart. prepareViewers marks each view model active before startViewer is
     * called on it.
     */
    private fun startViewers() {
        prepareViewers()
        liveViewModel?.startViewer()
        replayViewModel?.startViewer()
        shortClipViewModel?.startViewer()
    }

    /**
     * Run after a logout event. It re-requests alarm state and reloads coupons, rewards and live
     * data for whichever content type has view models; the null ones are skipped.
     */
    private fun refreshViewModels() {
        liveViewModel?.refresh()
        liveAlarmViewModel?.alarmViewModelHelper?.requestIsAlarmOnIfNeeded()
        liveCouponViewModel?.reload()
        replayAlarmViewModel?.requestIsAlarmOnIfNeeded()
        replayCouponViewModel?.refreshCoupons()
        shortClipAlarmViewModel?.requestIsAlarmOnIfNeeded()
        shortClipRewardsViewModel?.refreshRewardPopups()
        shortClipCouponViewModel?.loadCoupons()
    }

    /**
     * Called from onStop. The fragment helper is told the viewer stopped before each view model's
     * stopViewer runs.
     */
    private fun stopViewers() {
        fragmentHelper.onViewerStopped()
        liveViewModel?.stopViewer()
        replayViewModel?.stopViewer()
        shortClipViewModel?.stopViewer()
    }

    /**
     * Reached from the live view model's and the recommend popup's close events and from the bus's
     * finish event.
     */
    private fun finishViewer() {
        fragmentHelper.finish()
    }

    private fun dismissShortClipMoreBottomSheets() {
        // Every short-clip more sheet is dismissed with dismissAllowingStateLoss, which does not
        // throw after the state has been saved. Without a FragmentManager nothing happens.
        fragmentManager?.fragments
            ?.filterIsInstance<ShoppingLiveViewerShortClipMoreBottomSheetFragment>()
            ?.map { it.dismissAllowingStateLoss() }
    }

    private fun hideViewerRoot() {
        fragmentBinding.prismRoot.hide()
    }

    /**
     * View controllers this view keeps for its own lifetime; nothing else holds them.
     */
    private val viewControllers = mutableListOf<Any>()

    private fun addViewController(viewController: Any) {
        viewControllers.add(viewController)
    }

    /**
     * Called from onFlicked only when the page becomes selected. onActivated clears these
     * subscriptions again when the page is deselected, and onDestroy disposes them.
     */
    private fun subscribeEvents() {
        with(disposables) {
            // Every subscription reads the same bus, each filtered to one event type, and all are
            // held in disposables so that clearing it ends every one. Calling this twice
            // delivers every event twice.
            add(EventBus.observe().filter { isLoginEvent(it) }.subscribe { onLoginEvent(it) })
            add(EventBus.observe().filter { isLogoutEvent(it) }.subscribe { onLogoutEvent(it) })
            add(EventBus.observe().filter { isShowModalWebViewEvent(it) }.subscribe { onShowModalWebViewEvent(it) })
            add(EventBus.observe().filter { isKeyboardVisibilityEvent(it) }.subscribe { onKeyboardVisibilityEvent(it) })
            add(EventBus.observe().filter { isShowExternalNoticeEvent(it) }.subscribe { onShowExternalNoticeEvent(it) })
            add(EventBus.observe().filter { isChangeLiveEvent(it) }.subscribe { onChangeLiveEvent(it) })
            add(EventBus.observe().filter { isShowPipEvent(it) }.subscribe { onShowPipEvent(it) })
            add(EventBus.observe().filter { isFinishViewerEvent(it) }.subscribe { onFinishViewerEvent(it) })
        }
    }

    /**
     * Unlike the replay and short-clip collectors, this one runs on lifecycleOwner rather than
     * viewLifecycleOwner. Each tab flow is collected in its own child, so neither blocks the
     * other.
     */
    private fun initLiveCollectors() {
        val owner = lifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                liveProductViewModel?.let { launch { collectLiveProductModalPagerTab(it.modalPagerTab) } }
                liveCouponViewModel?.let { launch { collectLiveCouponModalPagerTab(it.modalPagerTab) } }
            }
        }
    }
    private var isInitialized = false
    /**
     * The log name of this viewer: its hash code and the request's log string.
     */
    override val screenName: String
        get() = lazyViewer.value
    private var isActive: Boolean = false

    // Routes the events of the player and live view models to the view, the pager and the pip manager.
    private fun initLiveObservers() {
        playerViewModel?.apply {
            snackBarLive.observeNonNullValues(lifecycleOwner) { showSnackBar(it) }
            // A player error is not shown directly here. It re-runs refreshStatus, so PiP and the
            // web view cleanup see the view models' current status.
            errorLive.observeNonNullValues(lifecycleOwner) { refreshStatus() }
        }

        liveViewModel?.apply {
            flickingDirection.observeNonNullValues(lifecycleOwner) {
                // Swipe checks on the live path use the viewer's own request info. The replay path
                // uses the replay view model's request info instead.
                pagerFragment?.checkSwipe(viewerRequestInfo, it)
            }

            errorEvent.observeNonNullValues(lifecycleOwner) { refreshStatus() }

            // requestInfoEvent and pendingRequestInfo both switch the viewer through
            // onRequestInfoChanged, so a value from either source hands the new request to the
            // root activity.
            requestInfoEvent.observeNonNullValues(lifecycleOwner) { onRequestInfoChanged(it) }

            webViewWithPipRequestInfo.observeNonNullValues(lifecycleOwner) { showWebViewWithPip(it) }

            modalWebViewRequestInfo.observeNonNullValues(lifecycleOwner) { showModalWebView(it) }

            // The event's value is ignored: every emission tries PiP with the permission dialog
            // allowed, subject to the checks in setPipPermissionDialog.
            pipPermissionEvent.observeNonNullValues(lifecycleOwner) { setPipPermissionDialog(true) }

            webViewRequestInfo.observeNonNullValues(lifecycleOwner) { showWebView(it) }

            playerVisible.observeNonNullValues(lifecycleOwner) { setPlayerVisible(it) }

            livePortraitCommerceButtonsVisible.observeNonNullValues(lifecycleOwner) {
                setCommerceButtonsVisible(it)
            }

            isChatVisible.observeNonNullValues(lifecycleOwner) { onChatVisibilityChanged() }

            snackBarInfo.observeNonNullValues(lifecycleOwner) { showSnackBar(it) }

            closeViewerEvent.observeNonNullValues(lifecycleOwner) { finishViewer() }

            // The live status also reaches handleLiveStatus from refreshStatus, so PiP may receive
            // the same status more than once.
            liveStatusLiveData.observeNonNullValues(lifecycleOwner) { handleLiveStatus(it) }

            // Uses observe, so null values also reach openDrawer; with no pager fragment the value
            // is dropped.
            openDrawerEvent.observe(lifecycleOwner) {
                pagerFragment?.openDrawer(GravityCompat.END, it)
            }

            // The mute flag decides directly whether the pager shows its sound-on button.
            isMuted.observeNonNullValues(lifecycleOwner) {
                pagerFragment?.setSoundOnButtonVisible(it)
            }

            // A true value inflates and shows the swipe guide; a false value hides the view stored
            // by the last setupSwipeGuide.
            placeholderVisible.observeNonNullValues(lifecycleOwner) { applyPlaceholderVisibility(it) }

            pendingRequestInfo.observeNonNullValues(lifecycleOwner) { onRequestInfoChanged(it) }

            isDrawerEnabled.observeNonNullValues(lifecycleOwner) {
                pagerFragment?.setDrawerEnabled(it)
            }

            // Closes the viewer's PiP through the factory, tagged with this class's log tag.
            finishEvent.observeNonNullValues(lifecycleOwner) {
                ShoppingLiveViewerPipFactoryWithNaverApp.finishShoppingLiveViewerPip(context, TAG)
            }
        }

        liveChatViewModel?.apply {
            snackBarInfo.observeNonNullValues(lifecycleOwner) { showSnackBar(it) }
            // Leaving write mode stops the player controller through the fragment helper; entering
            // it does nothing here.
            isWriteChatMode.observeNonNullValues(lifecycleOwner) { onWriteChatModeChanged(it) }
            modalWebViewRequestInfo.observeNonNullValues(lifecycleOwner) { showModalWebView(it) }
        }

        liveMoreViewModel?.apply {
            snackBarInfo.observeNonNullValues(lifecycleOwner) { showSnackBar(it) }
            webViewRequestInfo.observeNonNullValues(lifecycleOwner) { showWebView(it) }
            modalWebViewRequestInfo.observeNonNullValues(lifecycleOwner) { showModalWebView(it) }
        }

        liveHeadsUpViewModel?.apply {
            modalWebViewRequestInfo.observeNonNullValues(lifecycleOwner) { showModalWebView(it) }
        }

        liveProductViewModel?.apply {
            modalWebViewRequestInfo.observeNonNullValues(lifecycleOwner) { showModalWebView(it) }
            webViewWithPipRequestInfo.observeNonNullValues(lifecycleOwner) { showWebViewWithPip(it) }
            snackBarInfo.observeNonNullValues(lifecycleOwner) { showSnackBar(it) }
        }

        liveAlarmViewModel?.apply {
            snackBarInfo.observeNonNullValues(lifecycleOwner) { showSnackBar(it) }
            webViewWithPipRequestInfo.observeNonNullValues(lifecycleOwner) { showWebViewWithPip(it) }
            modalWebViewRequestInfo.observeNonNullValues(lifecycleOwner) { showModalWebView(it) }
        }

        livePromotionViewModel?.apply {
            webViewWithPipRequestInfo.observeNonNullValues(lifecycleOwner) { showWebViewWithPip(it) }
            modalWebViewRequestInfo.observeNonNullValues(lifecycleOwner) { showModalWebView(it) }
        }

        liveCouponViewModel?.apply {
            snackBarInfo.observeNonNullValues(lifecycleOwner) { showSnackBar(it) }
            webViewWithPipRequestInfo.observeNonNullValues(lifecycleOwner) { showWebViewWithPip(it) }
            modalWebViewRequestInfo.observeNonNullValues(lifecycleOwner) { showModalWebView(it) }
        }

        liveRollingBannerViewModel?.apply {
            modalWebViewRequestInfo.observeNonNullValues(lifecycleOwner) { showModalWebView(it) }
            snackBarInfo.observeNonNullValues(lifecycleOwner) { showSnackBar(it) }
            webViewWithPipRequestInfo.observeNonNullValues(lifecycleOwner) { showWebViewWithPip(it) }
            // Like the live view model, the rolling banner has two request sources that both lead
            // to onRequestInfoChanged.
            requestInfoEvent.observeNonNullValues(lifecycleOwner) { onRequestInfoChanged(it) }
            pendingRequestInfo.observeNonNullValues(lifecycleOwner) { onRequestInfoChanged(it) }
        }
    }

    private fun initLivePrismOverlay() {
        fragmentBinding.liveComponentStub.apply {
            layoutResource = R.layout.async_layout_shopping_live_viewer_prism_component_live
            // The overlay controller is built only after the async layout is ready, not right
            // after inflate().
            val layout = inflate().findViewById<AsyncLayout>(R.id.async_layout_prism_component_live)
            layout.runWhenReady {
                // If the async layout has no child, no overlay controller is built. The controller
                // is not stored, so its own bindings keep it alive.
                val componentView = layout.getChildAt(0) ?: return@runWhenReady
                ShoppingLiveViewerLivePrismOverlayViewController(
                    LayoutShoppingLiveViewerPrismComponentLiveBinding.bind(componentView),
                    viewModelStoreOwner,
                    viewLifecycleOwner
                )
            }
        }
    }

    // The pager view model is scoped to the parent pager fragment, so it is shared across pages.
    private fun initPagerViewModel() {
        val fragment = lifecycleOwner as? Fragment
        // When the host is not a Fragment, or its parent is not a pager fragment, both pager
        // fields stay null and every pager call in this class is skipped.
        pagerFragment = fragment?.parentFragment as? ShoppingLiveViewerPagerFragment
        val parentPagerFragment = pagerFragment ?: return
        pagerViewModel = ViewModelProvider(parentPagerFragment)[ShoppingLiveViewerPagerViewModel::class.java]
    }

    private fun initPipManager() {
        // Without an activity, pipManager stays null and everything PiP-related becomes a no-op.
        val activity = (lifecycleOwner as? Fragment)?.activity ?: return

        val manager = ShoppingLiveViewerPipManager.create(
            activity,
            viewerRequestInfo,
            fragmentBinding.player,
            fragmentBinding.pipLayout,
        )
        // Links the two managers both ways: the PiP manager listens to the player manager, and the
        // player manager reports to the PiP manager. This needs initPlayerManager to have run
        // first, as each start method does.
        playerManager?.let {
            manager.addListener(it)
            it.playerListener = manager
        }
        pipManager = manager
    }

    private fun initRecommendPopUpObservers() {
        recommendPopupViewModel?.run {
            // These observers use viewLifecycleOwner, so LiveData stops delivering to them when
            // the view is destroyed.
            closeViewerEvent.observeNonNullValues(this@ShoppingLiveViewerFullTypeView.viewLifecycleOwner) {
                finishViewer()
            }
            requestInfoEvent.observeNonNullValues(this@ShoppingLiveViewerFullTypeView.viewLifecycleOwner) { requestInfo ->
                onRequestInfoChanged(requestInfo)
            }
            snackBarInfo.observeNonNullValues(this@ShoppingLiveViewerFullTypeView.viewLifecycleOwner) { message ->
                this@ShoppingLiveViewerFullTypeView.showSnackBar(message)
            }
        }
    }

    private fun initRecommendPopupCollectors() {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The popup flow is handed to its collector in a separate child, so the in-place
                // collection below can run alongside it.
                recommendPopupViewModel?.let { launch { it.showPopupEvents.collectRecommendPopupFlow(this@ShoppingLiveViewerFullTypeView) } }
                // This collection suspends for as long as the block runs, so it must stay last in
                // the block. A showing popup disables the pager swipe, and a hidden one enables it
                // again.
                recommendPopupViewModel?.showPopupEvents?.collect { isShowing ->
                    applyPagerEnabled(!isShowing)
                }
            }
        }
    }

    private fun initReplayCollectors() {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each tab flow gets its own child so that the mute collection below is not
                // blocked.
                replayProductViewModel?.let { launch { collectReplayProductModalPagerTab(it.modalPagerTab, this@ShoppingLiveViewerFullTypeView) } }
                replayCouponViewModel?.let { launch { collectReplayCouponModalPagerTab(it.modalPagerTab, this@ShoppingLiveViewerFullTypeView) } }
                // Suspends until the lifecycle drops below STARTED. Each mute event turns off only
                // this player's volume, through onReplayMute.
                replayViewModel?.muteEvent?.collect {
                    onReplayMute()
                }
            }
        }
    }

    private fun initReplayHeadsUpObservers() {
        replayHeadsUpViewModel?.run {
            modalWebViewRequestInfo.observeNonNullValues(this@ShoppingLiveViewerFullTypeView.viewLifecycleOwner) { requestInfo ->
                this@ShoppingLiveViewerFullTypeView.showModalWebView(requestInfo)
            }
        }
    }

    private fun initReplayObservers() {
        playerViewModel?.let { playerViewModel ->
            playerViewModel.errorLive.observeNonNullValues(viewLifecycleOwner) {
                refreshStatus()
            }
        }

        replayViewModel?.let { replayViewModel ->
            replayViewModel.flickingDirectionEvent.observeNonNullValues(viewLifecycleOwner) {
                // Without a pager fragment the direction is dropped.
                val fragment = pagerFragment ?: return@observeNonNullValues
                // Uses the replay view model's own request info rather than the viewer's.
                fragment.checkSwipe(replayViewModel.requestInfo, it)
            }

            replayViewModel.snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }

            replayViewModel.errorEvent.observeNonNullValues(viewLifecycleOwner) {
                refreshStatus()
            }

            replayViewModel.webViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebView(it)
            }

            replayViewModel.webViewWithPipRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                // Banner web view events go to showWebViewWithPip. webViewRequestInfo and
                // modalWebViewRequestInfo each go to their own handler, so keep these three kinds apart
                // when adding sources.
                showWebViewWithPip(it)
            }

            replayViewModel.modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }

            replayViewModel.pipPermissionEvent.observeNonNullValues(viewLifecycleOwner) {
                setPipPermissionDialog(true)
            }

            // The boolean carried by overlayVisibility is passed to applyOrientation as the
            // landscape flag, which forwards it to the fragment helper.
            replayViewModel.overlayVisibility.observeNonNullValues(viewLifecycleOwner) {
                applyOrientation(it)
            }

            // Pauses the player manager only; the view models are not stopped.
            replayViewModel.pauseViewerEvent.observeNonNullValues(viewLifecycleOwner) {
                pausePlayback()
            }

            // Keyboard changes from the replay view model go through the same filtering as the
            // event bus's keyboard events: a modal web view, a report dialog or a search screen
            // takes precedence.
            replayViewModel.keyboardEvent.observeNonNullValues(viewLifecycleOwner) {
                handleKeyboardVisibility(it)
            }

            replayViewModel.requestInfoEvent.observeNonNullValues(viewLifecycleOwner) {
                onRequestInfoChanged(it)
            }

            // The pager swipe follows this flag directly.
            replayViewModel.swipeEnabled.observeNonNullValues(viewLifecycleOwner) {
                applyPagerEnabled(it)
            }

            // The status goes straight to the PiP manager, without the blind check that
            // handleLiveStatus applies.
            replayViewModel.statusEvent.observeNonNullValues(viewLifecycleOwner) {
                pipManager?.setLiveStatus(it)
            }

            // This one uses observe rather than observeNonNullValues, so its values are not
            // filtered through that extension before reaching openDrawer.
            replayViewModel.layerTitle.observe(viewLifecycleOwner) {
                val pagerFragment = pagerFragment ?: return@observe
                pagerFragment.openDrawer(Gravity.END, it)
            }

            replayViewModel.pagerVisibleEvent.observeNonNullValues(viewLifecycleOwner) {
                val pagerFragment = pagerFragment ?: return@observeNonNullValues
                pagerFragment.setDrawerEnabled(it)
            }

            replayViewModel.placeholderEvent.observeNonNullValues(viewLifecycleOwner) {
                applyPlaceholderVisibility(it)
            }

            // A second request-info source on the replay view model, handled the same way as
            // requestInfoEvent.
            replayViewModel.requestInfoEvent2.observeNonNullValues(viewLifecycleOwner) {
                onRequestInfoChanged(it)
            }

            // The pager dim value is what decides whether the sound-on button is visible.
            replayViewModel.pagerDimEvent.observeNonNullValues(viewLifecycleOwner) {
                val pagerFragment = pagerFragment ?: return@observeNonNullValues
                pagerFragment.setSoundOnButtonVisible(it)
            }
        }

        replayChatViewModel?.let { replayChatViewModel ->
            replayChatViewModel.snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }
        }

        replayMoreViewModel?.let { replayMoreViewModel ->
            replayMoreViewModel.snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }

            replayMoreViewModel.webViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebView(it)
            }

            replayMoreViewModel.modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }
        }

        replayAlarmViewModel?.let { replayAlarmViewModel ->
            replayAlarmViewModel.snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }

            replayAlarmViewModel.webViewWithPipRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }

            replayAlarmViewModel.modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }
        }

        replayProductViewModel?.let { replayProductViewModel ->
            replayProductViewModel.modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }

            replayProductViewModel.webViewWithPipRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }

            replayProductViewModel.snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }
        }


        replayPromotionViewModel?.let { replayPromotionViewModel ->
            replayPromotionViewModel.modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }
        }

        replayRollingBannerViewModel?.let { replayRollingBannerViewModel ->
            replayRollingBannerViewModel.modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }

            replayRollingBannerViewModel.snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }

            replayRollingBannerViewModel.webViewWithPipRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
        }

        replayCouponViewModel?.let { replayCouponViewModel ->
            replayCouponViewModel.snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }

            replayCouponViewModel.webViewWithPipRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }

            replayCouponViewModel.modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }
        }
    }

    private fun initReplayPrismOverlay() {
        fragmentBinding.replayComponentStub.apply {
            layoutResource = R.layout.async_layout_shopping_live_viewer_prism_component_replay
            inflate().findViewById<AsyncLayout>(R.id.async_layout_prism_component_replay).apply {
                // The overlay controller is built only once the AsyncLayout is ready, so
                // replayPrismOverlayViewController stays unset until then, and without a player
                // manager.
                runWhenReady {
                    val childView = getChildAt(0) ?: return@runWhenReady
                    replayPrismOverlayViewController = ShoppingLiveViewerReplayPrismOverlayViewController(
                        LayoutShoppingLiveViewerPrismComponentReplayBinding.bind(childView),
                        viewModelStoreOwner,
                        viewLifecycleOwner,
                        playerManager ?: return@runWhenReady
                    )
                }
            }
        }
    }

    /**
     * Only startLive calls this, after initShadowViewModel. The controller is not stored.
     */
    private fun initShadowViewController() {
        ShoppingLiveViewerFullTypeShadowViewController(
            fragmentBinding,
            viewModelStoreOwner,
            viewLifecycleOwner
        )
    }

    private fun initShortClipCollectors() {
        val owner: LifecycleOwner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // The block is launched each time the owner reaches STARTED and is cancelled when it
            // drops below STARTED, so the subscription is set up again on every return to
            // STARTED.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each tab flow gets its own child so the keyboard collection below can run at the
                // same time.
                shortClipProductViewModel?.let { launch { collectShortClipModalPagerTabs(it.modalPagerTab) } }
                shortClipCouponViewModel?.let { launch { collectModalPagerTabs(it.modalPagerTab, this@ShoppingLiveViewerFullTypeView) } }
                // Without a short clip view model the block returns, but the child collectors
                // launched above keep running until the lifecycle drops below STARTED.
                val model = shortClipViewModel ?: return@repeatOnLifecycle
                // 검색 키워드를 수집해 검색 화면을 띄운다. A newer keyword cancels handling of the
                // previous one; without a FragmentManager the keyword is dropped.
                model.searchKeywordEvent.collectLatest { keyword ->
                    val fragmentManager = fragmentManager ?: return@collectLatest
                    // The search screen opens on the short clip tab only when the request is a
                    // short clip; otherwise no tab is given.
                    ShoppingLiveViewerSearchFragment.showSearch(
                        keyword,
                        model.getRequestInfo(),
                        fragmentManager,
                        pagerFragment?.searchFragmentHelper,
                        if (model.getRequestInfo().isShortClip()) ShoppingLiveViewerSearchTab.SHORT_CLIP else null,
                    )
                }
            }
        }
    }

    //endregion

    //region view initializer
    // Routes the short-clip view models' live data to the pager, the PiP manager and this view's handlers.
    private fun initShortClipObservers() {
        // Both this player loading state and the short-clip scroll position below feed
        // refreshStatus, so either change re-evaluates the same status.
        playerViewModel?.run {
            loadingLive.observeNonNullValues(viewLifecycleOwner) {
                refreshStatus()
            }
        }

        shortClipViewModel?.run {
            // Short clip swipes are checked against the viewer's own request info, as on the live
            // path.
            flickingDirectionEvent.observeNonNullValues(viewLifecycleOwner) { direction ->
                pagerFragment?.checkSwipe(viewerRequestInfo, direction)
            }

            scrollY.observeNonNullValues(viewLifecycleOwner) {
                refreshStatus()
            }

            // Events
            modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }
            webViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebView(it)
            }
            webViewWithPipRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
            snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }
            requestInfoEvent.observeNonNullValues(viewLifecycleOwner) {
                onRequestInfoChanged(it)
            }
            // Hiding a clip re-runs refreshStatus so that PiP receives the updated short clip
            // status.
            shortClipHiddenInfo.observeNonNullValues(viewLifecycleOwner) {
                handleShortClipHidden()
            }

            // Pip
            statusLiveData.observeNonNullValues(viewLifecycleOwner) {
                pipManager?.setShortClipStatus(it)
            }
            // distinctUntilChanged passes a status on only when it differs from the previous one,
            // so the dismiss and close actions in handleShortClipStatus are not repeated. The PiP
            // observer receives every emission.
            statusLiveData.distinctUntilChanged().observeNonNullValues(viewLifecycleOwner) {
                handleShortClipStatus(it)
            }

            // UI: the pager swipes only while the clip allows it
            isSwipeEnabled.observeNonNullValues(viewLifecycleOwner) {
                applyPagerEnabled(it)
            }

            // The value is ignored: each emission tries PiP with the permission dialog, subject to
            // the SDK config and isStartPipPossible.
            pipPermissionDialogVisibility.observeNonNullValues(viewLifecycleOwner) {
                setPipPermissionDialog(isShowPermissionDialog = true)
            }

            // Each refresh event opens a new more sheet, provided both the FragmentManager and the
            // player manager exist.
            refreshEvent.observeNonNullValues(viewLifecycleOwner) {
                showShortClipMoreSheet()
            }

            productRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                handleProductRequestInfo(it)
            }

            // Tooltip visibility drives the swipe guide placeholder: true inflates it, false hides
            // it.
            isToolTipVisible.observeNonNullValues(viewLifecycleOwner) {
                applyPlaceholderVisibility(isVisible = it)
            }

            // Uses observe, so nulls pass through as the drawer's category id.
            title.observe(viewLifecycleOwner) {
                pagerFragment?.openDrawer(Gravity.END, categoryId = it)
            }

            // The cart visibility value enables or disables the pager drawer.
            cartVisibility.observeNonNullValues(viewLifecycleOwner) {
                pagerFragment?.setDrawerEnabled(it)
            }

            // isMuted is a Flow here, so it is converted to LiveData before being observed with
            // the view lifecycle.
            isMuted.asLiveData().observeNonNullValues(viewLifecycleOwner) {
                pagerFragment?.setSoundOnButtonVisible(it)
            }
        }

        shortClipAlarmViewModel?.run {
            snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }
            webViewWithPipRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
            modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }
        }

        shortClipHeadsUpViewModel?.run {
            modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }
        }

        shortClipProductViewModel?.run {
            snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }
            modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }
            webViewWithPipRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
            snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }
        }

        shortClipRewardsViewModel?.run {
            webViewWithPipRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
        }

        shortClipRollingBannerViewModel?.run {
            modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }
            webViewWithPipRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
        }

        shortClipMoreViewModel?.run {
            snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }
            webViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebView(it)
            }
            modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }
        }

        shortClipCouponViewModel?.run {
            snackBarInfo.observeNonNullValues(viewLifecycleOwner) {
                showSnackBar(it)
            }
            webViewWithPipRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
            modalWebViewRequestInfo.observeNonNullValues(viewLifecycleOwner) {
                showModalWebView(it)
            }
        }
    }

    // region ShortClip Prism Overlay

    private fun initShortClipPrismOverlay() {
        val viewStubPrismComponentShortClip = fragmentBinding.shortClipComponentStub
        viewStubPrismComponentShortClip.layoutResource =
            R.layout.async_layout_shopping_live_viewer_prism_component_short_clip

        val asyncLayoutPrismComponentShortClip =
            viewStubPrismComponentShortClip
                .inflate()
                .findViewById<AsyncLayout>(R.id.async_layout_prism_component_short_clip)

        // findViewById may return null, in which case no overlay is initialized. The overlay
        // controller is attached to the async layout's first child once the layout reports ready;
        // without a child, nothing is attached.
        asyncLayoutPrismComponentShortClip?.runWhenReady {
            val child = asyncLayoutPrismComponentShortClip.getChildAt(0) ?: return@runWhenReady
            ShoppingLiveViewerShortClipPrismOverlayViewController(
                LayoutShoppingLiveViewerPrismComponentShortClipBinding.bind(child),
                viewModelStoreOwner,
                viewLifecycleOwner,
            )
        }
    }

    // endregion

    // region Playback Checks

    private fun hasDialogFragment(): Boolean {
        // Any DialogFragment counts, bottom sheets included. Without a FragmentManager the answer
        // is false.
        val fm = fragmentManager ?: return false
        return fm.fragments.any { it is DialogFragment }
    }

    private fun hasReportDialog(): Boolean {
        val fm = fragmentManager ?: return false
        // Only the first fragment in the manager's list is checked. A report dialog further down
        // the list is not detected.
        return fm.fragments.getOrNull(0) is IShoppingLiveViewerReportDialogFragment
    }

    private fun isContentReady(): Boolean {
        // True when any view model reports ready content. Since only one type's view models exist,
        // this in effect asks the current type.
        return liveViewModel?.isContentReady() == true ||
            shortClipViewModel?.isContentReady() == true ||
            replayViewModel?.isContentReady() == true
    }

    private fun isStartPipPossible(): Boolean {
        val viewerRequestInfo = viewerRequestInfo
        val hasDialogFragment = hasDialogFragment()
        val isModalWebViewShowing = ShoppingLiveViewerWebViewProviderFactory.isModalVisible()
        val isDrawerSlided = isScrolling()
        // A pager view model that is missing, or whose request is not done, blocks PiP the same
        // way as an open dialog.
        val isPagerInitialized = pagerViewModel?.isRequestDone == true

        if (!hasDialogFragment &&
            !isModalWebViewShowing &&
            !isDrawerSlided &&
            isPagerInitialized
        ) {
            // The per-type answer decides only after all four shared checks pass. For example,
            // with no dialog, no modal, a closed drawer and a finished pager request, a replay
            // returns whatever replayViewModel.isPipPossible says.
            return if (viewerRequestInfo.isLive()) {
                liveViewModel?.isPipPossible() == true
            } else if (viewerRequestInfo.isReplay()) {
                replayViewModel?.isPipPossible() == true
            } else if (viewerRequestInfo.isShortClip()) {
                shortClipViewModel?.isPipPossible() == true
            } else {
                false
            }
        }

        // Logged only when a shared check fails. A false answer from a view model returns without
        // a log.
        ShoppingLiveViewerLogger.log(
            TAG,
            "$TAG > isStartPipPossible() 실패 > " +
                "${screenName} > isDialogShowing:$hasDialogFragment" +
                "> isModalWebViewShowing:$isModalWebViewShowing " +
                "> isDrawerSlided:$isDrawerSlided " +
                "> isPagerInitialized:$isPagerInitialized",
        )

        return false
    }

    // endregion

    // region Start Play

    /**
     * 컨트롤러 재생을 시작할 준비가 되었는지를 확인하고,
     * 준비된 경우 즉시 재생을 시도하며, 준비되지 않은 경우 재생 지연 상태로 변경합니다.
     */
    private fun playOrDeferStart() {
        val playerViewModel = playerViewModel
        // A null ready state counts as not ready, so the viewer is marked for reload on the next
        // onStart instead of switching now.
        if (playerViewModel?.playerReadyState?.value == true) {
            val newRequestInfo = ShoppingLiveViewerRequestInfo(viewerRequestInfo.url)
            onRequestInfoChanged(newRequestInfo)
        } else {
            isReady = true
        }
    }

    private fun stopPlayerController() {
        fragmentHelper.onViewerStopped()
    }

    // endregion

    // region Recommend Popup

    internal fun showRecommendPopup() {
        // Without a FragmentManager the popup is not shown. The tag comes from the popup
        // fragment's getLogTag.
        val fragmentManager = fragmentManager ?: return

        val fragment = ShoppingLiveViewerRecommendPopupFragment()
        fragment.show(fragmentManager, ShoppingLiveViewerRecommendPopupFragment.getLogTag())
    }

    // endregion

    // region ShortClip More Sheet

    private fun showShortClipMoreSheet() {
        // The sheet is created before the checks. It is dropped unshown when the FragmentManager
        // or the player manager is missing.
        val shortClipMoreSheet = ShoppingLiveViewerShortClipMoreBottomSheetFragment()
        val fragmentManager = fragmentManager ?: return
        val playerManager = playerManager ?: return
        shortClipMoreSheet.showMoreSheet(fragmentManager, playerManager, viewerRequestInfo)
    }

    // endregion

    // region Swipe Guide

    private fun setupSwipeGuide() {
        // Inflates the swipe guide stub into the layout and shows the guide.
        val swipeGuideView = fragmentBinding.swipeGuideStub.inflate()
        val swipeGuideBinding = ShoppingLiveViewerSwipeGuideBinding.bind(swipeGuideView)

        val lottieSwipeGuide = swipeGuideBinding.lottieSwipeGuide
        val swipeGuideBg = swipeGuideBinding.swipeGuideBg
        // A single fade-out animation shared by the background and the Lottie view, so both fade
        // together.
        val fadeOut = AlphaAnimation(1.0f, 0.0f).apply {
            duration = AUTO_HIDE_DELAY_MILLIS
            startOffset = HIDE_DELAY_MILLIS
            interpolator = PathInterpolatorCompat
                .create(0.33f, 1.0f, 0.68f, 1.0f)
        }

        // Tapping the guide asks the current type's view model to hide it.
        swipeGuideView.setOnClickListener {
            resetPlaybackState()
        }

        swipeGuideBg.startAnimation(fadeOut)
        lottieSwipeGuide.startAnimation(fadeOut)
        lottieSwipeGuide.playAnimation()
        // When the Lottie animation ends, the view model is asked to hide the guide, the same as a
        // tap.
        lottieSwipeGuide.addAnimatorListener(
            object : DefaultAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    resetPlaybackState()
                }
            },
        )
        // Kept so that a later false placeholder value can hide the guide.
        placeholderView = swipeGuideView
    }

    // endregion

    override fun isViewerReady(): Boolean {
        val isWebViewInitialized = ShoppingLiveViewerWebViewProviderFactory.isModalVisible()

        // A visible modal web view alone makes the viewer ready, whatever the content type. Short
        // clip readiness is asked of the view controller with the fragment manager, not of the
        // view model.
        return isWebViewInitialized ||
            liveViewModel?.isViewerReady() == true ||
            replayViewModel?.isViewerReady() == true ||
            fragmentManager?.let { shortClipViewController?.handleBackPressed(it) } == true
    }

    /**
     * Chooses the view model by the request type; a request of none of the three types changes
     * nothing.
     */
    fun resetPlaybackState() {
        val viewerRequestInfo = viewerRequestInfo
        if (viewerRequestInfo.isLive()) {
            liveViewModel?.setSwipeGuideVisible(false)
        } else if (viewerRequestInfo.isReplay()) {
            replayViewModel?.setSwipeGuideVisible(false)
        } else if (viewerRequestInfo.isShortClip()) {
            shortClipViewModel?.setSwipeGuideVisible(false)
        }
    }

    /**
     * Null until a start method has finished, and it holds that start method's data store
     * afterwards.
     */
    fun getDataStore(): IShoppingLiveViewerFullDataStore? {
        return dataStore
    }

    /**
     * Live and replay statuses share the live status mapper, and short clips use their own. A
     * missing view model passes null to the mapper.
     */
    fun getStatusText(): String? {
        val viewerRequestInfo = viewerRequestInfo

        return when {
            viewerRequestInfo.isLive() -> {
                ShoppingLiveSolutionLiveStatus.getStatusStringByLiveStatus(liveViewModel?.getLiveStatus())
            }

            viewerRequestInfo.isReplay() -> {
                ShoppingLiveSolutionLiveStatus.getStatusStringByLiveStatus(replayViewModel?.getLiveStatus())
            }

            viewerRequestInfo.isShortClip() -> {
                ShoppingLiveSolutionShortClipStatus.getStatusStringByShortCLipStatus(
                    shortClipViewModel?.getStatus(),
                )
            }

            else -> {
                // Requests of none of the three types have no status text.
                null
            }
        }
    }

    /**
     * Drops the swipe guide reference and the header controllers' bindings. The controllers
     * themselves stay.
     */
    fun releaseHeaders() {
        placeholderView = null
        liveHeaderViewController?.clearLandscapeBinding()
        replayHeaderViewController?.clearBinding()
    }

    /**
     * Both views are looked up inside the shopping layout; a view the layout lacks is skipped.
     */
    private fun setCommerceButtonsVisible(isVisible: Boolean) {
        val shoppingLayout = fragmentBinding.shoppingLayout
        shoppingLayout.findViewById<View>(R.id.layout_product)?.isVisible = isVisible
        shoppingLayout.findViewById<View>(R.id.layout_coupon)?.isVisible = isVisible
    }

    private fun onChatVisibilityChanged() {
        refreshStatus()
    }

    private fun handleShortClipHidden() {
        refreshStatus()
    }

    private fun handleProductRequestInfo(requestInfo: ShoppingLiveViewerWebViewRequestInfo) {
        showWebViewWithPip(requestInfo)
    }

    /**
     * Pauses the main player only; the standby player is left as it is.
     */
    private fun pausePlayback() {
        playerManager?.pause()
    }

    /**
     * Marks transitioning before pausing.
     */
    fun onPagerReady() {
        transitioning = true
        this.pausePlayback()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Ends every event bus subscription; nothing can be added to the container after this.
        disposables.dispose()

        // Releases the PiP manager before the pager references are dropped.
        pipManager?.dispose()
        // The pager references are nulled, so later calls such as isStartPipPossible see the
        // pager as not initialized.
        pagerFragment = null
        pagerViewModel = null
    }

    /**
     * Reload first (only once isReady is set), then PiP listening, then the view models are
     * activated and started.
     */
    override fun onStart(owner: LifecycleOwner) {
        reloadViewer()
        pipManager?.startListening()
        startViewers()
    }

    /**
     * The reverse of onStart: PiP listening stops before the view models do.
     */
    override fun onStop(owner: LifecycleOwner) {
        pipManager?.stopListening()
        stopViewers()
    }

    /**
     * Refreshes live data only; replay and short clip are not touched.
     */
    fun refreshLiveData() {
        liveViewModel?.refresh()
    }

    /**
     * The modal pager (products and coupons) closed: the live page re-applies its resume state.
     */
    fun onModalPagerFragmentDestroy() {
        liveViewModel?.onModalPagerDestroyed()
    }

    /**
     * Nothing resumes until some content is ready. Then the video, the chat of the current type
     * and the short clip controller each resume when they exist.
     */
    fun onResumeViews() {
        if (!isContentReady()) return
        val prismVideoViewController = this.prismVideoViewController
        prismVideoViewController?.resume()

        liveChatListViewController?.resumeChatHelper()
        replayChatListViewController?.resumeChatLayout()
        shortClipViewController?.resume()
    }

    /**
     * The mirror of onResumeViews, with the same readiness check.
     */
    fun onPauseViews() {
        if (!isContentReady()) return
        val prismVideoViewController = this.prismVideoViewController
        prismVideoViewController?.pause()

        liveChatListViewController?.pauseChatHelper()
        replayChatListViewController?.suppressChatLayout()
        shortClipViewController?.pause()
    }

    fun onSoundOnClicked() {
        ShoppingLiveViewerAceClient.sendByLiveState(
            liveAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_SOUND_ON_BT,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_SOUND_ON_BT,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_SOUND_ON_BT,
        )
        // The shared mute flag is cleared before the volumes are applied, so both the main and the
        // standby player are updated with sound on.
        ShoppingLivePrismPlayerManager.isMuted = false
        playerManager?.applyVolume(true)
        standbyPlayerManager?.updateVolume(true)
        transitioning = true
        pausePlayback()
    }

    /**
     * The first view model that reports it handled a pending URL ends the call. The order is live,
     * then replay, then short clip.
     */
    fun dismissOverlays() {
        if (liveMoreViewModel?.clearShareUrl() == true) {
            return
        }
        if (replayMoreViewModel?.consumeShareUrl() == true) {
            return
        }
        if (shortClipViewModel?.clearPendingUrl() == true) {
            return
        }

        // 위에서 처리된 것이 없고 PiP 가 가능한 경우에만 PiP 로 전환한다.
        if (isStartPipPossible()) {
            // Unlike setPipPermissionDialog, this path does not read the SDK UI config's PiP
            // switch, and it never shows the permission dialog.
            pipManager?.enterPip(showPermissionDialog = false)
        }
    }

    /**
     * Mutes every player before reapplying volumes and pausing, so the volume updates run with the
     * shared mute flag already set.
     */
    fun stopPlayers() {
        ShoppingLivePrismPlayerManager.isMuted = true
        playerManager?.applyVolume(isVolumeOn = true)
        standbyPlayerManager?.updateVolume(isOn = true)
        transitioning = true
        pausePlayback()
    }

    /**
     * 라이브 시작 함수이며, 라이브 정보를 기반으로 각 View 에서 사용중인 ViewModel / Manager 들을 생성하고, 초기화한다.
     */
    override fun startLive() {
        // The live data store is shared by every live view model and manager created below.
        val dataStore = ShoppingLiveViewerLiveDataStore(viewerRequestInfo)
        val viewType = ShoppingLiveViewerView.ShoppingLiveViewerViewType.FULL

        // PlayerManager 초기화
        initPlayerManager(dataStore, viewType)
        initPipManager()
        initStandbyPlayerManager(dataStore)

        // VideoPlayer 초기화
        initPlayerViewModel(dataStore, viewType)

        // PlayerViewModel 관련 모듈 초기화
        playerViewModel?.run {
            // The standby player's volume is on exactly when the player view model's mute state is
            // off.
            standbyPlayerManager?.updateVolume(isOn = !this.muteStateReadOnly.value)
            // Lets the player view model hear PiP changes.
            pipManager?.addListener(this)
        }

        // ViewModel 모듈 초기화
        initShadowViewModel(dataStore)
        // Registers with the player manager created above, and starts collecting the live status
        // flow and the polling lifecycle.
        initLiveViewModel(dataStore)

        // Shared by all three start paths, so the recommend popup behaves the same for every type.
        initRecommendPopupViewModel(dataStore)

        // ViewModel 모듈 Binding
        bindLiveLikeViewModel(dataStore)
        // Each binder obtains one view model for the shared data store. Some keep it in a field,
        // and some also register it with the player manager or the host lifecycle.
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
        initShadowViewController()

        // 영상 오버레이 초기화
        initLivePrismOverlay()

        // 라이브 플레이어가 있을 때만 라이브 화면을 구성한다.
        playerManager?.let {
            // The helper is not stored.
            ShoppingLiveViewerLiveDialogHelper(it, fragmentHelper)

            // Observers and collectors are set up only when a player manager exists. Without one,
            // the live layout is not inflated, yet the data store is still assigned below.
            initLiveObservers()
            initLiveCollectors()

            initRecommendPopUpObservers()
            initRecommendPopupCollectors()

            // The content layout is inflated asynchronously into the shopping layout, and the
            // controllers are built in the callback.
            inflateLayout(R.layout.layout_shopping_live_viewer_live, fragmentBinding.shoppingLayout) { inflatedView ->
                val liveBinding = LayoutShoppingLiveViewerLiveBinding.bind(inflatedView)

                // Loading is hidden once the live layout is inflated.
                fragmentHelper.hideLoading()

                liveViewController = ShoppingLiveViewerLiveViewController(
                    liveBinding, viewModelStoreOwner, viewLifecycleOwner
                )

                liveHeaderViewController = ShoppingLiveViewerLiveHeaderViewController(
                    liveBinding, viewModelStoreOwner, viewLifecycleOwner
                )

                ShoppingLiveViewerLiveUserActionViewController(
                    liveBinding, viewModelStoreOwner, viewLifecycleOwner
                )

                // Controllers passed to addViewController are kept in this view's list; the others
                // are not stored.
                ShoppingLiveViewerLiveChatWriteViewController(
                    liveBinding,
                    viewModelStoreOwner,
                    viewLifecycleOwner
                ).run {
                    addViewController(this)
                }

                ShoppingLiveViewerLiveBottomProductViewController(
                    liveBinding, viewModelStoreOwner, viewLifecycleOwner
                ).run {
                    addViewController(this)
                }

                ShoppingLiveViewerPromotionViewController(
                    liveBinding.promotionStub, viewerType, viewModelStoreOwner, viewLifecycleOwner
                )

                ShoppingLiveViewerLiveChatListViewController(
                    liveBinding, viewModelStoreOwner, viewLifecycleOwner
                ).run {
                    addViewController(this)
                    liveChatListViewController = this
                }

                ShoppingLiveViewerLiveToolTipViewController(
                    liveBinding, viewModelStoreOwner, viewLifecycleOwner
                )

                // If the rolling banner view model is null, the callback returns here, and the
                // coupon icon, event banner and coupon banner controllers are not built.
                ShoppingLiveViewerRollingBannerViewController(
                    liveBinding.viewRollingBannerRoot, viewLifecycleOwner, liveRollingBannerViewModel ?: return@inflateLayout
                )
                ShoppingLiveViewerCouponIconViewController(
                    liveBinding.couponLayout, viewerType, viewModelStoreOwner, viewLifecycleOwner
                )
                ShoppingLiveViewerEventBannerViewController(
                    liveBinding.centerBannerLayout.viewStubEventBanner, viewerType, viewModelStoreOwner, viewLifecycleOwner
                )

                ShoppingLiveViewerCouponBannerViewController(
                    liveBinding.centerBannerLayout.viewStubCouponBanner, viewerType, viewModelStoreOwner, viewLifecycleOwner
                )
            }

            // Without a context the data store's landscape flag is left as it is.
            context?.let {
                dataStore.setLandscape(it.isLandscape())
            }
        }

        // Assigned only after everything above, so getDataStore returns null while the start is
        // running.
        this.dataStore = dataStore
    }

    /**
     * Forwards the orientation to the fragment helper and logs it with this viewer's screen name.
     */
    private fun applyOrientation(isLandscape: Boolean) {
        ShoppingLiveViewerLogger.d(TAG, "${TAG} > setOrientation:${isLandscape} > ${screenName}")
        fragmentHelper.setLandscape(isLandscape)
    }

    /**
     * Shows or hides the player view itself; playback is left as it is.
     */
    private fun setPlayerVisible(isVisible: Boolean) {
        fragmentBinding.player.isVisible = isVisible
    }

    /**
     * Mutes the replay's player; the shared mute flag is left as it is.
     */
    private fun onReplayMute() {
        playerManager?.applyVolume(isVolumeOn = false)
    }

    /**
     * Showing inflates a new guide through setupSwipeGuide; hiding uses the stored view, if any.
     */
    private fun applyPlaceholderVisibility(isVisible: Boolean) {
        if (isVisible) {
            setupSwipeGuide()
        } else {
            placeholderView?.hide()
        }
    }

    /**
     * Without a pager fragment the call does nothing.
     */
    private fun applyPagerEnabled(isEnable: Boolean) {
        pagerFragment?.setViewPagerEnabled(isEnable)
    }

    fun setPipPermissionDialog(isShowPermissionDialog: Boolean) {
        // PiP is entered, asking for the permission when the flag says so, only when PiP is
        // enabled in the SDK UI config and can start now; otherwise the call does nothing.
        if (ShoppingLiveViewerSdkUiConfigsManager.isPipEnable && isStartPipPossible()) {
            pipManager?.enterPip(showPermissionDialog = isShowPermissionDialog)
        }
    }

    override fun startReplay() {
        // The replay start follows the live one, but creates no standby player, so
        // standbyPlayerManager stays null.
        val type = ShoppingLiveViewerView.ShoppingLiveViewerViewType.FULL
        val replayDataStore = ShoppingLiveViewerReplayDataStore(viewerRequestInfo)
        initPlayerManager(replayDataStore, type)
        initPipManager()
        initPlayerViewModel(replayDataStore, type)
        // Lets the player view model hear PiP changes.
        playerViewModel?.let {
            pipManager?.addListener(it)
        }

        initShadowViewModel(replayDataStore)
        // The replay more view model is obtained before the replay view model; its web view and
        // snack bar events are wired in initReplayObservers.
        initReplayMoreViewModel(replayDataStore)

        initRecommendPopupViewModel(replayDataStore)
        bindReplayHeadsUpViewModel(replayDataStore)
        bindReplayLikeViewModel(replayDataStore)
        bindReplayChatViewModel(replayDataStore)
        // Registers with the player manager and the host lifecycle, so initPlayerManager must have
        // run first.
        initReplayViewModel(replayDataStore)
        bindReplayProductViewModel(replayDataStore)
        bindReplayHighlightViewModel(replayDataStore)
        initReplayPromotionViewModel(replayDataStore)
        bindReplayRollingBannerViewModel(replayDataStore)
        bindReplayCouponViewModel(replayDataStore)
        initReplayToolTipViewModel(replayDataStore)
        bindReplayAlarmViewModel(replayDataStore)

        // Only the replay and short clip paths call bindCoverImage.
        bindCoverImage()
        initPrismVideoViewController(
            viewerViewType = type,
            pipManager = pipManager,
            standbyPlayerManager = standbyPlayerManager,
        )
        initReplayPrismOverlay()

        val helper = fragmentHelper
        // As on the live path, observers, collectors and the layout need a player manager, but the
        // data store is assigned either way.
        playerManager?.let { manager ->
            ShoppingLiveViewerReplayDialogHelper(helper, manager)

            initReplayObservers()
            initReplayCollectors()
            initRecommendPopUpObservers()
            initRecommendPopupCollectors()
            initReplayHeadsUpObservers()

            inflateLayout(R.layout.layout_shopping_live_viewer_replay, fragmentBinding.shoppingLayout) {
                // Inside the lambda, binding means the inflated replay layout, while the parent on
                // the line above is the viewer's own layout.
                val binding = LayoutShoppingLiveViewerReplayBinding.bind(it)

                fragmentHelper.hideLoading()

                replayViewController =
                    ShoppingLiveViewerReplayViewController(binding, viewModelStoreOwner, viewLifecycleOwner)
                replayHeaderViewController =
                    ShoppingLiveViewerReplayHeaderViewController(binding, viewModelStoreOwner, viewLifecycleOwner)
                ShoppingLiveViewerReplayUserActionViewController(binding, viewModelStoreOwner, viewLifecycleOwner)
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
                // A null rolling banner view model ends the callback here, so the coupon icon and
                // coupon banner controllers are not built. The replay layout builds no event
                // banner controller.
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

            // Without a context the landscape flag is not set.
            context?.isLandscape()?.let { replayDataStore.setLandscape(it) }
        }
        dataStore = replayDataStore
    }

    override fun startShortClip() {
        val type = ShoppingLiveViewerView.ShoppingLiveViewerViewType.FULL
        val shortClipDataStore = ShoppingLiveViewerShortClipDataStore(viewerRequestInfo)
        initPlayerManager(shortClipDataStore, type)
        initPipManager()
        initPlayerViewModel(shortClipDataStore, type)
        // Lets the player view model hear PiP changes.
        playerViewModel?.let { playerViewModel ->
            playerViewModel?.let { pipManager?.addListener(it) }
        }

        // The short clip view model is obtained first, so it registers with the player manager
        // before the other short clip view models are created.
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
        initPrismVideoViewController(type, pipManager, standbyPlayerManager)
        initShortClipPrismOverlay()

        // The short clip path does not depend on a player manager for its dialogs, observers or
        // layout, unlike the live and replay paths.
        ShoppingLiveViewerShortClipDialogHelper(fragmentHelper)

        // Observers and collectors are wired before the layout is inflated, so events emitted
        // during inflation still reach their handlers.
        initShortClipObservers()
        initShortClipCollectors()
        initRecommendPopUpObservers()
        initRecommendPopupCollectors()

        inflateLayout(R.layout.layout_shopping_live_viewer_short_clip, fragmentBinding.shoppingLayout) {
            val binding = LayoutShoppingLiveViewerShortClipBinding.bind(it)

            fragmentHelper.hideLoading()
            shortClipViewController =
                ShoppingLiveViewerShortClipViewController(viewModelStoreOwner, viewLifecycleOwner, binding)

            addViewController(
                ShoppingLiveViewerShortClipProductViewController(viewModelStoreOwner, viewLifecycleOwner, binding)
            )
            ShoppingLiveViewerShortClipRewardsViewController(viewModelStoreOwner, viewLifecycleOwner, binding)
            val rollingBannerRoot = binding.viewRollingBannerRoot
            // A null rolling banner view model ends the callback, so the coupon icon, event banner
            // and coupon banner controllers are not built.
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

        // The short clip path does not set a landscape flag on its data store.
        dataStore = shortClipDataStore
    }

    private fun initShadowViewModel(
        dataStore: IShoppingLiveViewerFullDataStore
    ) {
        // A new instance is passed to ViewModelProviderHelper.obtain with the view model store
        // owner, and the returned view model is what gets kept. Every init and bind method below
        // follows this pattern.
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerFullTypeShadowViewModel(dataStore),
        )

        this.shadowViewModel = viewModel
    }

    private fun initLiveMoreViewModel(
        dataStore: IShoppingLiveViewerLiveDataStore
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerLiveMoreViewModel(dataStore)
        )
        this.liveMoreViewModel = viewModel
    }

    private fun initLiveToolTipViewModel(
        dataStore: IShoppingLiveViewerLiveDataStore
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerLiveToolTipViewModel(dataStore)
        )
        this.liveToolTipViewModel = viewModel
    }

    private fun initReplayPromotionViewModel(
        dataStore: IShoppingLiveViewerReplayDataStore
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerReplayPromotionViewModel(dataStore)
        )
        this.replayPromotionViewModel = viewModel
    }

    private fun initReplayMoreViewModel(
        dataStore: IShoppingLiveViewerReplayDataStore
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerReplayMoreViewModel(dataStore)
        )
        this.replayMoreViewModel = viewModel
    }

    private fun initReplayToolTipViewModel(
        dataStore: IShoppingLiveViewerReplayDataStore
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerReplayToolTipViewModel(dataStore)
        )
        this.replayToolTipViewModel = viewModel
    }

    private fun initShortClipMoreViewModel(
        dataStore: IShoppingLiveViewerShortClipDataStore,
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerShortClipMoreViewModel(dataStore)
        )
        this.shortClipMoreViewModel = viewModel
    }

    private fun initShortClipRollingBannerViewModel(
        dataStore: IShoppingLiveViewerShortClipDataStore,
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerShortClipRollingBannerViewModel(dataStore)
        )
        this.shortClipRollingBannerViewModel = viewModel
    }

    private fun initReplayViewModel(
        dataStore: IShoppingLiveViewerReplayProducer,
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerReplayViewModel(dataStore)
        )

        // The replay view model receives the player's events and its UI events.
        val playerManager: ShoppingLivePrismPlayerManager? = this.playerManager

        if (playerManager != null) {
            playerManager.addEventListener(viewModel)
            playerManager.addUiEventListener(viewModel)
        }

        // Bound to the host lifecycle when it is a DefaultLifecycleObserver.
        this.bindViewModel(viewModel)
        this.replayViewModel = viewModel
    }

    /**
     * Like initReplayViewModel, plus the live status flow and the polling manager lifecycle.
     */
    private fun initLiveViewModel(
        dataStore: IShoppingLiveViewerLiveProducer,
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerLiveViewModel(dataStore)
        )

        val playerManager: ShoppingLivePrismPlayerManager? = this.playerManager

        if (playerManager != null) {
            playerManager.addEventListener(viewModel)
            playerManager.addUiEventListener(viewModel)
        }

        this.bindViewModel(viewModel)
        // Each live status emission re-runs refreshStatus for as long as the host lifecycle scope
        // lives.
        this.bindLiveStatusFlow(viewModel.liveStatusFlow)
        this.bindPollingManager(viewModel.pollingManager)
        this.liveViewModel = viewModel
    }

    private fun initStandbyPlayerManager(
        dataStore: IShoppingLiveViewerPlayerProducer,
    ) {
        // The standby player is built on the layout's dedicated standby container.
        val standbyPlayerView: ConstraintLayout = this.fragmentBinding.standbyPlayerLayout

        val standbyPlayerManager = ShoppingLivePrismStandbyPlayerManager(standbyPlayerView, dataStore)
        this.bindStandbyPlayerManager(standbyPlayerManager)
        // Links the standby player and the PiP manager both ways. A null PiP manager leaves the
        // standby player with a null listener.
        standbyPlayerManager.playerListener = this.pipManager
        this.pipManager?.addListener(standbyPlayerManager)

        this.standbyPlayerManager = standbyPlayerManager
    }

    /**
     * Used by all three content types with their own data store.
     */
    private fun initRecommendPopupViewModel(
        dataStore: IShoppingLiveViewerFullDataStore,
    ) {
        val viewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner,
            ShoppingLiveViewerRecommendPopupViewModel(dataStore)
        )

        this.recommendPopupViewModel = viewModel
    }

    override fun onActivated() {
        // Runs only for a page that onFlicked marked and whose host is no longer active. The flag
        // is cleared first, so a repeated call does nothing.
        if (this.isHostActive().not() && this.inPictureInPictureMode) {
            ShoppingLiveViewerLogger.info(TAG, "${TAG} > onPageNotSelected() > $screenName")

            this.inPictureInPictureMode = false

            try {
                // clear, not dispose, ends the bus subscriptions while letting a later onFlicked
                // subscribe again.
                this.disposables.clear()

                // Each view model that exists is reset. An exception is logged with the host state
                // and not rethrown.
                this.replayViewModel?.reset()
                this.liveViewModel?.reset()
                this.shortClipViewModel?.reset()
            } catch (exception: Throwable) {
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "${TAG} > onPageNotSelected() > isFragmentDetached:${this.isHostActive()} > message:${exception.message} > $screenName",
                    exception
                )
            }
        }
    }

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        // Only a page flagged by onFlicked forwards PiP mode changes.
        if (this.inPictureInPictureMode.not()) {
            return
        }

        val currentState: Lifecycle.State = this.lifecycle.currentState

        ShoppingLiveViewerLogger.info(
            TAG,
            "${TAG} > onPictureInPictureModeChanged() > $screenName > pipMode:$isInPictureInPictureMode > currentState:${currentState}"
        )

        // The PiP manager also receives the lifecycle state at the moment of the change.
        this.pipManager?.onPipModeChanged(isInPictureInPictureMode, currentState)
    }

    // 채팅 입력 모드가 끝나면 플레이어 컨트롤러를 정지한다.
    private fun onWriteChatModeChanged(isWriteChatMode: Boolean) {
        if (!isWriteChatMode) {
            stopPlayerController()
        }
    }

    // 라이브, 다시보기, 쇼트클립 뷰모델에 새 요청 정보를 전달한다.
    private fun changeLive(requestInfo: ShoppingLiveViewerRequestInfo) {
        this.liveViewModel?.updateRequestInfo(requestInfo)
        this.replayViewModel?.updateRequestInfo(requestInfo)
        this.shortClipViewModel?.updateRequestInfo(requestInfo)
    }

    // 열린 드로어를 닫거나, 열린 모달과 다이얼로그를 닫은 뒤 닫힘 시간만큼 대기한다.
    private suspend fun closeOpenedLayers() {
        // When the drawer is out, the drawer is closed and the call returns after 500 ms without
        // touching modals or dialogs.
        if (isScrolling()) {
            this.pagerFragment?.closeDrawer(Gravity.END)
            delay(PAGER_DRAWER_CLOSE_DELAY)
            return
        }

        // With no modal and no dialog, the call returns at once with no delay.
        if (!ShoppingLiveViewerWebViewProviderFactory.isModalVisible() && !this.hasDialogFragment()) {
            return
        }

        // The web view providers are released (closing any modal) before any dialog is dismissed.
        this.releaseWebViewProviders()
        // Example: a visible modal and an open bottom sheet are both closed, then the caller waits
        // 500 ms before its next web view opens.
        this.fragmentManager?.dismissAllDialogs()
        delay(webModalCloseDuration)
    }

    private fun isShowModalWebViewEvent(event: Any): Boolean {
        return event is Events.ShowModalWebView
    }

    private fun onShowModalWebViewEvent(event: Any) {
        // The cast cannot fail, because subscribeEvents filters with the matching predicate before
        // subscribing.
        showModalWebView((event as Events.ShowModalWebView).modalWebViewRequestInfo)
    }

    private fun isKeyboardVisibilityEvent(event: Any): Boolean {
        return event is ShoppingLiveViewerKeyboardHelper.KeyboardVisibility
    }

    private fun onKeyboardVisibilityEvent(event: Any) {
        handleKeyboardVisibility(event as ShoppingLiveViewerKeyboardHelper.KeyboardVisibility)
    }

    private fun isShowExternalNoticeEvent(event: Any): Boolean {
        return event is Events.ShowExternalNotice
    }

    private fun onShowExternalNoticeEvent(event: Any) {
        showExternalNotice((event as Events.ShowExternalNotice).showExternalNoticeInfo)
    }

    private fun isChangeLiveEvent(event: Any): Boolean {
        return event is Events.ChangeLive
    }

    private fun onChangeLiveEvent(event: Any) {
        // The event's URL becomes the new request, passed to each view model rather than to the
        // root activity.
        val liveId = (event as Events.ChangeLive).url
        changeLive(ShoppingLiveViewerRequestInfo(liveId))
    }

    private fun isShowPipEvent(event: Any): Boolean {
        return event is Events.ShowPip
    }

    private fun onShowPipEvent(event: Any) {
        // Bus PiP requests never show the permission dialog.
        setPipPermissionDialog(false)
    }

    private fun isFinishViewerEvent(event: Any): Boolean {
        return event is Events.FinishShoppingLiveViewer
    }

    private fun onFinishViewerEvent(event: Any) {
        finishViewer()
    }

    private fun onLogoutEvent(event: Any) {
        refreshViewModels()
    }

    fun showWebView(requestInfo: ShoppingLiveViewerWebViewRequestInfo) {
        val url = requestInfo.url
        ShoppingLiveViewerLogger.info(
            TAG,
            "$TAG > showWebView > url:$url \nhttp 프로토콜 여부 = ${url.isHttpUrl()} > $screenName",
        )
        // The provider is created before the context is checked. Without a context the method
        // returns and the page is not opened.
        ShoppingLiveViewerWebViewProviderFactory
            .createWebViewProvider()
            .openWebView(context ?: return, requestInfo)
    }

    private fun showPip(viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
        context?.also {
            ShoppingLiveViewerPipFactoryWithNaverApp.showShoppingLiveFullViewer(it, viewerRequestInfo)
        }
    }

    /**
     * The view model is obtained but not kept in a field here.
     */
    private fun bindLiveLikeViewModel(producer: IShoppingLiveViewerLiveDataStore) {
        ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveLikeViewModel(
                dataStore = producer,
            ),
        )
    }

    /**
     * Not registered with the player manager or the host lifecycle, unlike the live chat or coupon
     * view models.
     */
    private fun bindLiveProductViewModel(producer: IShoppingLiveViewerProductProducer) {
        liveProductViewModel =
            ViewModelProviderHelper.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerLiveProductViewModel(
                    dataStore = producer,
                ),
            )
    }

    private fun bindLiveChatViewModel(producer: IShoppingLiveViewerLiveChatProducer) {
        liveChatViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveChatViewModel(
                dataStore = producer,
            ),
        ).also {
            // The view model is bound to the host lifecycle right after it is obtained, before any
            // other code here can use liveChatViewModel.
            bindViewModel(it)
        }
    }

    private fun bindLiveHeadsUpViewModel(producer: IShoppingLiveViewerLiveHeadsUpProducer) {
        liveHeadsUpViewModel =
            ViewModelProviderHelper.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerLiveHeadsUpViewModel(
                    dataStore = producer,
                ),
            )
    }

    private fun bindLivePromotionViewModel(producer: IShoppingLiveViewerPromotionProducer) {
        livePromotionViewModel =
            ViewModelProviderHelper.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerLivePromotionViewModel(
                    dataStore = producer,
                ),
            ).also {
                // The promotion view model receives player events and player UI events when a
                // player manager exists.
                playerManager?.also { playerManager ->
                    playerManager.addEventListener(it)
                    playerManager.addUiEventListener(it)
                }
            }
    }

    private fun bindLiveAlarmViewModel(producer: IShoppingLiveViewerLiveAlarmProducer) {
        liveAlarmViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveAlarmViewModel(
                alarmProducer = producer,
            ),
        ).also {
            // Bound to the host lifecycle; the second call finds the observer already added and
            // changes nothing.
            bindViewModel(it)
            bindViewModel(it)
        }
    }

    private fun bindLiveCouponViewModel(producer: IShoppingLiveViewerLiveCouponProducer) {
        liveCouponViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveCouponViewModel(
                dataStore = producer,
            ),
        ).also {
            // Bound to the host lifecycle when the view model follows it.
            bindViewModel(it)
        }
    }

    /**
     * Obtained only; no field keeps it.
     */
    private fun bindWatchingRewardViewModel(producer: IShoppingLiveViewerWatchingRewardProducer) {
        ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveWatchingRewardViewModel(
                dataStore = producer,
            ),
        )
    }

    private fun bindLiveEventBannerViewModel(producer: IShoppingLiveViewerLiveEventBannerProducer) {
        ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveEventBannerViewModel(
                dataStore = producer,
            ),
        )
    }

    private fun bindLiveRollingBannerViewModel(producer: IShoppingLiveViewerLiveRollingBannerProducer) {
        liveRollingBannerViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerLiveRollingBannerViewModel(
                dataStore = producer,
            ),
        )
    }

    /**
     * Receives player events and is bound to the host lifecycle. Registration is skipped when the
     * player manager is null.
     */
    private fun bindReplayHeadsUpViewModel(producer: IShoppingLiveViewerReplayProducer) {
        replayHeadsUpViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayHeadsUpViewModel(
                dataStore = producer,
            ),
        ).also { viewModel ->
            playerManager?.also { manager ->
                manager.addEventListener(viewModel)
            }

            bindViewModel(viewModel)
        }
    }

    /**
     * Obtained and registered but not kept in a field.
     */
    private fun bindReplayLikeViewModel(producer: IShoppingLiveViewerReplayDataStore) {
        ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayLikeViewModel(
                dataStore = producer,
            ),
        ).also { viewModel ->
            playerManager?.also { manager ->
                manager.addEventListener(viewModel)
            }

            bindViewModel(viewModel)
        }
    }

    private fun bindReplayChatViewModel(producer: IShoppingLiveViewerReplayChatProducer) {
        replayChatViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayChatViewModel(
                dataStore = producer,
            ),
        ).also {
            // Chat receives player events when a player manager exists.
            playerManager?.also { manager ->
                manager.addEventListener(it)
            }

            bindViewModel(it)
        }
    }

    private fun bindReplayProductViewModel(producer: IShoppingLiveViewerReplayProductProducer) {
        replayProductViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayProductViewModel(
                dataStore = producer,
            ),
        ).also {
            // Receives player events; it is not bound to the host lifecycle.
            playerManager?.also { manager ->
                manager.addEventListener(it)
            }
        }
    }

    private fun bindReplayHighlightViewModel(producer: IShoppingLiveViewerReplayHighlightProducer) {
        ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayHighlightViewModel(
                dataStore = producer,
            ),
        ).also {
            // Both the event and the UI event registration are skipped when the player manager is
            // null.
            playerManager?.addEventListener(it)
            playerManager?.addUiEventListener(it)
        }
    }

    private fun bindReplayRollingBannerViewModel(producer: IShoppingLiveViewReplayRollingBannerProducer) {
        // Only kept in a field; no player or lifecycle registration.
        replayRollingBannerViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayRollingBannerViewModel(
                dataStore = producer,
            ),
        )
    }

    private fun bindReplayCouponViewModel(producer: IShoppingLiveViewerReplayCouponProducer) {
        // Bound to the host lifecycle; no player registration.
        replayCouponViewModel =
            ViewModelProviderHelper.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerReplayCouponViewModel(
                    dataStore = producer,
                ),
            ).also {
                bindViewModel(it)
            }
    }

    private fun bindReplayAlarmViewModel(producer: IShoppingLiveViewerReplayAlarmProducer) {
        replayAlarmViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerReplayAlarmViewModel(
                dataStore = producer,
            ),
        ).also {
            // Same pair of bindings as the live alarm binder; the second changes nothing.
            bindViewModel(it)
            bindViewModel(it)
        }
    }

    /**
     * Takes the concrete short clip data store rather than a producer interface.
     */
    private fun bindShortClipViewModel(producer: ShoppingLiveViewerShortClipDataStore) {
        shortClipViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerShortClipViewModel(
                dataStore = producer,
            ),
        ).also {
            // Registers for player events and player UI events.
            playerManager?.also { playerManager ->
                playerManager.addEventListener(it)
                playerManager.addUiEventListener(it)
            }

            bindViewModel(it)
        }
    }

    /**
     * Only kept in a field; its modal pager tab is collected in initShortClipCollectors.
     */
    private fun bindShortClipProductViewModel(producer: IShoppingLiveViewerShortClipProductProducer) {
        shortClipProductViewModel =
            ViewModelProviderHelper.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerShortClipProductViewModel(
                    dataStore = producer,
                ),
            )
    }

    private fun bindShortClipHeadsUpViewModel(producer: IShoppingLiveViewerShortClipDataStore) {
        shortClipHeadsUpViewModel =
            ViewModelProviderHelper.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerShortClipHeadsUpViewModel(
                    dataStore = producer,
                ),
            )
    }

    private fun bindShortClipAlarmViewModel(producer: IShoppingLiveViewerShortClipAlarmProducer) {
        shortClipAlarmViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerShortClipAlarmViewModel(
                dataStore = producer,
            ),
        ).also {
            // Bound to the host lifecycle when the view model follows it.
            bindViewModel(it)
        }
    }

    private fun bindShortClipRewardsViewModel(producer: IShoppingLiveViewerShortClipRewardsProducer) {
        shortClipRewardsViewModel =
            ViewModelProviderHelper.obtain(
                viewModelStoreOwner = viewModelStoreOwner,
                viewModel = ShoppingLiveViewerShortClipRewardsViewModel(
                    dataStore = producer,
                ),
            )
    }

    private fun bindShortClipCouponViewModel(producer: IShoppingLiveViewerShortClipCouponProducer) {
        shortClipCouponViewModel = ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerShortClipCouponViewModel(
                dataStore = producer,
            ),
        ).also {
            bindViewModel(it)
        }
    }

    /**
     * Obtained only; no field keeps it.
     */
    private fun bindShortClipEventBannerViewModel(producer: IShoppingLiveViewerShortClipEventBannerProducer) {
        ViewModelProviderHelper.obtain(
            viewModelStoreOwner = viewModelStoreOwner,
            viewModel = ShoppingLiveViewerShortClipEventBannerViewModel(
                dataStore = producer,
            ),
        )
    }

    override fun onExposureRatioChanged(exposureRatio: Float) {
        // The exposure ratio goes to both players; the standby player is updated only on the live
        // path, where it exists.
        playerManager?.setExposureRatio(exposureRatio)
        standbyPlayerManager?.exposureRatio = exposureRatio
    }

    fun setLiveOpened(isOpened: Boolean) {
        // Live only; replay and short clip ignore the opened state.
        liveViewModel?.setOpened(isOpened)
    }

    fun showWebViewWithPip(info: ShoppingLiveViewerWebViewRequestInfo) {
        // Launched in lifecycleCoroutineScope: open layers are closed first (with the 500 ms wait
        // when something was open), then the full web view opens.
        lifecycleCoroutineScope.launch {
            closeOpenedLayers()
            showWebView(info)
        }
    }

    override fun onFlicked(flickingDirection: ShoppingLiveViewerFlickingDirection?) {
        val isHostActive = isHostActive()

        // Runs only when the host is inactive and the page is not yet flagged, so repeated flicks
        // do not subscribe twice.
        if (!isHostActive && !inPictureInPictureMode) {
            // The request goes to the Nelo helper before anything else, so later logs carry this
            // viewer's request.
            ShoppingLiveViewerNeloHelper.requestInfo = viewerRequestInfo
            ShoppingLiveViewerLogger.log(TAG, "$TAG > onPageSelected() > direction:$flickingDirection > $screenName")
            inPictureInPictureMode = true
            subscribeEvents()
            // Live and short clip get the direction only when it is non-null; replay also receives
            // null.
            flickingDirection?.let { liveViewModel?.setFlickingDirection(it) }
            replayViewModel?.setFlickingDirection(flickingDirection)
            flickingDirection?.let { shortClipViewModel?.setFlickingDirection(it) }
        }
    }

    private fun showSnackBar(info: ShoppingLiveViewerSnackBarInfo) {
        // Snack bars need a Fragment host; otherwise the message is dropped.
        val fragment = (lifecycleOwner as? Fragment) ?: return
        ShoppingLiveViewerSnackBarInfo.showSnackBar(info, fragment)
    }

    override fun onRequestInfoChanged(viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
        ShoppingLiveViewerLogger.log(TAG, "$TAG > changeViewer > new:$viewerRequestInfo > $screenName")
        // Player snapshots are cleared before the switch is handed off.
        ShoppingLivePlayerSnapshotHelper.clearAll()
        val fragment = lifecycleOwner as? Fragment
        val activity = fragment?.activity as? ShoppingLiveViewerRootActivity
        // Only a ShoppingLiveViewerRootActivity host switches the viewer; other hosts get just the
        // log and the snapshot clearing.
        activity?.changeLive(viewerRequestInfo)
    }

    private fun handleLiveStatus(status: ShoppingLiveStatus) {
        // PiP always receives the status; a blind status also closes the modal web view.
        pipManager?.setLiveStatus(status)
        if (status.isBlind()) {
            releaseWebViewProviders()
        }
    }

    private fun handleShortClipStatus(status: ShoppingLiveViewerShortClipStatus) {
        // The three flags are checked independently, so one status can dismiss the common dialog,
        // the more sheets and the modal together.
        if (status.isHideCommonDialog) {
            ShoppingLiveCommonDialog.dismissAction?.invoke()
        }
        if (status.isHideMoreModal) {
            dismissShortClipMoreBottomSheets()
        }
        if (status.isCloseModalWebView) {
            releaseWebViewProviders()
        }
    }

    private fun handleKeyboardVisibility(event: ShoppingLiveViewerKeyboardHelper.KeyboardVisibility) {
        // Precedence: a visible modal, then a report dialog, then an open search screen each take
        // the keyboard event. For example, with search open, only its keyboard space changes, and
        // the shadow and chat keep their state.
        if (ShoppingLiveViewerWebViewProviderFactory.isModalVisible()) {
            return
        }
        if (hasReportDialog()) {
            return
        }
        if (updateSearchVisibility(event.isVisible)) {
            return
        }
        // Otherwise the shadow layout reserves keyboard space and live chat learns the keyboard's
        // visibility.
        shadowViewModel?.updateKeyboardSpace(event.isVisible)
        liveChatViewModel?.setKeyboardVisible(event.isVisible)
    }

    internal fun showModalWebView(info: ShoppingLiveViewerModalWebViewRequestInfo) {
        // Requests are dropped while this page is not flagged by onFlicked.
        if (!inPictureInPictureMode) {
            return
        }
        val url = info.url
        ShoppingLiveViewerLogger.log(
            TAG, "$TAG > showModalWebView > $screenName \nurl:$url " +
                    "\nisPageSelected=$inPictureInPictureMode " +
                    "\nhttp 프로토콜 여부 = ${url.isHttpUrl()}"
        )
        viewLifecycleOwner.lifecycleScope.launch {
            val isWebViewProviderShowing = ShoppingLiveViewerWebViewProviderFactory.isModalVisible()
            // An open modal is hidden and given 500 ms to close before the new one is created.
            if (isWebViewProviderShowing) {
                ShoppingLiveViewerWebViewProviderFactory.hideModal()
                delay(webModalCloseDuration)
            }
            val shoppingLiveViewerWebViewProvider =
                ShoppingLiveViewerWebViewProviderFactory.createModalProvider(createModalCallback(info.actionAfterWebDataReceived ?: {}))
            shoppingLiveViewerWebViewProvider.showModalWebView(info, context)
        }
    }

    internal fun showModalPager(tab: ShoppingLiveViewerModalPagerTab) {

        val requestInfo = ShoppingLiveViewerModalWebViewRequestInfo(
            viewType = if (context?.isLandscape().isTrue()) {
                ShoppingLiveViewerModalWebViewType.FullViewType
            } else {
                ShoppingLiveViewerModalWebViewType.HalfViewType
            },
            headerType = ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType(0.6f, isDraggableOnlyHandler = true),
            url = ShoppingLiveViewerUrl.liveUrl(viewerRequestInfo.getLiveId())
        )
        // The modal pager is shown with the viewer's request and the requested tab. Without a
        // FragmentManager nothing is shown.
        fragmentManager?.showModal(
            requestInfo = requestInfo,
            modalChildFragment = ShoppingLiveViewerModalPagerFragment.newInstance(viewerRequestInfo, tab)
        )
    }

    private fun onViewClicked(view: View) {
        resetPlaybackState()
    }

    private fun showExternalNotice(showExternalNoticeInfo: ShowExternalNoticeInfo?) {
        ShoppingLiveViewerLogger.log(TAG, "$TAG > showExternalNotice : $screenName > showExternalNoticeInfo=$showExternalNoticeInfo")
        if (showExternalNoticeInfo?.liveId == null) {
            return
        }
        val showExternalNoticeLiveId = showExternalNoticeInfo.liveId
        val viewerLiveId = viewerRequestInfo.getLiveId()
        if (showExternalNoticeLiveId != viewerLiveId) {
            return
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onConfigurationChanged() > isLandscape:$isLandscape > $screenName")

        // The PiP manager updates its video scale type before the view models react.
        pipManager?.updateVideoScaleTypeByLandscape(isLandscape)
        liveViewModel?.applyConfigurationChanged(isLandscape)
        replayViewModel?.applyConfigurationChanged(isLandscape)
        shortClipViewModel?.onConfigurationChanged(isLandscape)
    }

    fun onScaleGesture(detector: ScaleGestureDetector) {
        // Scale gestures reach the video only once content is ready.
        if (!isContentReady()) {
            return
        }
        prismVideoViewController?.onScaleGesture(detector)
    }

    fun onScaleBegin() {
        // The zoom-in event is sent only when content is ready.
        if (isContentReady()) prismVideoViewController?.sendZoomInAce()
    }

    /**
     * A pager drag clears the video's zoom.
     */
    fun onDraggingStarted() {
        prismVideoViewController?.clearZoom()
    }

    /**
     * The touch goes to every existing controller: live chat, replay chat and the short clip title
     * area.
     */
    fun onChatTouch(event: MotionEvent) {
        liveChatListViewController?.onChatTouch(event)
        replayChatListViewController?.onChatTouchEvent(event)
        shortClipViewController?.onTitleDescriptionTouch(event)
    }

    fun handlePipRequest(requestCode: Int) {
        // Permission results go straight to the PiP manager.
        pipManager?.onPipPermissionResult(requestCode)
    }

    /**
     * Builds the callback that the modal provider uses to reach this view.
     */
    private fun createModalCallback(callback: () -> Unit): IShoppingLiveViewerModalCallback {
        return object : IShoppingLiveViewerModalCallback {
            override fun getModalFragmentManager(): FragmentManager? {
                return fragmentManager
            }

            override fun getContainerId(): Int {
                return R.id.layout_fragment_web_view
            }

            /**
             * Web JSON goes to every existing view model. The short clip view model does not
             * receive the after-data callback.
             */
            override fun onReceiveDataFromWeb(json: String) {
                ShoppingLiveViewerLogger.log(TAG, "$TAG > showModalWebView > onReceiveDataFromWeb > $screenName > webData jsonString=$json")
                liveViewModel?.onReceiveDataFromWeb(json, callback)
                replayViewModel?.onReceiveDataFromWeb(json, callback)
                shortClipViewModel?.onReceiveDataFromWeb(json)
            }

            override fun openViewer(url: String) {
                // A viewer URL from the web is opened as a new request.
                onRequestInfoChanged(ShoppingLiveViewerRequestInfo(url))

            }

            override fun onWebViewActivityOpened() {
                Logger.log(TAG, "onWebViewActivityOpened")
            }

            override fun onModalCancelled() {
                // Cancelling or closing the modal re-enables the pager swipe; closing also clears
                // the modal provider.
                applyPagerEnabled(true)
            }

            override fun onModalClosed() {
                applyPagerEnabled(true)
                ShoppingLiveViewerWebViewProviderFactory.clearModalProvider()
            }

            override fun onModalOpened() {
                // The pager swipe is disabled while the modal is open.
                applyPagerEnabled(false)
            }

            override fun onDismissOverlay() {
                // Only the short clip view model reacts to this.
                shortClipViewModel?.dismissOverlay()
            }
        }
    }

    private fun isLoginEvent(event: Any): Boolean {
        return event is Events.Login
    }

    private fun onLoginEvent(event: Any) {
        // A login either switches the viewer at once or defers the reload to the next onStart.
        playOrDeferStart()
    }

    /**
     * Whether the pager's drawer is slid out (open or being dragged), as onDrawerSlide last said.
     */
    private var isDrawerSlided = false

    /**
     * Reads the flag stored by onDrawerSlide; closeOpenedLayers and isStartPipPossible both read
     * it.
     */
    private fun isScrolling(): Boolean = isDrawerSlided

    fun onDrawerSlide(slideOffset: Float, isDrawerSlided: Boolean) {
        // Stored before forwarding, so PiP checks and closeOpenedLayers see the new drawer state
        // even during the calls below.
        this.isDrawerSlided = isDrawerSlided
        liveViewController?.onDrawerSlide(slideOffset)
        replayViewController?.onDrawerSlide(slideOffset)
        replayPrismOverlayViewController?.onDrawerSlideOffset(slideOffset)
        shortClipViewController?.onDrawerSlide(slideOffset)
        liveViewModel?.onDrawerSlided(isDrawerSlided)
        replayViewModel?.setDrawerSlided(isDrawerSlided)
    }

    private fun updateSearchVisibility(isVisible: Boolean): Boolean {
        // The search fragment is looked up recursively by its tag in the child FragmentManager.
        val searchFragment = childFragmentManager?.findFragmentRecursive(ShoppingLiveViewerSearchFragment.tag)
            as? ShoppingLiveViewerSearchFragment
        val hasSearch = searchFragment != null
        if (hasSearch) {
            searchFragment?.setKeyboardSpaceVisible(isVisible)
        }
        // True means search took the keyboard event, so handleKeyboardVisibility stops there.
        return hasSearch
    }
}
