package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.view.Gravity
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayToolTipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayPromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.ShoppingLiveViewerShortClipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipCouponViewModel

/**
 * Every view model and controller reference below is nullable, and the shown code reaches them
 * only through ?.let, ?. or ?: return. Any of them can be absent without a crash; its
 * subscriptions are simply skipped.
 */
internal class ShoppingLiveViewerFullTypeView : ShoppingLiveViewerView() {

    companion object {
        private const val HIDE_DELAY_MILLIS = 5700L
        private const val AUTO_HIDE_DELAY_MILLIS = 6_000L
    }

    private var liveViewModel: ShoppingLiveViewerLiveViewModel? = null

    // replay type
    private var replayViewModel: ShoppingLiveViewerReplayViewModel? = null
    private var replayChatViewModel: ShoppingLiveViewerReplayChatViewModel? = null
    private var replayMoreViewModel: ShoppingLiveViewerReplayMoreViewModel? = null
    private var replayAlarmViewModel: ShoppingLiveViewerReplayAlarmViewModel? = null
    private var replayProductViewModel: ShoppingLiveViewerReplayProductViewModel? = null
    private var replayPromotionViewModel: ShoppingLiveViewerReplayPromotionViewModel? = null
    private var replayRollingBannerViewModel: ShoppingLiveViewerReplayRollingBannerViewModel? = null
    private var replayCouponViewModel: ShoppingLiveViewerReplayCouponViewModel? = null

    private var shortClipCouponViewModel: ShoppingLiveViewerShortClipCouponViewModel? = null

    // Common components
    private var pagerFragment: ShoppingLiveViewerPagerFragment? = null
    private var standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager? = null

    // live type
    private var liveViewController: ShoppingLiveViewerLiveViewController? = null

    // replay type
    private var replayChatListViewController: ShoppingLiveViewerReplayChatListViewController? = null
    private var replayToolTipViewController: ShoppingLiveViewerReplayToolTipViewController? = null

    // short clip type
    private var shortClipViewController: ShoppingLiveViewerShortClipViewController? = null

