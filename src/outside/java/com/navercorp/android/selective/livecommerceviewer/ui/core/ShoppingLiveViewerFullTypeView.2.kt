package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.GravityCompat
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLivePromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayToolTipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.ShoppingLiveViewerShortClipViewController

/**
 * Every view model, controller and the pager fragment start out null. The observer setup below
 * skips any that are still null when it runs.
 */
class ShoppingLiveViewerFullTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShoppingLiveViewerView(context, attrs, defStyleAttr) {

    companion object {
        private const val PIP_CHECK_DELAY = 6000L
        private const val REQUEST_INFO_DELAY = 5700L
    }

    private var liveViewModel: ShoppingLiveViewerLiveViewModel? = null
    private var liveChatViewModel: ShoppingLiveViewerLiveChatViewModel? = null
    private var liveMoreViewModel: ShoppingLiveViewerLiveMoreViewModel? = null
    private var liveHeadsUpViewModel: ShoppingLiveViewerLiveHeadsUpViewModel? = null
    private var liveProductViewModel: ShoppingLiveViewerLiveProductViewModel? = null
    private var livePromotionViewModel: ShoppingLiveViewerLivePromotionViewModel? = null
    private var liveAlarmViewModel: ShoppingLiveViewerLiveAlarmViewModel? = null
    private var liveCouponViewModel: ShoppingLiveViewerLiveCouponViewModel? = null
    private var liveRollingBannerViewModel: ShoppingLiveViewerLiveRollingBannerViewModel? = null
    private var replayCouponViewModel: ShoppingLiveViewerReplayCouponViewModel? = null

    private var pagerFragment: ShoppingLiveViewerPagerFragment? = null

    private var standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager? = null

    private var liveViewController: ShoppingLiveViewerLiveViewController? = null
    private var replayChatListViewController: ShoppingLiveViewerReplayChatListViewController? = null
    private var replayToolTipViewController: ShoppingLiveViewerReplayToolTipViewController? = null
    private var shortClipViewController: ShoppingLiveViewerShortClipViewController? = null

