/*
 * Turns events from the live page's view models into dialogs, a bottom sheet and a share intent.
 * Each view model is fetched lazily from the base helper's viewModelStoreOwner, so it is whatever
 * instance that store already holds for the class. The init block first registers the LiveData
 * observers on lifecycleOwner and then launches three flow collectors under
 * repeatOnLifecycle(STARTED), which cancels them when the owner stops and starts them again on the
 * next start. Every show path reads fragmentManager at the moment the event arrives and skips the
 * dialog when it is null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.dismissAllDialogs
import com.navercorp.android.selective.livecommerceviewer.tools.extension.dismissReportDialogs
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.share
import com.navercorp.android.selective.livecommerceviewer.ui.common.alarm.ShoppingLiveViewerAlarmAlertViewHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.ShoppingLiveViewerAnimDialog
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveViewerCommonDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.ShoppingLiveViewerLiveReportDialogFragment
import com.navercorp.android.selective.livecommerceviewer.ui.core.ShoppingLiveViewerView
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveLikeViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLivePromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Shows the live page's dialogs (login, alarm, more sheet, report, chat report, lounge, promotion
 * winner) from the events of the live view models that the full type view has already stored.
 */
internal class ShoppingLiveViewerLiveDialogHelper(
    private val playerManager: ShoppingLivePrismPlayerManager,
    fragmentHelper: ShoppingLiveViewerView.FragmentHelper,
) : ShoppingLiveViewerBaseDialogHelper(fragmentHelper) {

    /**
     * ViewModelProvider.get returns the instance already kept for this class in the store, or
     * creates one there, so this helper and the page's views share state; the lazy delegate defers
     * the lookup to the first use in initObservers.
     */
    private val liveChatViewModel: ShoppingLiveViewerLiveChatViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveChatViewModel::class.java)
    }

    private val liveMoreViewModel: ShoppingLiveViewerLiveMoreViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveMoreViewModel::class.java)
    }

    private val liveAlarmViewModel: ShoppingLiveViewerLiveAlarmViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveAlarmViewModel::class.java)
    }

    private val liveLikeViewModel: ShoppingLiveViewerLiveLikeViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveLikeViewModel::class.java)
    }

    private val liveProductViewModel: ShoppingLiveViewerLiveProductViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveProductViewModel::class.java)
    }

    private val livePromotionViewModel: ShoppingLiveViewerLivePromotionViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLivePromotionViewModel::class.java)
    }

    private val liveRollingBannerViewModel: ShoppingLiveViewerLiveRollingBannerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveRollingBannerViewModel::class.java)
    }

    /**
     * The page's live view model, which the full type view put in the store before this helper was made.
     */
    private val liveViewModel: ShoppingLiveViewerLiveViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveViewModel::class.java)
    }

    override val couponViewModel: ShoppingLiveViewerLiveCouponViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerLiveCouponViewModel::class.java)
    }

    /**
     * Built eagerly, which forces liveAlarmViewModel on construction; it must stay declared above
     * the init block because initializers run in source order and initObservers binds
     * alarmAlertViewHelper::showAlarmDialog.
     */
    override val alarmAlertViewHelper: ShoppingLiveViewerAlarmAlertViewHelper =
        ShoppingLiveViewerAlarmAlertViewHelper(fragmentHelper, liveAlarmViewModel.alarmAlertViewHelper)

    /**
     * Observers go first, then the collectors; both need the lazily fetched view models and the
     * alarm helper above.
     */
    init {
        initObservers()
        initCollectors()
    }

    private fun initCollectors() {
        val owner = lifecycleOwner
        owner.lifecycleScope.launch {
            // The block restarts from scratch at each START, so the three child launches below
            // re-subscribe every time the owner comes back.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A lounge with a null name returns before the dialog is built, because the
                    // name argument is evaluated before the call; the three callbacks hand the
                    // same lounge back to the view model.
                    liveRollingBannerViewModel.showLoungeRegisterDialog.collectLatest { lounge ->
                        val fragmentManager = fragmentManager ?: return@collectLatest
                        ShoppingLiveViewerCommonDialogHelper.showLoungeDialog(
                            fragmentManager = fragmentManager,
                            loungeName = lounge.name ?: return@collectLatest,
                            onRegisterClickListener = { liveRollingBannerViewModel.onClickLoungeJoin(lounge) },
                            onLookAroundLounge = { liveRollingBannerViewModel.onClickLoungeHome(lounge) },
                            onCancelClickListener = { liveRollingBannerViewModel.onClickLoungeCancel() }
                        )
                    }
                }

                launch {
                    // Each Boolean event toggles the report dialog: true shows it and false
                    // dismisses report dialogs.
                    liveMoreViewModel.getEventFlow().collectLatest { showReportDialog(it) }
                }

                launch {
                    // The animation dialog is shown under this class's TAG; with no fragment
                    // manager the event is dropped, not kept for later.
                    livePromotionViewModel.getAnimDialogFlow().collectLatest { data ->
                        ShoppingLiveViewerAnimDialog(data).show(fragmentManager ?: return@collectLatest, TAG)
                    }
                }
            }
        }
    }

    private fun initObservers() {
        // Player permission and resolution errors come from the base helper's playerViewModel; the
        // base helper handles their dialogs.
        playerViewModel.checkPermissionLive.observeNonNullValues(lifecycleOwner, ::showPipPermissionDialog)
        playerViewModel.errorLive.observeNonNullValues(lifecycleOwner, ::showResolutionErrorDialog)
        liveViewModel.liveErrorEvent.observeNonNullValues(lifecycleOwner, ::showErrorDialog)

        // A long-pressed chat result opens the report-chat dialog; confirming reports that
        // result's commentNo through the chat view model.
        liveChatViewModel.chatResultLive.observeNonNullValues(lifecycleOwner) { chatResult ->
            val fragmentManager = fragmentManager ?: return@observeNonNullValues
            ShoppingLiveViewerCommonDialogHelper.showReportChatDialog(chatResult, fragmentManager) {
                liveChatViewModel.reportChat(chatResult.commentNo)
            }
        }
        // Chat, alarm, more, like, product, promotion and rolling banner view models all route
        // their login events to the same showLoginDialog.
        liveChatViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)

        liveAlarmViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)
        // Dismissing the alarm leads to the notification settings dialog.
        liveAlarmViewModel.alarmDismissEvent.observeNonNullValues(lifecycleOwner) { showCommonDialog() }
        liveAlarmViewModel.alarmAlertInfo.observeNonNullValues(lifecycleOwner, alarmAlertViewHelper::showAlarmDialog)

        liveMoreViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)
        liveMoreViewModel.optionDialogVisibleLiveData.observeNonNullValues(lifecycleOwner, ::showMoreBottomSheet)
        // The share sheet opens only when clearShareUrl() returns true, so the view model decides
        // whether the observed URL is still to be shared.
        liveMoreViewModel.shareUrlLiveData.observeNonNullValues(lifecycleOwner) {
            if (liveMoreViewModel.clearShareUrl()) context.share(it)
        }

        liveLikeViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)
        liveProductViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)
        livePromotionViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)
        liveRollingBannerViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)
    }

    private fun showCommonDialog() {
        val fragmentManager = fragmentManager ?: return
        ShoppingLiveViewerCommonDialogHelper.showNaverAppNotificationSettingDialog(context, fragmentManager)
    }

    /**
     * true shows the more sheet bound to the player manager; false closes every dialog on the
     * fragment manager, not only the sheet.
     */
    private fun showMoreBottomSheet(show: Boolean) {
        if (show) {
            ShoppingLiveViewerLiveMoreBottomSheetFragment().showWithPlayer(fragmentManager ?: return, playerManager)
        } else {
            fragmentManager?.dismissAllDialogs()
        }
    }

    /**
     * The report dialog asks for the remaining time through this provider, which reads the
     * player's position each time it is called rather than once at creation.
     */
    private fun showReportDialog(show: Boolean) {
        if (show) {
            ShoppingLiveViewerLiveReportDialogFragment().apply {
                setRemainingTimeProvider { playerManager.position }
            }.show(
                fragmentManager ?: return,
                ShoppingLiveViewerLiveReportDialogFragment.getLogTag()
            )
        } else {
            fragmentManager?.dismissReportDialogs()
        }
    }

    companion object {
        /**
         * Used as the fragment tag of the promotion animation dialog.
         */
        private const val TAG = "ShoppingLiveViewerLiveDialogHelper"
    }
}
