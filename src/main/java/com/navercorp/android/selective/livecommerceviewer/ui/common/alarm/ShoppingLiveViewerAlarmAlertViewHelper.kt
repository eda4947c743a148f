/*
 * Turns an alarm alert request into the matching alarm-on dialog, alarm-off dialog or snack bar,
 * and reports user clicks to the analytics client. It implements the same interface as the helper
 * it wraps, and forwards messages, snack bars, alert clearing, alarm saving and web view requests
 * to that helper unchanged. showAlarmDialog is the entry point: it picks the UI by alarm type. The
 * dialogs get their context and fragment manager from the fragment helper at call time, and they
 * are skipped when either is null. Channel clicks from either dialog go through openChannel, which
 * chooses between a full web view and a modal web view.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.alarm

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmAlertInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmType.ALARM_OFF
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmType.ALARM_OFF_COMPLETE
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmType.ALARM_ON
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmType.ALARM_ON_COMPLETE
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAlarmType.ALARM_ON_FROM_COUPON_MODAL
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerLoginManager
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveViewerCommonDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.core.ShoppingLiveViewerView

/**
 * The wrapped helper must be a different object from this one, because the overridden methods call
 * it directly and would otherwise call themselves forever.
 */
internal class ShoppingLiveViewerAlarmAlertViewHelper(
    private val fragmentHelper: ShoppingLiveViewerView.FragmentHelper,
    private val alarmAlertViewViewModelHelper: IShoppingLiveViewerAlarmAlertViewViewModelHelper,
) : IShoppingLiveViewerAlarmAlertViewViewModelHelper {

    companion object {
        private val TAG = ShoppingLiveViewerAlarmAlertViewHelper::class.java.simpleName
    }

    override fun clearAlert() {
        alarmAlertViewViewModelHelper.clearAlert()
    }

    override fun showMessage(messageText: String) {
        alarmAlertViewViewModelHelper.showMessage(messageText)
    }

    override fun showSnackBar(viewerSnackBarInfo: ShoppingLiveViewerSnackBarInfo) {
        alarmAlertViewViewModelHelper.showSnackBar(viewerSnackBarInfo)
    }

    /**
     * The coupon-modal origin is worked out from the alarm type in each callback, so every
     * analytics event and the saved settings carry the same flag as the dialog's isDownloadCoupon
     * setting.
     */
    private fun showAlarmOnDialog(alarmAlertInfo: ShoppingLiveViewerAlarmAlertInfo) {
        // Null profile, nickname and URL values are passed as empty strings here, while the
        // alarm-off dialog receives them as nullable values.
        ShoppingLiveViewerCommonDialogHelper.makeAlarmOnDialog(
            context = getContext() ?: return,
            channelImageUrl = alarmAlertInfo.profileUrl.orEmpty(),
            channelName = alarmAlertInfo.nickname.orEmpty(),
            channelLinkUrl = alarmAlertInfo.broadcasterEndUrl.orEmpty(),
            onClickChannel = { url -> openChannel(url = url, isFromCouponModal = alarmAlertInfo.alarmType == ALARM_ON_FROM_COUPON_MODAL) },
            onClickNegative = { ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.getDeleteEvent(isFromCouponModal = alarmAlertInfo.alarmType == ALARM_ON_FROM_COUPON_MODAL)) },
            // the dialog reports the night option first and the smart option second
            onClickPositive = { nightAlarmChecked: Boolean, smartAlarmChecked: Boolean ->
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.getAlarmOnEvent(isFromCouponModal = alarmAlertInfo.alarmType == ALARM_ON_FROM_COUPON_MODAL))

                if (startNaverLoginIfNeed()) return@makeAlarmOnDialog

                saveAlarmSettings(smartAlarmChecked, nightAlarmChecked, isFromCouponModal = alarmAlertInfo.alarmType == ALARM_ON_FROM_COUPON_MODAL)
            },
            smartStore = alarmAlertInfo.isSmartStore,
            isDownloadCoupon = alarmAlertInfo.alarmType == ALARM_ON_FROM_COUPON_MODAL,
            onClickOptionItem = { smartAlarmChecked: Boolean, option: Int ->
                if (option == 0) {
                    // Only option index 0 sends the custom-alert event, and it reports the
                    // smart-alarm checked state; any other option index sends nothing.
                    ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.getCustomAlertEvent(isChecked = smartAlarmChecked, isFromCouponModal = alarmAlertInfo.alarmType == ALARM_ON_FROM_COUPON_MODAL))
                }
            }
        ).showInFragment(getFragmentManager() ?: return)
    }


    /**
     * Tapping the positive button sends the alarm-off event and then asks the wrapped helper to
     * clear the alert; the negative button only sends the delete event.
     */
    private fun showAlarmOffDialog(alarmAlertInfo: ShoppingLiveViewerAlarmAlertInfo) {
        ShoppingLiveViewerCommonDialogHelper.makeAlarmOffDialog(
            context = getContext() ?: return,
            onPositiveClickListener = {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_ALERT_ALARM_OFF)

                clearAlert()
            },
            onNegativeClickListener = {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_ALERT_DELETE)
            },
            onClickChannel = { openChannel(url = alarmAlertInfo.broadcasterEndUrl) },
            channelName = alarmAlertInfo.nickname,
            channelImageUrl = alarmAlertInfo.profileUrl,
            channelLinkUrl = alarmAlertInfo.broadcasterEndUrl,
        ).let {
            // When no fragment manager is available, the built dialog is dropped without being
            // shown.
            it.showInFragment(getFragmentManager() ?: return)
        }
    }

    /**
     * The result of the login manager decides the flow: true makes the positive click in the
     * alarm-on dialog return before saving anything, and the login prompt text is shown through
     * showMessage.
     */
    private fun startNaverLoginIfNeed(): Boolean = ShoppingLiveViewerLoginManager.requireNaverLoginCookies(startLoginAction = {
        showMessage(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_login_dialog_body))
    })

    /**
     * Both ON types open the same dialog, and the coupon variant only changes flags and events.
     * Both COMPLETE types show a snack bar only when snackBarInfo is present, and any other type
     * is ignored.
     */
    fun showAlarmDialog(alarmAlertInfo: ShoppingLiveViewerAlarmAlertInfo) {
        when (alarmAlertInfo.alarmType) {
            ALARM_ON, ALARM_ON_FROM_COUPON_MODAL -> {
                showAlarmOnDialog(alarmAlertInfo = alarmAlertInfo)
            }

            ALARM_ON_COMPLETE -> {
                showSnackBar(alarmAlertInfo.snackBarInfo ?: return)
            }

            ALARM_OFF -> {
                showAlarmOffDialog(alarmAlertInfo = alarmAlertInfo)
            }

            ALARM_OFF_COMPLETE -> {
                showSnackBar(alarmAlertInfo.snackBarInfo ?: return)
            }

            else -> {}
        }
    }

    /**
     * Note the parameter order, smart then night, which is the reverse of the dialog's positive
     * callback, so the caller swaps the two values back.
     */
    override fun saveAlarmSettings(
        smartNotificationAccepted: Boolean,
        nightPushAccepted: Boolean,
        isFromCouponModal: Boolean,
    ) {
        alarmAlertViewViewModelHelper.saveAlarmSettings(
            smartNotificationAccepted,
            nightPushAccepted,
            isFromCouponModal,
        )
    }

    /**
     * The channel-home event is sent before the URL is checked, so it is recorded even when there
     * is nothing to open.
     */
    private fun openChannel(url: String?, isFromCouponModal: Boolean = false) {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.getChannelHomeEvent(isFromCouponModal = isFromCouponModal))

        if (url.isNullOrBlank()) {
            ShoppingLiveViewerLogger.log(TAG, "$TAG > onClickAlarmDialogChannel() > url:\"$url\"")
            return
        }

        // The Elvis fallback runs only when the config check returns false, because openWebView
        // returns Unit, which is never null. For example, a URL with the config check false opens
        // a modal web view, while the same URL with the check true opens a web view only.
        url
            .takeIf { ShoppingLiveViewerSdkUiConfigsManager.needToShowWebViewWithPipOnClickChannelProfile() }
            ?.let { ShoppingLiveViewerWebViewRequestInfo(url = it) }
            ?.let { openWebView(it) }
            ?: url
                .let { ShoppingLiveViewerModalWebViewRequestInfo(url = it) }
                .let { openModalWebView(it) }
    }

    override fun openWebView(webViewRequestInfo: ShoppingLiveViewerWebViewRequestInfo) {
        alarmAlertViewViewModelHelper.openWebView(webViewRequestInfo)
    }

    override fun openModalWebView(modalWebViewRequestInfo: ShoppingLiveViewerModalWebViewRequestInfo) {
        alarmAlertViewViewModelHelper.openModalWebView(modalWebViewRequestInfo)
    }

    /**
     * Nullable, and read fresh on every call, so each dialog is shown in whatever fragment manager
     * exists when it is shown.
     */
    fun getFragmentManager(): FragmentManager? = fragmentHelper.fragmentManager()

    fun getContext(): Context? = fragmentHelper.getContext()
}
