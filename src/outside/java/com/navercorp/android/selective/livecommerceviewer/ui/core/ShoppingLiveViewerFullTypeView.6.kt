package com.navercorp.android.selective.livecommerceviewer.ui.core

import android.view.Gravity
import androidx.lifecycle.distinctUntilChanged
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismStandbyPlayerManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.ShoppingLiveViewerLiveViewController
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.ShoppingLiveViewerReplayChatListViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.ShoppingLiveViewerShortClipViewController
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipHeadsUpViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRewardsViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel

/**
 * Full-type viewer screen that wires the live and short-clip view models to this view, its pager
 * fragment and its PiP manager.
 */
class ShoppingLiveViewerFullTypeView : ShoppingLiveViewerView() {

    companion object {
        private const val DELAY_MILLIS = 6000L
        private const val SHORT_DELAY_MILLIS = 5700L
    }

    private val lazyViewer: Lazy<*>

    //region view models
    private var liveViewModel: ShoppingLiveViewerLiveViewModel? = null
    private var shortClipViewModel: ShoppingLiveViewerShortClipViewModel? = null
    private var shortClipProductViewModel: ShoppingLiveViewerShortClipProductViewModel? = null
    private var shortClipHeadsUpViewModel: ShoppingLiveViewerShortClipHeadsUpViewModel? = null
    private var shortClipAlarmViewModel: ShoppingLiveViewerShortClipAlarmViewModel? = null
    private var shortClipRewardsViewModel: ShoppingLiveViewerShortClipRewardsViewModel? = null
    private var shortClipRollingBannerViewModel: ShoppingLiveViewerShortClipRollingBannerViewModel? = null
    private var shortClipMoreViewModel: ShoppingLiveViewerShortClipMoreViewModel? = null
    private var shortClipCouponViewModel: ShoppingLiveViewerShortClipCouponViewModel? = null
    //endregion

    //region variables
    private var pagerFragment: ShoppingLiveViewerPagerFragment? = null
    private var standbyPlayerManager: ShoppingLivePrismStandbyPlayerManager? = null
    //endregion

    //region view controllers
    private var liveViewController: ShoppingLiveViewerLiveViewController? = null
    private var replayChatListViewController: ShoppingLiveViewerReplayChatListViewController? = null
    private var shortClipViewController: ShoppingLiveViewerShortClipViewController? = null
    //endregion