    // Routes the events of the player and live view models to the view, the pager and the pip manager.
    private fun initLiveObservers() {
        // Player errors and live errors both call refreshStatus, so either source makes the view
        // re-derive its status.
        playerViewModel?.apply {
            snackBarEvent.observeNonNullValues(lifecycleOwner) { handleSnackBarInfo(it) }
            errorEvent.observeNonNullValues(lifecycleOwner) { refreshStatus() }
        }

        // This block is skipped entirely while liveViewModel is null, and nothing here retries it.
        // Assign the model before calling this method.
        liveViewModel?.apply {
            flickingDirection.observeNonNullValues(lifecycleOwner) {
                // The swipe check goes through pagerFragment; if the fragment is not set yet, the
                // direction is dropped and not replayed.
                pagerFragment?.scheduleSwipeCheck(requestInfo, it)
            }

            errorEvent.observeNonNullValues(lifecycleOwner) { refreshStatus() }

            // onRequestInfoChanged and handleRequestInfo are also fed by
            // liveRollingBannerViewModel. Whichever source emits last decides what the view acts
            // on.
            requestInfoEvent.observeNonNullValues(lifecycleOwner) { onRequestInfoChanged(it) }

            webViewWithPipEvent.observeNonNullValues(lifecycleOwner) { openWebViewWithPipInternal(it) }

            modalWebViewEvent.observeNonNullValues(lifecycleOwner) { openModalWebViewInternal(it) }

            // The emitted value is ignored; every event asks for the dialog with true.
            pipPermissionEvent.observeNonNullValues(lifecycleOwner) { setPipPermissionDialog(true) }

            webViewEvent.observeNonNullValues(lifecycleOwner) { openWebViewInternal(it) }

            playerVisible.observeNonNullValues(lifecycleOwner) { setPlayerVisible(it) }

            livePortraitCommerceButtonsVisible.observeNonNullValues(lifecycleOwner) {
                setCommerceButtonsVisible(it)
            }

            // Only the change is signalled; the emitted visibility value is not passed on.
            isChatVisible.observeNonNullValues(lifecycleOwner) { onChatVisibilityChanged() }

            snackBarEvent.observeNonNullValues(lifecycleOwner) { handleSnackBarInfo(it) }

            // closeEvent closes the viewer itself, while finishEvent below only hides the pip
            // window.
            closeEvent.observeNonNullValues(lifecycleOwner) { closeViewer() }

            liveStatus.observeNonNullValues(lifecycleOwner) { applyStatus(it) }

            // Unlike the other subscriptions, this uses plain observe, so a null value reaches
            // openDrawer as its second argument instead of being filtered out.
            openDrawerEvent.observe(lifecycleOwner) {
                pagerFragment?.openDrawer(GravityCompat.END, it)
            }

            soundOnButtonVisible.observeNonNullValues(lifecycleOwner) {
                pagerFragment?.setSoundOnButtonVisible(it)
            }

            placeholderVisible.observeNonNullValues(lifecycleOwner) { setPlaceholderVisible(it) }

            pendingRequestInfo.observeNonNullValues(lifecycleOwner) { handleRequestInfo(it) }

            isDrawerEnabled.observeNonNullValues(lifecycleOwner) {
                pagerFragment?.setDrawerEnabled(it)
            }

            // finishEvent only hides the pip window through pipManager and does nothing when
            // pipManager is null.
            finishEvent.observeNonNullValues(lifecycleOwner) { pipManager?.hidePip() }
        }

        // The view models below share the same handlers. A snackbar or web view request looks the
        // same to the view whichever model sent it.
        liveChatViewModel?.apply {
            snackBarEvent.observeNonNullValues(lifecycleOwner) { handleSnackBarInfo(it) }
            writeChatMode.observeNonNullValues(lifecycleOwner) { setWriteChatMode(it) }
            modalWebViewEvent.observeNonNullValues(lifecycleOwner) { openModalWebViewInternal(it) }
        }

        liveMoreViewModel?.apply {
            snackBarEvent.observeNonNullValues(lifecycleOwner) { handleSnackBarInfo(it) }
            webViewEvent.observeNonNullValues(lifecycleOwner) { openWebViewInternal(it) }
            modalWebViewEvent.observeNonNullValues(lifecycleOwner) { openModalWebViewInternal(it) }
        }

        liveHeadsUpViewModel?.apply {
            modalWebViewEvent.observeNonNullValues(lifecycleOwner) { openModalWebViewInternal(it) }
        }

        liveProductViewModel?.apply {
            modalWebViewEvent.observeNonNullValues(lifecycleOwner) { openModalWebViewInternal(it) }
            webViewWithPipEvent.observeNonNullValues(lifecycleOwner) { openWebViewWithPipInternal(it) }
            snackBarEvent.observeNonNullValues(lifecycleOwner) { handleSnackBarInfo(it) }
        }

        liveAlarmViewModel?.apply {
            snackBarEvent.observeNonNullValues(lifecycleOwner) { handleSnackBarInfo(it) }
            webViewWithPipEvent.observeNonNullValues(lifecycleOwner) { openWebViewWithPipInternal(it) }
            modalWebViewEvent.observeNonNullValues(lifecycleOwner) { openModalWebViewInternal(it) }
        }

        livePromotionViewModel?.apply {
            webViewWithPipEvent.observeNonNullValues(lifecycleOwner) { openWebViewWithPipInternal(it) }
            modalWebViewEvent.observeNonNullValues(lifecycleOwner) { openModalWebViewInternal(it) }
        }

        liveCouponViewModel?.apply {
            snackBarEvent.observeNonNullValues(lifecycleOwner) { handleSnackBarInfo(it) }
            webViewWithPipEvent.observeNonNullValues(lifecycleOwner) { openWebViewWithPipInternal(it) }
            modalWebViewEvent.observeNonNullValues(lifecycleOwner) { openModalWebViewInternal(it) }
        }

        liveRollingBannerViewModel?.apply {
            modalWebViewEvent.observeNonNullValues(lifecycleOwner) { openModalWebViewInternal(it) }
            snackBarEvent.observeNonNullValues(lifecycleOwner) { handleSnackBarInfo(it) }
            webViewWithPipEvent.observeNonNullValues(lifecycleOwner) { openWebViewWithPipInternal(it) }
            // Same two request-info handlers as liveViewModel, so a banner can replace the request
            // info set by the live model, and the other way round.
            requestInfoEvent.observeNonNullValues(lifecycleOwner) { onRequestInfoChanged(it) }
            pendingRequestInfo.observeNonNullValues(lifecycleOwner) { handleRequestInfo(it) }
        }
    }
}