    /**
     * Registers the replay-side subscriptions. All of them are bound to viewLifecycleOwner, so
     * they end when the view is destroyed and must be registered again for a new view. A view
     * model that is still null when this runs gets no observers, and assigning it later does not
     * add any.
     */
    private fun initReplayObservers() {
        playerViewModel?.let { playerViewModel ->
            playerViewModel.errorEvent.observeNonNullValues(viewLifecycleOwner) {
                refreshStatus()
            }
        }

        replayViewModel?.let { replayViewModel ->
            replayViewModel.flickingDirectionEvent.observeNonNullValues(viewLifecycleOwner) {
                // pagerFragment is read when the event arrives, not when the observer is
                // registered. A fragment assigned afterwards is still used, and the event is
                // dropped if none is set at that moment.
                val fragment = pagerFragment ?: return@observeNonNullValues
                // requestInfo is also read at event time, so the swipe check gets the request
                // current at that moment.
                fragment.scheduleSwipeCheck(replayViewModel.requestInfo, it)
            }

            replayViewModel.snackBarEvent.observeNonNullValues(viewLifecycleOwner) {
                handleSnackBarInfo(it)
            }

            replayViewModel.errorEvent.observeNonNullValues(viewLifecycleOwner) {
                refreshStatus()
            }

            replayViewModel.webViewRequestEvent.observeNonNullValues(viewLifecycleOwner) {
                handleWebViewRequest(it)
            }

            replayViewModel.bannerWebViewEvent.observeNonNullValues(viewLifecycleOwner) {
                // Banner web view events go to showWebViewWithPip. webViewRequestEvent and
                // modalWebViewEvent each go to their own handler, so keep these three kinds apart
                // when adding sources.
                showWebViewWithPip(it)
            }

            replayViewModel.modalWebViewEvent.observeNonNullValues(viewLifecycleOwner) {
                handleModalWebViewRequest(it)
            }

            replayViewModel.pipPermissionEvent.observeNonNullValues(viewLifecycleOwner) {
                // The event value is ignored; any emission opens the dialog with true.
                setPipPermissionDialog(true)
            }

            replayViewModel.overlayVisibilityData.observeNonNullValues(viewLifecycleOwner) {
                setOrientation(it)
            }

            replayViewModel.pauseViewerEvent.observeNonNullValues(viewLifecycleOwner) {
                pauseViewerPlayer()
            }

            replayViewModel.keyboardEvent.observeNonNullValues(viewLifecycleOwner) {
                handleKeyboardEvent()
            }

            replayViewModel.requestInfoEvent.observeNonNullValues(viewLifecycleOwner) {
                onRequestInfoChanged(it)
            }

            replayViewModel.pagerEnabledEvent.observeNonNullValues(viewLifecycleOwner) {
                setPagerEnabled(it)
            }

            replayViewModel.statusEvent.observeNonNullValues(viewLifecycleOwner) {
                // The status goes nowhere while pipManager is null.
                pipManager?.updateStatus(it)
            }

            // This one uses observe rather than observeNonNullValues, so its values are not
            // filtered through that extension before reaching openDrawer2.
            replayViewModel.layerTitle.observe(viewLifecycleOwner) {
                val pagerFragment = pagerFragment ?: return@observe
                pagerFragment.openDrawer2(Gravity.END, it)
            }

            replayViewModel.pagerVisibleEvent.observeNonNullValues(viewLifecycleOwner) {
                val pagerFragment = pagerFragment ?: return@observeNonNullValues
                pagerFragment.setDrawerEnabled(it)
            }

            replayViewModel.placeholderEvent.observeNonNullValues(viewLifecycleOwner) {
                setPlaceholderVisible(it)
            }

            replayViewModel.requestInfoEvent2.observeNonNullValues(viewLifecycleOwner) {
                handleRequestInfo(it)
            }

            replayViewModel.pagerDimEvent.observeNonNullValues(viewLifecycleOwner) {
                val pagerFragment = pagerFragment ?: return@observeNonNullValues
                pagerFragment.setSoundOnButtonVisible(it)
            }
        }

        // The chat, more, alarm, product, promotion, rolling banner and coupon view models all
        // feed the same few handlers. Snack bars and web view requests from every replay component
        // therefore pass through one place here. Changing a handler changes it for all of these
        // sources.
        replayChatViewModel?.let { replayChatViewModel ->
            replayChatViewModel.snackBarEvent.observeNonNullValues(viewLifecycleOwner) {
                handleSnackBarInfo(it)
            }
        }

        replayMoreViewModel?.let { replayMoreViewModel ->
            replayMoreViewModel.snackBarEvent.observeNonNullValues(viewLifecycleOwner) {
                handleSnackBarInfo(it)
            }

            replayMoreViewModel.webViewRequestEvent.observeNonNullValues(viewLifecycleOwner) {
                handleWebViewRequest(it)
            }

            replayMoreViewModel.modalWebViewEvent.observeNonNullValues(viewLifecycleOwner) {
                handleModalWebViewRequest(it)
            }
        }

        replayAlarmViewModel?.let { replayAlarmViewModel ->
            replayAlarmViewModel.snackBarEvent.observeNonNullValues(viewLifecycleOwner) {
                handleSnackBarInfo(it)
            }

            replayAlarmViewModel.bannerWebViewEvent.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }

            replayAlarmViewModel.modalWebViewEvent.observeNonNullValues(viewLifecycleOwner) {
                handleModalWebViewRequest(it)
            }
        }

        replayProductViewModel?.let { replayProductViewModel ->
            replayProductViewModel.modalWebViewEvent.observeNonNullValues(viewLifecycleOwner) {
                handleModalWebViewRequest(it)
            }

            replayProductViewModel.bannerWebViewEvent.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }

            replayProductViewModel.snackBarEvent.observeNonNullValues(viewLifecycleOwner) {
                handleSnackBarInfo(it)
            }
        }


        replayPromotionViewModel?.let { replayPromotionViewModel ->
            replayPromotionViewModel.modalWebViewEvent.observeNonNullValues(viewLifecycleOwner) {
                handleModalWebViewRequest(it)
            }
        }

        replayRollingBannerViewModel?.let { replayRollingBannerViewModel ->
            replayRollingBannerViewModel.modalWebViewEvent.observeNonNullValues(viewLifecycleOwner) {
                handleModalWebViewRequest(it)
            }

            replayRollingBannerViewModel.snackBarEvent.observeNonNullValues(viewLifecycleOwner) {
                handleSnackBarInfo(it)
            }

            replayRollingBannerViewModel.bannerWebViewEvent.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
        }

        replayCouponViewModel?.let { replayCouponViewModel ->
            replayCouponViewModel.snackBarEvent.observeNonNullValues(viewLifecycleOwner) {
                handleSnackBarInfo(it)
            }

            replayCouponViewModel.bannerWebViewEvent.observeNonNullValues(viewLifecycleOwner) {
                showWebViewWithPip(it)
            }

            replayCouponViewModel.modalWebViewEvent.observeNonNullValues(viewLifecycleOwner) {
                handleModalWebViewRequest(it)
            }
        }
    }

}
