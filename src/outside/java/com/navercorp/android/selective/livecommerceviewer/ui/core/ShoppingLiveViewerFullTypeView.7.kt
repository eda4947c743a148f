package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.animation.Animator
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner

import com.naver.prismplayer.ui.component.viewgroup.AsyncLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.ShoppingLiveViewerSwipeGuideBinding
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionLiveStatus
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.listener.DefaultAnimatorListener
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.isScrolling
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.setTransitioning
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay.ShoppingLiveViewerReplayPrismOverlayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup.ShoppingLiveViewerRecommendPopupViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.IShoppingLiveViewerReportDialogFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerFullDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveHeaderViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerLiveChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayHeaderViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayToolTipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.ShoppingLiveViewerShortClipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.more.ShoppingLiveViewerShortClipMoreBottomSheetFragment
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel

class ShoppingLiveViewerFullTypeView : ShoppingLiveViewerView {
    private var recommendPopupViewModel: ShoppingLiveViewerRecommendPopupViewModel? = null
    private var liveViewModel: ShoppingLiveViewerLiveViewModel? = null
    private var liveMoreViewModel: ShoppingLiveViewerLiveMoreViewModel? = null
    private var liveProductViewModel: ShoppingLiveViewerLiveProductViewModel? = null
    private var liveRollingBannerViewModel: ShoppingLiveViewerLiveRollingBannerViewModel? = null
    private var replayViewModel: ShoppingLiveViewerReplayViewModel? = null
    private var replayChatViewModel: ShoppingLiveViewerReplayChatViewModel? = null
    private var replayHeadsUpViewModel: ShoppingLiveViewerReplayHeadsUpViewModel? = null
    private var replayProductViewModel: ShoppingLiveViewerReplayProductViewModel? = null
    private var replayRollingBannerViewModel: ShoppingLiveViewerReplayRollingBannerViewModel? = null
    private var replayCouponViewModel: ShoppingLiveViewerReplayCouponViewModel? = null
    private var shortClipViewModel: ShoppingLiveViewerShortClipViewModel? = null
    private var shortClipProductViewModel: ShoppingLiveViewerShortClipProductViewModel? = null
    private var shortClipRollingBannerViewModel: ShoppingLiveViewerShortClipRollingBannerViewModel? = null
    private var shortClipCouponViewModel: ShoppingLiveViewerShortClipCouponViewModel? = null
    private var placeholderView: View? = null
    private var isReady: Boolean = false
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
    private var replayHeaderViewController: ShoppingLiveViewerReplayHeaderViewController? = null
    private var shortClipViewController: ShoppingLiveViewerShortClipViewController? = null

    // region ShortClip Prism Overlay

    private fun initShortClipPrismOverlay() {
        val viewStubPrismComponentShortClip = binding.viewStubPrismComponentShortClip
        // layoutResource must be set before inflate(). A ViewStub can be inflated only once, so
        // this method cannot run twice on the same binding.
        viewStubPrismComponentShortClip.layoutResource =
            R.layout.async_layout_shopping_live_viewer_prism_component_short_clip

        val asyncLayoutPrismComponentShortClip =
            viewStubPrismComponentShortClip
                .inflate()
                .findViewById<AsyncLayout>(R.id.async_layout_prism_component_short_clip)

        // findViewById may return null, in which case no overlay is initialized.
        // shortClipViewController is read when the layout reports ready, not at inflation time, so
        // a controller that is still null at that point is skipped.
        asyncLayoutPrismComponentShortClip?.runWhenReady {
            shortClipViewController?.initPrismOverlay(asyncLayoutPrismComponentShortClip)
        }
    }

    // endregion

    // region Playback Checks

    private fun hasDialogFragment(): Boolean {
        // With no fragment manager this reports no dialog, so it does not block PiP. Any
        // DialogFragment in the list counts, not only the top one.
        val fm = getFragmentManager() ?: return false
        return fm.fragments.any { it is DialogFragment }
    }

    private fun hasReportDialog(): Boolean {
        val fm = getFragmentManager() ?: return false
        // Only the fragment at index 0 is checked. An empty list gives null, which fails the type
        // check and returns false.
        return fm.fragments.getOrNull(0) is IShoppingLiveViewerReportDialogFragment
    }

    /**
     * True as soon as any one of the three content types reports ready. A null view model counts
     * as not ready.
     */
    private fun isContentReady(): Boolean {
        return liveViewModel?.isContentReady() == true ||
            shortClipViewModel?.isContentReady() == true ||
            replayViewModel?.isContentReady() == true
    }