    //region view initializer
    // Routes the short-clip view models' live data to the pager, the PiP manager and this view's handlers.
    private fun initShortClipObservers() {
        // Both this player status and the short-clip scroll position below feed refreshStatus, so
        // either change re-evaluates the same status.
        playerViewModel?.run {
            observeNonNullValues(
                shortClipStatus,
                viewLifecycleOwner) {
                refreshStatus()
            }
        }

        // Each view model is optional: when one is null, its whole block is skipped and none of
        // its streams are observed. All observers are bound to viewLifecycleOwner, so LiveData
        // removes them when the view is destroyed.
        shortClipViewModel?.run {
            observeNonNullValues(
                flickingDirection,
                viewLifecycleOwner) { direction ->
                pagerFragment?.scheduleSwipeCheck(requestInfo, direction)
            }

            observeNonNullValues(
                scrollY,
                viewLifecycleOwner) {
                refreshStatus()
            }

            // Events
            observeNonNullValues(
                modalWebViewRequestInfo,
                viewLifecycleOwner) {
                showModalWebView(it)
            }
            observeNonNullValues(
                webViewRequestInfo,
                viewLifecycleOwner) {
                showWebView(it)
            }
            observeNonNullValues(
                webViewWithPipRequestInfo,
                viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
            observeNonNullValues(
                snackBarInfo,
                viewLifecycleOwner) {
                showSnackBar(it)
            }
            // General request infos and product request infos go to separate handlers, so each
            // kind is dispatched on its own path.
            observeNonNullValues(
                requestInfoLiveData,
                viewLifecycleOwner) {
                handleRequestInfo(it)
            }
            observeNonNullValues(
                shortClipHiddenInfo,
                viewLifecycleOwner) {
                handleShortClipHidden()
            }

            // Pip
            observeNonNullValues(
                shortClipStatus,
                viewLifecycleOwner) {
                pipManager?.updateStatus(it)
            }
            // The same shortClipStatus stream is observed twice on purpose. The PiP manager above
            // gets every emission, repeats included. updateShortClipStatus runs only when the new
            // value differs by equals from the previous one, so a run of identical statuses
            // triggers it once.
            observeNonNullValues(
                shortClipStatus.distinctUntilChanged(),
                viewLifecycleOwner) {
                updateShortClipStatus(it)
            }

            // UI
            observeNonNullValues(
                isScreenInteractable,
                viewLifecycleOwner) {
                setScreenInteractable(it)
            }

            // The emitted value is not read: any emission shows the PiP permission dialog, and
            // nothing here hides it.
            observeNonNullValues(
                pipPermissionDialogVisibility,
                viewLifecycleOwner) {
                setPipPermissionDialog(visible = true)
            }

            // A refresh event reopens the short-clip more sheet rather than reloading content
            // here.
            observeNonNullValues(
                refreshEvent,
                viewLifecycleOwner) {
                showShortClipMoreSheetFromView()
            }

            observeNonNullValues(
                productRequestInfo,
                viewLifecycleOwner) {
                handleProductRequestInfo(it)
            }

            // The tooltip flag drives the placeholder: it is shown exactly while the flag is true.
            observeNonNullValues(
                isShortClipTooltipLiveData,
                viewLifecycleOwner) {
                setPlaceholderVisible(isVisible = it)
            }

            // Observed with plain observe instead of observeNonNullValues. Every emission, null
            // included, asks the pager to open the END drawer with that title.
            title.observe(viewLifecycleOwner) {
                pagerFragment?.openDrawer2(Gravity.END, title = it)
            }

            observeNonNullValues(
                cartVisibility,
                viewLifecycleOwner) {
                // The cart visibility flag decides whether the pager's drawer can be opened at
                // all.
                pagerFragment?.isDrawerEnabled = it
            }

            observeNonNullValues(
                isFlagLiveData,
                viewLifecycleOwner) {
                pagerFragment?.setSoundOnButtonVisible(it)
            }
        }

        // The alarm, heads-up, product, rewards, rolling-banner, more and coupon view models all
        // route snack bars and web views into the same handlers as the main short-clip view model.
        // Changing a handler therefore changes every source at once.
        shortClipAlarmViewModel?.run {
            observeNonNullValues(
                snackBarInfo,
                viewLifecycleOwner) {
                showSnackBar(it)
            }
            observeNonNullValues(
                webViewWithPipRequestInfo,
                viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
            observeNonNullValues(
                modalWebViewRequestInfo,
                viewLifecycleOwner) {
                showModalWebView(it)
            }
        }

        shortClipHeadsUpViewModel?.run {
            observeNonNullValues(
                modalWebViewRequestInfo,
                viewLifecycleOwner) {
                showModalWebView(it)
            }
        }

        shortClipProductViewModel?.run {
            observeNonNullValues(
                snackBarInfo,
                viewLifecycleOwner) {
                showSnackBar(it)
            }
            observeNonNullValues(
                modalWebViewRequestInfo,
                viewLifecycleOwner) {
                showModalWebView(it)
            }
            observeNonNullValues(
                webViewWithPipRequestInfo,
                viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
            observeNonNullValues(
                snackBarInfo,
                viewLifecycleOwner) {
                showSnackBar(it)
            }
        }

        shortClipRewardsViewModel?.run {
            observeNonNullValues(
                webViewWithPipRequestInfo,
                viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
        }

        shortClipRollingBannerViewModel?.run {
            observeNonNullValues(
                modalWebViewRequestInfo,
                viewLifecycleOwner) {
                showModalWebView(it)
            }
            observeNonNullValues(
                webViewWithPipRequestInfo,
                viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
        }

        shortClipMoreViewModel?.run {
            observeNonNullValues(
                snackBarInfo,
                viewLifecycleOwner) {
                showSnackBar(it)
            }
            observeNonNullValues(
                webViewRequestInfo,
                viewLifecycleOwner) {
                showWebView(it)
            }
            observeNonNullValues(
                modalWebViewRequestInfo,
                viewLifecycleOwner) {
                showModalWebView(it)
            }
        }

        shortClipCouponViewModel?.run {
            observeNonNullValues(
                snackBarInfo,
                viewLifecycleOwner) {
                showSnackBar(it)
            }
            observeNonNullValues(
                webViewWithPipRequestInfo,
                viewLifecycleOwner) {
                showWebViewWithPip(it)
            }
            observeNonNullValues(
                modalWebViewRequestInfo,
                viewLifecycleOwner) {
                showModalWebView(it)
            }
        }
    }
    //endregion

}
