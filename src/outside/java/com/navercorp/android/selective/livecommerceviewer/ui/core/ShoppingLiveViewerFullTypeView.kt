package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay.ShoppingLiveViewerReplayPrismOverlayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.shadow.ShoppingLiveViewerFullTypeShadowViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerFullDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveHeaderViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerLiveChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLivePromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveToolTipViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayHeaderViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayToolTipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayPromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayToolTipViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.ShoppingLiveViewerShortClipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.more.ShoppingLiveViewerShortClipMoreBottomSheetFragment
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRewardsViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel
import io.reactivex.disposables.CompositeDisposable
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
    private var recommendPopupViewModel: ShoppingLiveViewerRecommendPopupViewModel? = null

    // L Layer ViewModels
    private var liveViewModel: ShoppingLiveViewerLiveViewModel? = null
    private var liveChatViewModel: ShoppingLiveViewerLiveChatViewModel? = null
    private var liveMoreViewModel: ShoppingLiveViewerLiveMoreViewModel? = null
    private var liveHeadsUpViewModel: ShoppingLiveViewerLiveHeadsUpViewModel? = null
    private var liveProductViewModel: ShoppingLiveViewerLiveProductViewModel? = null
    private var livePromotionViewModel: ShoppingLiveViewerLivePromotionViewModel? = null
    private var liveAlarmViewModel: ShoppingLiveViewerLiveAlarmViewModel? = null
    private var liveToolTipViewModel: ShoppingLiveViewerLiveToolTipViewModel? = null
    private var liveCouponViewModel: ShoppingLiveViewerLiveCouponViewModel? = null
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
    private var shortClipRewardsViewModel: ShoppingLiveViewerShortClipRewardsViewModel? = null
    private var shortClipRollingBannerViewModel: ShoppingLiveViewerShortClipRollingBannerViewModel? = null
    private var shortClipMoreViewModel: ShoppingLiveViewerShortClipMoreViewModel? = null
    private var shortClipCouponViewModel: ShoppingLiveViewerShortClipCouponViewModel? = null

    /**
     * Starts false, meaning the view is assumed not to be in picture-in-picture mode until told
     * otherwise.
     */
    private var inPictureInPictureMode: Boolean = false

    private var placeholderView: View? = null

    /**
     * Starts false. reloadViewer ignores calls while this is false.
     */
    private var isReady: Boolean = false

    private var dataStore: IShoppingLiveViewerFullDataStore? = null
    private var pagerViewModel: ShoppingLiveViewerPagerViewModel? = null
    private var pagerFragment: ShoppingLiveViewerPagerFragment? = null
    private var pipManager: ShoppingLiveViewerPipManager? = null
    private var standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager? = null

    // 뷰 컨트롤러
    private var liveChatListViewController: ShoppingLiveViewerLiveChatListViewController? = null
    private var liveViewController: ShoppingLiveViewerLiveViewController? = null
    private var liveHeaderViewController: ShoppingLiveViewerLiveHeaderViewController? = null
    private var replayViewController: ShoppingLiveViewerReplayViewController? = null
    private var replayChatListViewController: ShoppingLiveViewerReplayChatListViewController? = null
    private var replayPrismOverlayViewController: ShoppingLiveViewerReplayPrismOverlayViewController? = null
    private var replayToolTipViewController: ShoppingLiveViewerReplayToolTipViewController? = null
    private var replayHeaderViewController: ShoppingLiveViewerReplayHeaderViewController? = null
    private var shortClipViewController: ShoppingLiveViewerShortClipViewController? = null

    /**
     * Created on first access, so nothing is allocated until the first subscription is added.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Built once on first use, then reused. It pairs this instance's hash code with the request's
     * log string so that log lines from several viewers alive at once can be told apart.
     */
    private val lazyViewer = lazy { "hashCode:${this@ShoppingLiveViewerFullTypeView.hashCode()} > ${viewerRequestInfo.getNeloLogString()}" }

    init {
        // Runs during construction. The lifecycle observer is registered first, then the pager
        // view model is set up, and only then the UI.
        addLifecycleObserver(this)
        initPagerViewModel()
        initializeUI()
    }

    companion object {
        private const val AUTO_HIDE_DELAY_MILLIS = 6000L

        /**
         * 300 ms shorter than AUTO_HIDE_DELAY_MILLIS (6000 - 5700 = 300).
         */
        private const val HIDE_DELAY_MILLIS = 5700L

        private const val shortDelayMillis = 500L

        private val TAG = ShoppingLiveViewerFullTypeView::class.java.simpleName

        /**
         * Evaluated on first access and fixed at 300 ms after that.
         */
        private val WEB_MODAL_CLOSE_DURATION: Long by lazy { 300L }
    }

    // 준비가 끝난 뒤에만 현재 URL로 뷰어를 다시 불러온다
    private fun reloadViewer() {
        // Until isReady is set, reload requests are dropped rather than queued.
        if (!isReady) {
            return
        }
        // Only the URL is carried into the new request. The other fields of the current
        // viewerRequestInfo are not copied and take whatever the one-argument constructor gives.
        loadViewer(ShoppingLiveViewerRequestInfo(viewerRequestInfo.url))
    }

    private fun releaseWebViewProviders() {
        // Called on the factory rather than on an instance held by this view.
        ShoppingLiveViewerWebViewProviderFactory.release()
    }

    private fun deactivateViewers() {
        // Only view models that have been created get the call. A null one is skipped without
        // error.
        liveViewModel?.setViewerActive(false)
        replayViewModel?.setViewerActive(false)
        shortClipViewModel?.setViewerActive(false)
    }

    private fun startViewers() {
        // prepareViewers must finish before any startViewer call.
        prepareViewers()
        liveViewModel?.startViewer()
        replayViewModel?.startViewer()
        shortClipViewModel?.startViewer()
    }

    private fun refreshViewModels() {
        liveViewModel?.refresh()
        liveAlarmViewModel?.refresh()
        liveCouponViewModel?.refresh()
        replayAlarmViewModel?.refresh()
        replayCouponViewModel?.refresh()
        shortClipAlarmViewModel?.refresh()
        shortClipRewardsViewModel?.refresh()
        shortClipCouponViewModel?.refresh()
    }

    private fun stopViewers() {
        // The fragment helper is told first, then each view model is stopped.
        fragmentHelper.onViewerStopped()
        liveViewModel?.stopViewer()
        replayViewModel?.stopViewer()
        shortClipViewModel?.stopViewer()
    }

    private fun finishViewer() {
        fragmentHelper.finish()
    }

    private fun dismissShortClipMoreBottomSheets() {
        // A null fragmentManager or no matching fragments makes this a no-op.
        // dismissAllowingStateLoss does not throw if the fragment state has already been saved, so
        // this can run late in the lifecycle.
        fragmentManager?.fragments
            ?.filterIsInstance<ShoppingLiveViewerShortClipMoreBottomSheetFragment>()
            ?.map { it.dismissAllowingStateLoss() }
    }

    private fun hideViewerRoot() {
        // Hides the whole viewer root layout, not just a single child view.
        fragmentBinding.prismRoot.hide()
    }

    private fun subscribeEvents() {
        with(disposables) {
            // All eight subscriptions read the same bus, each filtered to one event type, and all
            // are held in disposables so that clearing it ends every one. Each call adds eight
            // more, so calling this twice delivers every event twice.
            add(EventBus.observable().filter { isLoginStateChangedEvent(it) }.subscribe { onLoginStateChangedEvent(it) })
            add(EventBus.observable().filter { isPipModeChangedEvent(it) }.subscribe { onPipModeChangedEvent(it) })
            add(EventBus.observable().filter { isWebModalClosedEvent(it) }.subscribe { onWebModalClosedEvent(it) })
            add(EventBus.observable().filter { isAppForegroundEvent(it) }.subscribe { onAppForegroundEvent(it) })
            add(EventBus.observable().filter { isAppBackgroundEvent(it) }.subscribe { onAppBackgroundEvent(it) })
            add(EventBus.observable().filter { isViewerReloadEvent(it) }.subscribe { onViewerReloadEvent(it) })
            add(EventBus.observable().filter { isViewerCloseEvent(it) }.subscribe { onViewerCloseEvent(it) })
            add(EventBus.observable().filter { isBottomSheetDismissEvent(it) }.subscribe { onBottomSheetDismissEvent(it) })
        }
    }

    private fun initLiveCollectors() {
        // The owner is read once so that the scope and the repeat both use the same lifecycle
        // owner.
        val owner = lifecycleOwner
        owner.lifecycleScope.launch {
            // The block starts each time the lifecycle reaches STARTED and is cancelled when it
            // falls below. The outer launch is cancelled when the owner is destroyed.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
    }
}