    private fun isStartPipPossible2(): Boolean {
        val viewerRequestInfo = getViewerRequestInfo()
        val hasDialogFragment = hasDialogFragment()
        val isModalWebViewShowing = ShoppingLiveViewerWebViewProviderFactory.isModalWebViewShowing()
        val isDrawerSlided = isScrolling()
        val isPagerInitialized = pagerViewModel?.isRequestDone() == true

        if (!hasDialogFragment &&
            !isModalWebViewShowing &&
            !isDrawerSlided &&
            isPagerInitialized
        ) {
            // These per-type checks run only once all four gates above pass. A request that is
            // neither live, replay nor short clip never allows PiP. A false from a view model
            // returns here without reaching the log below.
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

        // This log is reached only when one of the four gates fails, and it records every gate
        // value so the blocking one can be read from it.
        ShoppingLiveViewerLogger.log(
            TAG,
            "$TAG > isStartPipPossible() 실패 > " +
                "${getScreenName()} > isDialogShowing:$hasDialogFragment" +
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
        val playerViewModel = getPlayerViewModel()
        // When the player is already prepared, a new request info built only from the current URL
        // is dispatched. Otherwise isReady records that a start is still owed.
        if (playerViewModel?.isPrepared() == true) {
            val newRequestInfo = ShoppingLiveViewerRequestInfo(getViewerRequestInfo().url)
            dispatchRequestInfo(newRequestInfo)
        } else {
            isReady = true
        }
    }

    private fun stopPlayerController() {
        getFragmentHelper().stop()
    }

    // endregion

    // region Recommend Popup

    private fun showRecommendPopup() {
        // Without a fragment manager, the popup is silently not shown.
        val fragmentManager = getFragmentManager() ?: return

        val fragment = ShoppingLiveViewerRecommendPopupFragment()
        fragment.show(fragmentManager, ShoppingLiveViewerRecommendPopupFragment.getLogTag())
    }

    // endregion

    // region ShortClip More Sheet

    private fun showShortClipMoreSheet() {
        val shortClipMoreSheet = ShoppingLiveViewerShortClipMoreBottomSheetFragment()
        // If either the fragment manager or the player manager is missing, the sheet is not shown.
        val fragmentManager = getFragmentManager() ?: return
        val playerManager = getPlayerManager() ?: return
        shortClipMoreSheet.showMoreSheet(fragmentManager, playerManager, getViewerRequestInfo())
    }

    // endregion

    // region Swipe Guide

    private fun setupSwipeGuide() {
        // The swipe guide stub can be inflated only once. placeholderView keeps the inflated view
        // until releaseHeaders clears it.
        val swipeGuideView = binding.viewStubSwipeGuide.inflate()
        val swipeGuideBinding = ShoppingLiveViewerSwipeGuideBinding.bind(swipeGuideView)

        val lottieSwipeGuide = swipeGuideBinding.viewLottieSwipeGuide
        val swipeGuideBg = swipeGuideBinding.viewSwipeGuideBg
        // The fade starts HIDE_DELAY_MILLIS (5700 ms) after startAnimation and then runs
        // AUTO_HIDE_DELAY_MILLIS (6000 ms), so the guide is fully transparent at 5700 + 6000 =
        // 11700 ms. Both control points have y = 1.0, so alpha falls quickly at first and then
        // levels off. The same animation instance is started on two views below.
        val fadeOut = AlphaAnimation(1.0f, 0.0f).apply {
            duration = AUTO_HIDE_DELAY_MILLIS
            startOffset = HIDE_DELAY_MILLIS
            interpolator = PathInterpolatorCompat
                .create(0.33f, 1.0f, 0.68f, 1.0f)
        }

        // A tap and the end of the Lottie animation both call resetPlaybackState, so the guide
        // flag is cleared by whichever comes first, and the second call clears it again.
        swipeGuideView.setOnClickListener {
            resetPlaybackState()
        }

        swipeGuideBg.startAnimation(fadeOut)
        lottieSwipeGuide.startAnimation(fadeOut)
        lottieSwipeGuide.playAnimation()
        lottieSwipeGuide.addAnimatorListener(
            object : DefaultAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    resetPlaybackState()
                }
            },
        )
        placeholderView = swipeGuideView
    }

    // endregion

