package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShowExternalNoticeInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePlayerSnapshotHelper
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerKeyboardHelper
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isLandscape
import com.navercorp.android.selective.livecommerceviewer.tools.extension.findFragmentRecursive
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isHttpUrl
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.nelo.ShoppingLiveViewerNeloHelper
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerRootActivity
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.showModal
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay.ShoppingLiveViewerReplayPrismOverlayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.shadow.ShoppingLiveViewerFullTypeShadowViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.IShoppingLiveViewerModalCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerLiveChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayPromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.ShoppingLiveViewerShortClipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShoppingLiveViewerFullTypeView : ShoppingLiveViewerView() {
    companion object {
        private const val shortDelayMillis = 500L
        private const val AUTO_HIDE_DELAY_MILLIS = 6000L
        private val TAG = ShoppingLiveViewerFullTypeView::class.java.simpleName

        // Wait time after closing an open web modal before showing the next one
        private val webModalCloseDuration: Long by lazy { shortDelayMillis }
    }

    private var shadowViewModel: ShoppingLiveViewerFullTypeShadowViewModel? = null
    private var liveViewModel: ShoppingLiveViewerLiveViewModel? = null
    private var liveChatViewModel: ShoppingLiveViewerLiveChatViewModel? = null
    private var liveHeadsUpViewModel: ShoppingLiveViewerLiveHeadsUpViewModel? = null
    private var liveRollingBannerViewModel: ShoppingLiveViewerLiveRollingBannerViewModel? = null
    private var replayViewModel: ShoppingLiveViewerReplayViewModel? = null
    private var replayPromotionViewModel: ShoppingLiveViewerReplayPromotionViewModel? = null
    private var shortClipViewModel: ShoppingLiveViewerShortClipViewModel? = null
    private var inPictureInPictureMode = false
    private var pagerFragment: ShoppingLiveViewerPagerFragment? = null
    private var pipManager: ShoppingLiveViewerPipManager? = null
    private var standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager? = null
    private var liveChatListViewController: ShoppingLiveViewerLiveChatListViewController? = null
    private var liveViewController: ShoppingLiveViewerLiveViewController? = null
    private var replayViewController: ShoppingLiveViewerReplayViewController? = null
    private var replayChatListViewController: ShoppingLiveViewerReplayChatListViewController? = null
    private var replayPrismOverlayViewController: ShoppingLiveViewerReplayPrismOverlayViewController? = null
    private var shortClipViewController: ShoppingLiveViewerShortClipViewController? = null

    override fun onFlicked(flickingDirection: ShoppingLiveViewerFlickingDirection?) {
        val isHostActive = isHostActive()

        // This block runs only while the flag is false. Once it is set, later flicks skip it, so
        // subscribeEvents and the direction updates happen at most once until something clears the
        // flag.
        if (!isHostActive && !inPictureInPictureMode) {
            ShoppingLiveViewerNeloHelper.requestInfo = viewerRequestInfo
            ShoppingLiveViewerLogger.log(TAG, "$TAG > onPageSelected() > direction:$flickingDirection > $screenName")
            // Set the flag before subscribing, because showModalWebView ignores every request
            // while it is false.
            inPictureInPictureMode = true
            subscribeEvents()
            liveViewModel?.setFlickingDirection(flickingDirection)
            replayViewModel?.setFlickingDirection(flickingDirection)
            shortClipViewModel?.setFlickingDirection(flickingDirection)
        }
    }

    private fun showSnackBar(info: ShoppingLiveViewerSnackBarInfo) {
        // Snack bars need a Fragment owner; with any other lifecycle owner the info is dropped.
        val fragment = (lifecycleOwner as? Fragment) ?: return
        ShoppingLiveViewerSnackBarInfo.showSnackBar(info, fragment)
    }

    override fun onRequestInfoChanged(viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
        ShoppingLiveViewerLogger.log(TAG, "$TAG > changeViewer > new:$viewerRequestInfo > $screenName")
        // The snapshot helper is cleared before asking the activity to switch viewers.
        ShoppingLivePlayerSnapshotHelper.clear()
        // If the lifecycle owner is not a Fragment, or its activity is not
        // ShoppingLiveViewerRootActivity, the request is logged but no viewer change happens.
        val fragment = lifecycleOwner as? Fragment
        val activity = fragment?.activity as? ShoppingLiveViewerRootActivity
        activity?.changeViewer(viewerRequestInfo)
    }

    private fun handleLiveStatus(status: ShoppingLiveStatus) {
        pipManager?.updateLiveStatus(status)
        // A blind status resets the web view provider, which closes any open modal web view.
        if (status.isBlind()) {
            prepareWebViewProvider()
        }
    }

    private fun handleShortClipStatus(status: ShoppingLiveViewerShortClipStatus) {
        if (status.isHideCommonDialog) {
            ShoppingLiveCommonDialog.getDismissAction()?.invoke()
        }
        if (status.isHideMoreModal) {
            hideMoreModal()
        }
        if (status.isCloseModalWebView) {
            prepareWebViewProvider()
        }
    }

    private fun handleKeyboardVisibility(event: ShoppingLiveViewerKeyboardHelper.KeyboardVisibility) {
        // Keyboard changes are not applied while a web modal or report dialog is open. When a
        // search fragment exists, only the search fragment gets the change.
        if (ShoppingLiveViewerWebViewProviderFactory.isModalShowing()) {
            return
        }
        if (hasReportDialog()) {
            return
        }
        if (updateSearchVisibility(event.visible)) {
            return
        }
        // The shadow and chat view models are only reached when no modal, report dialog or search
        // fragment took the event.
        shadowViewModel?.setKeyboardVisible(event.visible)
        liveChatViewModel?.setKeyboardVisible(event.visible)
    }

    private fun showModalWebView(info: ShoppingLiveViewerModalWebViewRequestInfo) {
        // Modal requests that arrive before the first flick while the host is inactive are
        // dropped, not queued.
        if (!inPictureInPictureMode) {
            return
        }
        val url = info.url
        ShoppingLiveViewerLogger.log(
            TAG, "$TAG > showModalWebView > $screenName \nurl:$url " +
                    "\nisPageSelected=$inPictureInPictureMode " +
                    "\nhttp 프로토콜 여부 = ${url.isHttpUrl()}"
        )
        // The view lifecycle scope cancels this coroutine when the view is destroyed, so a show
        // still waiting out the delay is abandoned rather than run against a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            val isWebViewProviderShowing = ShoppingLiveViewerWebViewProviderFactory.isModalShowing()
            // Only one modal is shown at a time. An open modal is dismissed and given
            // webModalCloseDuration (500 ms) to close before the new provider is created.
            if (isWebViewProviderShowing) {
                ShoppingLiveViewerWebViewProviderFactory.dismissModal()
                delay(webModalCloseDuration)
            }
            val shoppingLiveViewerWebViewProvider =
                ShoppingLiveViewerWebViewProviderFactory.create(createModalCallback(info.webDataCallback))
            // context may be null at this point; the provider receives it as it is.
            shoppingLiveViewerWebViewProvider.show(info, context)
        }
    }

    private fun showModalPager(tab: ShoppingLiveViewerModalPagerTab?) {
        val requestInfo = ShoppingLiveViewerModalWebViewRequestInfo(
            modalWebViewType = if (context?.isLandscape().isTrue()) {
                ShoppingLiveViewerModalWebViewType.FullViewType
            } else {
                ShoppingLiveViewerModalWebViewType.HalfViewType
            },
            headerType = ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType(0.6f, isDraggable = true),
            url = ShoppingLiveViewerUrl.getModalPagerUrl(viewerRequestInfo.getLiveId())
        )
        // If fragmentManager is null, no pager modal is shown.
        fragmentManager?.showModal(
            info = requestInfo,
            pagerFragment = ShoppingLiveViewerModalPagerFragment.newInstance(viewerRequestInfo, tab)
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
        // Any orientation other than landscape, including undefined, is treated as portrait.
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onConfigurationChanged() > isLandscape:$isLandscape > $screenName")

        // The new orientation goes to PiP and every view model that exists. Null ones are skipped,
        // so the order only matters among those that are present.
        pipManager?.onOrientationChanged(isLandscape)
        liveViewModel?.applyConfigurationChanged(isLandscape)
        replayViewModel?.applyConfigurationChanged(isLandscape)
        shortClipViewModel?.onConfigurationChanged(isLandscape)
    }

    fun onScaleGesture(detector: ScaleGestureDetector) {
        // Scale gestures are dropped until the content is ready, so the video cannot be zoomed
        // before there is anything to show.
        if (!isContentReady) {
            return
        }
        prismVideoViewController?.zoomWithGesture(detector)
    }

    /**
     * Touches go to every controller that exists; each one decides whether the event applies to
     * it.
     */
    fun onChatTouch(event: MotionEvent) {
        liveChatListViewController?.onChatTouch(event)
        replayChatListViewController?.onChatTouch(event)
        shortClipViewController?.onTouch(event)
    }

    fun handlePipRequest(requestCode: Int) {
        pipManager?.handleRequest(requestCode)
    }

    private fun createModalCallback(callback: () -> Unit): IShoppingLiveViewerModalCallback {
        return object : IShoppingLiveViewerModalCallback {
            override fun getModalFragmentManager(): FragmentManager? {
                return fragmentManager
            }

            override fun getContainerId(): Int {
                return R.id.layout_fragment_web_view
            }

            override fun onReceiveDataFromWeb(json: String) {
                ShoppingLiveViewerLogger.log(TAG, "$TAG > showModalWebView > onReceiveDataFromWeb > $screenName > webData jsonString=$json")
                // Live and replay get the caller's callback, but short clip does not, so the
                // callback only fires through the first two.
                liveViewModel?.onReceiveDataFromWeb(json, callback)
                replayViewModel?.onReceiveDataFromWeb(json, callback)
                shortClipViewModel?.onReceiveDataFromWeb(json)
            }

            override fun openViewer(url: String) {
                // A URL opened from the web becomes a new request info and is passed on through
                // forwardRequestInfo.
                forwardRequestInfo(ShoppingLiveViewerRequestInfo(url))
            }

            override fun onWebViewActivityOpened() {
                Logger.log(TAG, "onWebViewActivityOpened")
            }

            /**
             * A cancel does not release the factory; only onModalClosed does.
             */
            override fun onModalCancelled() {
                handleModalCancelled()
            }

            override fun onModalClosed() {
                // Closed-state handling runs before the factory is released, while the provider
                // still exists.
                handleModalClosed()
                ShoppingLiveViewerWebViewProviderFactory.release()
            }

            override fun onModalOpened() {
                handleModalOpened()
            }

            override fun onDismissOverlay() {
                shortClipViewModel?.dismissOverlay()
            }
        }
    }

    private fun isLoginEvent(event: Any): Boolean {
        return event is Events.Login
    }

    private fun onLoginEvent(event: Any) {
        // After a login event, playback starts now or is deferred, as playOrDeferStart decides.
        playOrDeferStart()
    }

    fun onDrawerSlide(slideOffset: Float, isDrawerSlided: Boolean) {
        // The float offset goes to the view controllers, which track drag progress. The slided
        // flag goes to the view models.
        liveViewController?.onDrawerSlide(slideOffset)
        replayViewController?.onDrawerSlide(slideOffset)
        replayPrismOverlayViewController?.onDrawerSlideOffset(slideOffset)
        shortClipViewController?.onDrawerSlide(slideOffset)
        liveViewModel?.onDrawerSlided(isDrawerSlided)
        replayViewModel?.setDrawerSlided(isDrawerSlided)
    }

    private fun updateSearchVisibility(isVisible: Boolean): Boolean {
        // The lookup goes recursively through child fragments by tag. A null childFragmentManager
        // counts as no search fragment.
        val searchFragment = childFragmentManager?.findFragmentRecursive(ShoppingLiveViewerSearchFragment.tag)
            as? ShoppingLiveViewerSearchFragment
        val hasSearch = searchFragment != null
        if (hasSearch) {
            searchFragment?.setKeyboardSpaceVisible(isVisible)
        }
        // Returns true when a search fragment took the visibility change, so the caller stops
        // there.
        return hasSearch
    }

}
