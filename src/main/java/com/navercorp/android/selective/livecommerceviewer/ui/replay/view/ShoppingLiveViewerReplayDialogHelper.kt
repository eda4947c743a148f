/*
 * Turns replay-screen view-model events into dialogs, bottom sheets and the system share sheet. On
 * construction it first registers LiveData observers for permission, error, login, alarm,
 * chat-report and more-menu events. It then starts lifecycle-bound flow collectors for lounge and
 * report-dialog events. Each view model is fetched lazily from viewModelStoreOwner, so repeated
 * lookups through that owner return the same instance. Most dialog paths read fragmentManager when
 * the event arrives and do nothing if it is null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.dismissAllDialogs
import com.navercorp.android.selective.livecommerceviewer.tools.extension.dismissReportDialogs
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.share
import com.navercorp.android.selective.livecommerceviewer.ui.common.alarm.ShoppingLiveViewerAlarmAlertViewHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveViewerCommonDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.ShoppingLiveViewerLiveReportDialogFragment
import com.navercorp.android.selective.livecommerceviewer.ui.core.ShoppingLiveViewerView
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayChatViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayLikeViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayPromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerReplayDialogHelper(
    fragmentHelper: ShoppingLiveViewerView.FragmentHelper,
    private val playerManager: ShoppingLivePrismPlayerManager,
) : ShoppingLiveViewerBaseDialogHelper(fragmentHelper) {

    /**
     * ViewModelProvider.get returns the instance already stored in viewModelStoreOwner for this
     * class, or creates one there. The lazy fields below follow the same pattern.
     */
    private val replayViewModel: ShoppingLiveViewerReplayViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get()
    }

    private val replayChatViewModel: ShoppingLiveViewerReplayChatViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get()
    }

    private val replayMoreViewModel: ShoppingLiveViewerReplayMoreViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get()
    }

    private val replayAlarmViewModel: ShoppingLiveViewerReplayAlarmViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get()
    }

    private val replayLikeViewModel: ShoppingLiveViewerReplayLikeViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get()
    }

    private val replayProductViewModel: ShoppingLiveViewerReplayProductViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get()
    }

    private val replayPromotionViewModel: ShoppingLiveViewerReplayPromotionViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get()
    }

    private val replayRollingBannerViewModel: ShoppingLiveViewerReplayRollingBannerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get()
    }

    /**
     * Overrides the base helper's coupon view model with the replay-specific type. It is resolved
     * lazily through the same store owner.
     */
    override val couponViewModel: ShoppingLiveViewerReplayCouponViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get()
    }

    /**
     * Property initializers run in declaration order before the init block. This one therefore
     * forces replayAlarmViewModel's lazy lookup during construction, so viewModelStoreOwner must
     * already be usable here.
     */
    override val alarmAlertViewHelper: ShoppingLiveViewerAlarmAlertViewHelper =
        ShoppingLiveViewerAlarmAlertViewHelper(fragmentHelper, replayAlarmViewModel.alarmAlertViewHelper)

    /**
     * Observers are registered before the collectors are launched. Both use lifecycleOwner, so it
     * must be available when the helper is constructed.
     */
    init {
        initObservers()
        initCollectors()
    }

    private fun initCollectors() {
        val owner = lifecycleOwner
        owner.lifecycleScope.launch {
            // The inner coroutines are cancelled when the lifecycle falls below STARTED and
            // relaunched when it returns. This keeps these dialogs from opening while the screen
            // is stopped.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null emissions are dropped. collectLatest cancels an unfinished block when a
                    // new lounge arrives.
                    replayRollingBannerViewModel.loungeRegisterSource
                        .filterNotNull()
                        .collectLatest { lounge ->
                            fragmentManager?.let {
                                // A lounge whose name is null returns early from the collect
                                // block, so no dialog is shown. All three callbacks pass the same
                                // lounge object back to the rolling banner view model.
                                ShoppingLiveViewerCommonDialogHelper.showLoungeDialog(
                                    fragmentManager = it,
                                    loungeName = lounge.name ?: return@collectLatest,
                                    onRegisterClickListener = { replayRollingBannerViewModel.joinLounge(lounge) },
                                    onLookAroundLounge = { replayRollingBannerViewModel.openLoungeHome(lounge) },
                                    onCancelClickListener = { replayRollingBannerViewModel.onLoungeCancelClicked() }
                                )
                            }
                        }
                }

                // Each non-null Boolean goes to showReportDialog. True opens the report dialog and
                // false dismisses it.
                launch {
                    replayMoreViewModel.showReportDialogEvents
                        .filterNotNull()
                        .collectLatest {
                            showReportDialog(it)
                        }
                }
            }
        }
    }

    private fun initObservers() {
        // Player permission checks and player errors are routed to dialog methods inherited from
        // the base helper.
        playerViewModel.checkPermissionLive.observeNonNullValues(lifecycleOwner, ::showPipPermissionDialog)
        playerViewModel.errorLive.observeNonNullValues(lifecycleOwner, ::showResolutionErrorDialog)

        replayViewModel.errorEvent.observeNonNullValues(lifecycleOwner, ::showErrorDialog)
        replayViewModel.isFlagOReadOnly.observeNonNullValues(lifecycleOwner, ::showAgreementFailDialog)

        // Each chat item opens a report dialog for that item. Confirming it reports the chat by
        // its commentNo.
        replayChatViewModel.getChatLive().observeNonNullValues(lifecycleOwner) { chatItem ->
            val fragmentManager = fragmentManager ?: return@observeNonNullValues
            ShoppingLiveViewerCommonDialogHelper.showReportChatDialog(chatItem, fragmentManager) {
                replayChatViewModel.reportChat(chatItem.commentNo)
            }
        }
        // The chat, alarm, more, like, product, promotion and rolling-banner view models all send
        // their loginEvent to the one showLoginDialog handler.
        replayChatViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)

        replayAlarmViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)
        // The emitted value is ignored. Any alarm event opens the notification-setting dialog.
        replayAlarmViewModel.alarmEvent.observeNonNullValues(lifecycleOwner) { showCommonDialog() }
        replayAlarmViewModel.alarmAlertInfo.observeNonNullValues(lifecycleOwner, alarmAlertViewHelper::showAlarmDialog)

        replayMoreViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)
        replayMoreViewModel.optionVisible.observeNonNullValues(lifecycleOwner, ::showMoreBottomSheet)
        // Each share URL is handed to the system share sheet once.
        replayMoreViewModel.shareUrl.observeNonNullValues(lifecycleOwner) {
            // The URL is passed to context.share only when consumeShareUrl returns true. A value
            // delivered again is therefore skipped once it has been consumed.
            if (replayMoreViewModel.consumeShareUrl()) context.share(it)
        }

        replayLikeViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)
        replayProductViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)
        replayPromotionViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)
        replayRollingBannerViewModel.loginEvent.observeNonNullValues(lifecycleOwner, ::showLoginDialog)
    }

    /**
     * If fragmentManager is null, the method returns without showing the dialog.
     */
    private fun showCommonDialog() {
        val context = context
        val fragmentManager = fragmentManager ?: return
        ShoppingLiveViewerCommonDialogHelper.showNaverAppNotificationSettingDialog(context, fragmentManager)
    }

    /**
     * True builds a new bottom sheet every time and passes it the player manager. False dismisses
     * every dialog on the fragment manager, not only this sheet.
     */
    private fun showMoreBottomSheet(show: Boolean) {
        if (show) {
            // When fragmentManager is null, the fragment is constructed but never shown, because
            // the argument expression returns first.
            ShoppingLiveViewerReplayMoreBottomSheetFragment().showWithPlayer(
                fragmentManager ?: return,
                playerManager
            )
        } else {
            fragmentManager?.dismissAllDialogs()
        }
    }

    /**
     * The report dialog receives a lambda rather than a number. It reads playerManager.position
     * each time the dialog calls it, so the value follows current playback instead of being fixed
     * when the dialog opens.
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
            // Unlike the more-menu path, the false case here dismisses only report dialogs and
            // leaves other open dialogs in place.
            fragmentManager?.dismissReportDialogs()
        }
    }

}
