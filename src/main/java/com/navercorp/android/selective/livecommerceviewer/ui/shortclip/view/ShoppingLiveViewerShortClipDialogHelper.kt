/*
 * Routes dialog and popup requests from the short-clip view models to the screen. It subscribes to
 * LiveData from the player and six short-clip view models, and it collects two flows. Each emitted
 * value becomes a dialog, a dismissal or a share action. All wiring happens in the constructor, so
 * the fragment helper must already provide a lifecycle owner and a view model store owner. The
 * flow collectors run only while that owner is at least STARTED, and every dialog path does
 * nothing when no fragment manager is available.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsPopupType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.dismissReportDialogs
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.shareText
import com.navercorp.android.selective.livecommerceviewer.ui.common.alarm.ShoppingLiveViewerAlarmAlertViewHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveViewerCommonDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.core.ShoppingLiveViewerView
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.more.ShoppingLiveViewerShortClipReportDialogFragment
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.rewards.ShoppingLiveViewerShortClipRewardsPopupDialogFragment
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipAlarmViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRewardsViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerShortClipDialogHelper(
    fragmentHelper: ShoppingLiveViewerView.FragmentHelper,
) : ShoppingLiveViewerBaseDialogHelper(fragmentHelper) {

    /**
     * Each view model is looked up lazily from the store owner on first access. Any other code
     * using the same owner and class gets this same instance.
     */
    private val shortClipViewModel: ShoppingLiveViewerShortClipViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerShortClipViewModel::class.java)
    }

    private val alarmViewModel: ShoppingLiveViewerShortClipAlarmViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerShortClipAlarmViewModel::class.java)
    }

    private val productViewModel: ShoppingLiveViewerShortClipProductViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerShortClipProductViewModel::class.java)
    }

    private val rollingBannerViewModel: ShoppingLiveViewerShortClipRollingBannerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerShortClipRollingBannerViewModel::class.java)
    }

    private val moreViewModel: ShoppingLiveViewerShortClipMoreViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerShortClipMoreViewModel::class.java)
    }

    private val rewardsViewModel: ShoppingLiveViewerShortClipRewardsViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerShortClipRewardsViewModel::class.java)
    }

    /**
     * Supplies the coupon view model that the base helper declares. No observer is registered for
     * it in this class.
     */
    override val couponViewModel: ShoppingLiveViewerShortClipCouponViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(ShoppingLiveViewerShortClipCouponViewModel::class.java)
    }

    /**
     * This is built during construction, before the init block runs, so reading alarmViewModel
     * here forces its lazy lookup at that point. The same helper later receives the alertInfo
     * values.
     */
    override val alarmAlertViewHelper = ShoppingLiveViewerAlarmAlertViewHelper(
        fragmentHelper,
        alarmViewModel.alertViewHelper
    )

    /**
     * Observers are registered before the collectors are launched. Both steps need lifecycleOwner
     * to be usable at construction time.
     */
    init {
        initObservers()
        initCollectors()
    }

    private fun initCollectors() {
        val owner = lifecycleOwner
        owner.lifecycleScope.launch {
            // The inner blocks start each time the owner reaches STARTED and are cancelled when it
            // falls below that. No dialog is shown from these flows while the screen is stopped.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null values are skipped. If the fragment manager or the result's name is
                    // missing, the event is dropped without a dialog. Each button passes the same
                    // result back to the view model.
                    rollingBannerViewModel.showLoungeRegisterDialog.filterNotNull().collectLatest { result ->
                        fragmentManager?.let { fragmentManager ->
                            result.name?.let {
                                ShoppingLiveViewerCommonDialogHelper.showLoungeDialog(
                                    fragmentManager,
                                    it,
                                    onRegisterClickListener = { rollingBannerViewModel.joinLounge(result) },
                                    onLookAroundLounge = { rollingBannerViewModel.goLoungeHome(result) },
                                    onCancelClickListener = { rollingBannerViewModel.onLoungeCancelClick() },
                                )
                            }
                        }
                    }
                }

                launch {
                    // Each value goes to showReportDialog: true opens a new report dialog and
                    // false dismisses report dialogs.
                    moreViewModel.showReportDialogEvents.filterNotNull().collectLatest {
                        showReportDialog(it)
                    }
                }
            }
        }
    }

    private fun initObservers() {
        playerViewModel.apply {
            // Both player events are passed unchanged to dialog methods of the base class.
            checkPermissionLive.observeNonNullValues(lifecycleOwner) { useDialog ->
                showPipPermissionDialog(useDialog)
            }

            errorLive.observeNonNullValues(lifecycleOwner) { dialogResolutionError ->
                showResolutionErrorDialog(dialogResolutionError)
            }
        }

        shortClipViewModel.apply {
            statusLiveData.observeNonNullValues(lifecycleOwner) {
                // Status updates can only close report dialogs. When reporting is disabled, report
                // dialogs are dismissed, and an enabled status shows nothing.
                if (it.isReportEnable.not()) showReportDialog(false)
            }

            // Login events from this view model and the four below all end in the same
            // showLoginDialog call.
            loginEvent.observeNonNullValues(lifecycleOwner) { event ->
                showLoginDialog(event)
            }

            // The emitted value is passed as the error argument to showErrorDialog.
            brandNameValue.observeNonNullValues(lifecycleOwner) { error ->
                showErrorDialog(error)
            }

            // Each emitted URL is handed to the context's shareText helper.
            pendingUrlLiveData.observeNonNullValues(lifecycleOwner) { url ->
                context.shareText(url)
            }
        }

        alarmViewModel.apply {
            loginEvent.observeNonNullValues(lifecycleOwner) { event ->
                showLoginDialog(event)
            }

            dialogEvent.observeNonNullValues(lifecycleOwner) {
                // The event's value is ignored, and any emission opens the notification setting
                // dialog.
                showCommonDialog()
            }

            // Alert info is passed straight to the alarm alert helper through a method reference.
            alertInfo.observeNonNullValues(lifecycleOwner, alarmAlertViewHelper::showAlarmDialog)
        }

        productViewModel.apply {
            loginEvent.observeNonNullValues(lifecycleOwner) { event ->
                showLoginDialog(event)
            }
        }

        rewardsViewModel.apply {
            // Unlike the other observers, this one uses plain observe. Every popup type delivered
            // by the popup type LiveData opens a popup.
            getPopupTypeLive().observe(lifecycleOwner) { popupType -> popupType?.let(::showRewardsPopup) }
        }

        rollingBannerViewModel.apply {
            loginEvent.observeNonNullValues(lifecycleOwner) { event ->
                showLoginDialog(event)
            }
        }

        moreViewModel.apply {
            loginEvent.observeNonNullValues(lifecycleOwner) { event ->
                showLoginDialog(event)
            }
        }

    }

    private fun showCommonDialog() {
        // Nothing is shown when there is no fragment manager.
        val fragmentManager = fragmentManager ?: return
        ShoppingLiveViewerCommonDialogHelper.showNaverAppNotificationSettingDialog(context, fragmentManager)
    }

    private fun showReportDialog(isVisible: Boolean) {
        if (isVisible) {
            // A new report fragment is created on each true call and shown under the report
            // fragment's own tag.
            val reportDialogFragment = ShoppingLiveViewerShortClipReportDialogFragment()
            val fragmentManager = fragmentManager ?: return
            reportDialogFragment.show(fragmentManager, ShoppingLiveViewerShortClipReportDialogFragment.getTag())

        } else {
            // The dismissal is skipped when there is no fragment manager.
            fragmentManager?.dismissReportDialogs()
        }
    }

    private fun showRewardsPopup(popupType: ShoppingLiveViewerShortClipRewardsPopupType) {
        // The reward result for the given type is fetched before the dialog is built. The popup
        // therefore shows the view model's state at the moment the type was emitted.
        val result = rewardsViewModel.getRewardResultForPopup(popupType)
        val rewardsPopupDialog =
            ShoppingLiveViewerShortClipRewardsPopupDialogFragment.newInstance(popupType, result)
        val fragmentManager = fragmentManager ?: return
        // The popup is shown under this helper's TAG, not a tag taken from the popup fragment.
        rewardsPopupDialog.show(fragmentManager, TAG)
    }

    companion object {
        /**
         * Fragment tag used when showing rewards popups.
         */
        private const val TAG = "ShoppingLiveViewerShortClipDialogHelper"
    }
}
