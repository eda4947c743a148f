/*
 * Turns coupon view-model events and viewer errors into modal dialogs, which it shows through the
 * fragment manager supplied by the fragment helper. Construction starts lifecycle-bound collectors
 * on the coupon view model's error and message events. Those events feed the private handlers that
 * choose which dialog to build. The public show methods can also be called directly by subclasses
 * or callers. Every dialog is silently skipped when the fragment helper has no fragment manager.
 * Login actions run only when the helper's login owner is a Fragment.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmAlertInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.alarm.ShoppingLiveViewerAlarmAlertViewHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.IShoppingLiveViewerCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.coupon.ShoppingLiveViewerCouponRequestErrorDialogInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveViewerCommonDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.core.ShoppingLiveViewerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Subclasses supply the alarm helper and coupon view model; everything else is read on demand from
 * the fragment helper, so each access reflects its current state.
 */
internal abstract class ShoppingLiveViewerBaseDialogHelper constructor(
    private val fragmentHelper: ShoppingLiveViewerView.FragmentHelper,
) {
    val context: Context
        get() = fragmentHelper.getContext()
    val lifecycleOwner: LifecycleOwner
        get() = fragmentHelper.lifecycleOwner()
    val viewModelStoreOwner: ViewModelStoreOwner
        get() = fragmentHelper.viewModelStoreOwner()
    val fragmentManager: FragmentManager?
        get() = fragmentHelper.fragmentManager()

    protected abstract val alarmAlertViewHelper: ShoppingLiveViewerAlarmAlertViewHelper

    protected abstract val couponViewModel: IShoppingLiveViewerCouponViewModel

    /**
     * Lazy, so the provider is resolved on first use and the same instance is returned afterwards.
     */
    val playerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerPlayerViewModel::class.java]
    }

    init {
        initCollectors()
    }

    /**
     * Called from init, so the collectors start as soon as the helper is constructed.
     */
    private fun initCollectors() {
        val owner = lifecycleOwner
        owner.lifecycleScope.launch {
            // Collection runs only while the owner is at least STARTED; it is cancelled when the
            // owner drops below that and restarted on return, so no dialog is opened while the
            // screen is stopped. The coupon view model is read inside this block, so each restart
            // reads it again.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val viewModel = couponViewModel
                val errorDialogEvent = viewModel.errorDialogEvent
                // Null events are dropped; each non-null error is routed to
                // handleCouponRequestError.
                launch {
                    errorDialogEvent
                        .filterNotNull()
                        .collectLatest { error -> handleCouponRequestError(error) }
                }
                // Every non-null message from this stream is shown as the body of a login dialog.
                val toastMessageEvent = viewModel.toastMessageEvent
                launch {
                    toastMessageEvent
                        .filterNotNull()
                        .collectLatest { message -> showLoginDialog(message) }
                }
            }
        }
    }

    private fun handleCouponRequestError(
        couponRequestError: ShoppingLiveViewerCouponRequestErrorDialogInfo,
    ) {
        // Only three error kinds produce a dialog; any other kind is ignored.
        when (couponRequestError.error) {
            ShoppingLiveViewerCouponRequestErrorDialogInfo.Error.NEED_SUBSCRIBE -> {
                // Without channel data no alarm dialog is shown, because its nickname, profile and
                // end URL all come from the channel.
                val channel = couponRequestError.couponChannel ?: return
                alarmAlertViewHelper.showAlarmDialog(
                    ShoppingLiveViewerAlarmAlertInfo(
                        alarmType = ShoppingLiveViewerAlarmType.ALARM_ON_FROM_COUPON_MODAL,
                        nickname = channel.nickname,
                        profileUrl = channel.profileUrl,
                        broadcasterEndUrl = channel.broadcasterEndUrl,
                    ),
                )
            }
            ShoppingLiveViewerCouponRequestErrorDialogInfo.Error.INVALID_NAVER_PAY_USER_STATUS -> {
                showInvalidNaverPayUserDialog()
            }
            ShoppingLiveViewerCouponRequestErrorDialogInfo.Error.NAVER_PAY_TERMS_AGREE -> {
                showNaverPayTermsAgreeErrorDialog()
            }
            else -> Unit
        }
    }

    private fun showInvalidNaverPayUserDialog() {
        val dialog = ShoppingLiveCommonDialog.Builder()
            .setTitle(R.string.shopping_live_viewer_modal_coupon_invalid_naver_pay_user_statue_header)
            .setBody(R.string.shopping_live_viewer_modal_coupon_invalid_naver_pay_user_statue_desc)
            .setCancelable(true)
            .build()
        // The dialog is built before the manager check, so with no fragment manager it is simply
        // discarded.
        dialog.showInFragment(fragmentManager ?: return)
    }

    private fun showNaverPayTermsAgreeErrorDialog() {
        // Two-button dialog whose positive action asks the coupon view model to open the coupon
        // list.
        val dialog = ShoppingLiveCommonDialog.Builder()
            .setTitle(R.string.shopping_live_viewer_modal_coupon_terms_agree_header)
            .setBody(
                bodyRes = R.string.shopping_live_viewer_modal_coupon_terms_agree_desc,
                subRes = R.string.shopping_live_viewer_modal_coupon_terms_agree_desc_sub,
            )
            .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.DOUBLE)
            .setPositiveButton(R.string.shopping_live_viewer_modal_coupon_terms_agree_ok) { _, _ ->
                couponViewModel.openCouponList()
            }
            .setCancelable(true)
            .build()
        dialog.showInFragment(fragmentManager ?: return)
    }

    private fun loginFragment() {
        // If the login owner is not a Fragment, login is skipped without feedback.
        ShoppingLiveViewerSdkConfigsManager.login(fragmentHelper.loginOwner as? Fragment ?: return)
    }

    private fun dismissHelperFragment() {
        fragmentHelper.finish()
    }

    fun showLoginDialog(bodyText: String) {
        ShoppingLiveViewerCommonDialogHelper.showLoginDialog(
            fragmentManager ?: return,
            bodyText,
        ) {
            // The labelled return exits only the click lambda, so a non-Fragment login owner makes
            // the button do nothing after the dialog handles the click.
            ShoppingLiveViewerSdkConfigsManager.login(
                fragment = fragmentHelper.loginOwner as? Fragment ?: return@showLoginDialog,
            )
        }
    }

    fun showErrorDialog(error: ShoppingLiveViewerError) {
        // Errors with a login button start the login flow; others close the helper fragment
        val onPositiveClickListener: () -> Unit = if (error.hasLoginButton()) {
            { loginFragment() }
        } else {
            { dismissHelperFragment() }
        }
        // The helper fragment is always finished through the first callback. The positive button
        // either starts login or also finishes, as chosen above.
        ShoppingLiveViewerCommonDialogHelper.showErrorDialog(
            fragmentManager ?: return,
            error,
            { dismissHelperFragment() },
            onPositiveClickListener,
        )
    }

    fun showResolutionErrorDialog(error: ShoppingLiveViewerError) {
        // Errors without info have no title or body to show, so no dialog appears.
        val info = error.info ?: return
        // The single button's only action is to finish the helper fragment.
        val dialog = ShoppingLiveCommonDialog.Builder()
            .setHeaderText(info.title)
            .setBody(info.body)
            .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.SINGLE)
            .setPositiveButton { _, _ -> dismissHelperFragment() }
            .build()
        dialog.showInFragment(fragmentManager ?: return)
    }

    fun showPipPermissionDialog(
        checkPermission: () -> Unit,
    ) {
        // For example, when no external service name is configured, the bundled fallback string is
        // inserted into the body format instead.
        val serviceName = ShoppingLiveViewerSdkConfigsManager.getExternalServiceName()
            ?: ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_pip_permission_body_naver)
        val body = ResourceUtils.getString(
            R.string.shopping_live_viewer_pip_permission_body,
            serviceName,
        )
        // Only the positive button is wired; it runs the caller's checkPermission callback, and
        // the second button gets no action here.
        val dialog = ShoppingLiveCommonDialog.Builder()
            .setTitle(R.string.shopping_live_viewer_pip_permission_header)
            .setBody(body)
            .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.DOUBLE)
            .setPositiveButton { _, _ -> checkPermission() }
            .build()
        dialog.showInFragment(fragmentManager ?: return)
    }

    fun showAgreementFailDialog(
        message: String,
    ) {
        // The header comes from a resource, falling back to getStringOrEmpty's result if it is
        // unavailable. The single button has no action attached.
        val dialog = ShoppingLiveCommonDialog.Builder()
            .setHeaderText(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_agreement_fail))
            .setBody(message)
            .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.SINGLE)
            .build()
        dialog.showInFragment(fragmentManager ?: return)
    }
}
