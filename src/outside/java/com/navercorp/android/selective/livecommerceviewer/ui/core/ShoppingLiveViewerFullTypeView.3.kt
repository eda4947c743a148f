package com.navercorp.android.selective.livecommerceviewer.ui.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.R
import com.naver.prismplayer.ui.component.viewgroup.AsyncLayout
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLivePromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveToolTipViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRewardsViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions", "LargeClass")
class ShoppingLiveViewerFullTypeView : ShoppingLiveViewerView() {

    companion object {
        private const val AUTO_HIDE_DELAY_MILLIS = 6000L
    }

    private var recommendPopupViewModel: ShoppingLiveViewerRecommendPopupViewModel? = null
    private var liveHeadsUpViewModel: ShoppingLiveViewerLiveHeadsUpViewModel? = null
    private var livePromotionViewModel: ShoppingLiveViewerLivePromotionViewModel? = null
    private var liveAlarmViewModel: ShoppingLiveViewerLiveAlarmViewModel? = null
    private var liveToolTipViewModel: ShoppingLiveViewerLiveToolTipViewModel? = null

    private var replayHeadsUpViewModel: ShoppingLiveViewerReplayHeadsUpViewModel? = null

    private var shortClipViewModel: ShoppingLiveViewerShortClipViewModel? = null
    private var shortClipProductViewModel: ShoppingLiveViewerShortClipProductViewModel? = null
    private var shortClipHeadsUpViewModel: ShoppingLiveViewerShortClipHeadsUpViewModel? = null
    private var shortClipAlarmViewModel: ShoppingLiveViewerShortClipAlarmViewModel? = null
    private var shortClipRewardsViewModel: ShoppingLiveViewerShortClipRewardsViewModel? = null
    private var shortClipRollingBannerViewModel: ShoppingLiveViewerShortClipRollingBannerViewModel? = null
    private var shortClipMoreViewModel: ShoppingLiveViewerShortClipMoreViewModel? = null

    private var pagerViewModel: ShoppingLiveViewerPagerViewModel? = null

    private var pagerFragment: ShoppingLiveViewerPagerFragment? = null

    private var pipManager: ShoppingLiveViewerPipManager? = null

    private var standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager? = null

    private var liveViewController: ShoppingLiveViewerLiveViewController? = null

    private fun initLivePrismOverlay() {
        fragmentBinding.liveComponentStub.apply {
            layoutResource = R.layout.async_layout_shopping_live_viewer_prism_component_live
            // The stage root becomes visible and the load is reported only after the async layout
            // is ready, not right after inflate().
            inflate().findViewById<AsyncLayout>(R.id.async_layout_prism_component_live).runWhenReady {
                fragmentBinding.asyncLayoutLiveStageRoot.visible = true
                // Nothing is reported without a video id. A missing broadcastStartAt counts as 0,
                // and seconds become milliseconds, so 120 gives 120000.
                viewerRequestInfo?.toVideoId()?.let { videoId ->
                    val viewerLiveStartTime = TimeUnit.SECONDS.toMillis(
                        viewerRequestInfo?.broadcastStartAt ?: 0
                    )
                    // isLive is true only for the exact type "VIDEO_LIVE". Any other type is
                    // reported as not live.
                    viewListener?.onShoppingLiveviewerPlayerLoadedContent(
                        videoId = videoId,
                        viewerLiveStartTime = viewerLiveStartTime,
                        isLive = videoId.type == "VIDEO_LIVE",
                    )
                }
            }
        }
    }

    // The pager view model is scoped to the parent pager fragment, so it is shared across pages.
    private fun initPagerViewModel() {
        val fragment = lifecycleOwner as? Fragment
        pagerFragment = fragment?.parentFragment as? ShoppingLiveViewerPagerFragment
        // Without a parent ShoppingLiveViewerPagerFragment, pagerViewModel stays null, and the
        // popup collector's swipe toggling does nothing.
        val parentPagerFragment = pagerFragment ?: return
        pagerViewModel = ViewModelProvider(parentPagerFragment)[ShoppingLiveViewerPagerViewModel::class.java]
    }

    private fun initPipManager() {
        // No PiP manager is created unless lifecycleOwner is a Fragment attached to an activity.
        val activity = (lifecycleOwner as? Fragment)?.activity ?: return

        val manager = ShoppingLiveViewerPipManager.create(
            activity,
            viewerRequestInfo,
            fragmentBinding.player,
            fragmentBinding.pipLayout,
        )
        // The PiP manager and player manager are linked both ways only when a player manager
        // exists. Otherwise the PiP manager is kept without one.
        playerManager?.let {
            manager.attachPlayerManager(it)
            playerManager?.attachPipManager(manager)
        }
        pipManager = manager
    }

    private fun initRecommendPopUpObservers() {
        // This does nothing while the view model is null.
        recommendPopupViewModel?.run {
            // Observers are bound to the view lifecycle, so they are removed when the view is
            // destroyed. Null values are not delivered.
            closeViewerEvent.observeNonNullValues(this@ShoppingLiveViewerFullTypeView.viewLifecycleOwner) {
                onCloseShoppingLiveViewer()
            }
            selectedRequestInfo.observeNonNullValues(this@ShoppingLiveViewerFullTypeView.viewLifecycleOwner) { requestInfo ->
                onRequestInfoChanged(requestInfo)
            }
            snackBarInfo.observeNonNullValues(this@ShoppingLiveViewerFullTypeView.viewLifecycleOwner) { message ->
                this@ShoppingLiveViewerFullTypeView.handleSnackBarInfo(message)
            }
        }
    }

    private fun initRecommendPopupCollectors() {
        // The owner is read once, so the launch scope and repeatOnLifecycle both use the same view
        // lifecycle.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so no updates arrive while stopped.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Pager swipe is disabled while the recommend popup is showing and enabled again
                // when it hides. With no view model the block ends at once.
                recommendPopupViewModel?.isRecommendPopupShowing?.collect { isShowing ->
                    pagerViewModel?.setPagerSwipeEnabled(!isShowing)
                }
            }
        }
    }

    private fun initReplayCollectors() {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each mute event mutes while the view is at least STARTED. Events emitted while
                // stopped are not collected here.
                replayViewModel?.muteEvent?.collect {
                    onReplayMute()
                }
            }
        }
    }

    private fun initReplayHeadsUpObservers() {
        // This does nothing while the view model is null. Only non-null request infos open a modal
        // web view.
        replayHeadsUpViewModel?.run {
            modalWebViewRequestInfo.observeNonNullValues(this@ShoppingLiveViewerFullTypeView.viewLifecycleOwner) { requestInfo ->
                this@ShoppingLiveViewerFullTypeView.handleModalWebViewRequest(requestInfo)
            }
        }
    }
}