    override fun isViewerReady(): Boolean {
        val isWebViewInitialized = ShoppingLiveViewerWebViewProviderFactory.isWebViewInitialized()

        // An initialized WebView alone makes the viewer ready, whatever the content type. Short
        // clip readiness is asked of the view controller with the fragment manager, not of the
        // view model.
        return isWebViewInitialized ||
            liveViewModel?.isViewerReady() == true ||
            replayViewModel?.isViewerReady() == true ||
            shortClipViewController?.isViewerReady(getFragmentManager()) == true
    }

    fun resetPlaybackState() {
        val viewerRequestInfo = getViewerRequestInfo()
        // Only the view model that matches the current request type is updated. For any other
        // type, nothing changes.
        if (viewerRequestInfo.isLive()) {
            liveViewModel?.setSwipeGuideVisible(false)
        } else if (viewerRequestInfo.isReplay()) {
            replayViewModel?.setSwipeGuideVisible(false)
        } else if (viewerRequestInfo.isShortClip()) {
            shortClipViewModel?.setSwipeGuideVisible(false)
        }
    }

    fun getDataStore(): IShoppingLiveViewerFullDataStore? {
        return dataStore
    }

    fun getStatusText(): String? {
        val viewerRequestInfo = getViewerRequestInfo()

        // Live and replay both map through the live status table. Short clips use their own table.
        // An unknown type gives null.
        return when {
            viewerRequestInfo.isLive() -> {
                ShoppingLiveSolutionLiveStatus.getStatusStringByLiveStatus(liveViewModel?.getLiveStatus5())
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
                null
            }
        }
    }

    fun releaseHeaders() {
        // This drops the reference to the inflated swipe guide view and clears the landscape
        // bindings of both header controllers.
        placeholderView = null
        liveHeaderViewController?.clearLandscapeBinding()
        replayHeaderViewController?.clearLandscapeBinding()
    }

    fun onPagerReady() {
        // Transitioning is set before playback is paused.
        setTransitioning(true)
        this.pausePlayback()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Subscriptions are disposed first, so no pending callback runs against the PiP manager or
        // pager after they are released below.
        getDisposables().dispose()

        pipManager?.release()
        // The pager references are nulled, so later calls such as isStartPipPossible2 see the
        // pager as not initialized.
        pagerFragment = null
        pagerViewModel = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // Whatever reloadIfReady does runs before the PiP manager gets onStart.
        reloadIfReady()
        pipManager?.onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        pipManager?.onStop()
    }

    fun refreshLiveData() {
        liveViewModel?.refresh()
    }

    fun onResumeViews() {
        // If no content type is ready yet, nothing is resumed. The same guard applies in
        // onPauseViews.
        if (!isContentReady()) return
        val prismVideoViewController = this.getPrismVideoViewController()
        prismVideoViewController?.resume()

        liveChatListViewController?.pauseChatHelper()
        replayChatListViewController?.resume()
        shortClipViewController?.resume()
    }

    fun onPauseViews() {
        if (!isContentReady()) return
        val prismVideoViewController = this.getPrismVideoViewController()
        prismVideoViewController?.pause()

        liveChatListViewController?.resumeChatHelper()
        replayChatListViewController?.pause()
        shortClipViewController?.pause()
    }

    fun onSoundOnClicked() {
        ShoppingLiveViewerAceClient.sendByLiveState(
            liveAction = ShoppingLiveViewerAceEvent.LIVE_LIVE_SOUND_ON_BT,
            replayAction = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_SOUND_ON_BT,
            shortClipAction = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_SOUND_ON_BT,
        )
        // The global mute flag is cleared first, then the volume is applied to both the current
        // and the standby player, so a switch to the standby player keeps the sound on.
        ShoppingLivePrismPlayerManager.setMuted(false)
        getPlayerManager()?.applyVolume(true)
        standbyPlayerManager?.updateVolume(true)
        // This ends with the same two steps as onPagerReady: transitioning is set, then playback
        // is paused.
        setTransitioning(true)
        pausePlayback()
    }

    companion object {
        private val TAG = ShoppingLiveViewerFullTypeView::class.java.canonicalName

        private const val shortDelayMillis: Long = 500
        private val defaultTimeoutMillis: Lazy<Long> = lazy { 3000L }

        /**
         * This is the fade duration in milliseconds.
         */
        private const val AUTO_HIDE_DELAY_MILLIS: Long = 6000
        /**
         * This is the delay in milliseconds before the fade begins, measured from startAnimation.
         */
        private const val HIDE_DELAY_MILLIS: Long = 5700
    }
}
