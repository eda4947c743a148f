package com.navercorp.android.selective.livecommerceviewer.ui.common.alarm

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo

/**
 * What the alarm dialogs (ShoppingLiveViewerAlarmAlertViewHelper) hand back to the view model that
 * owns the alarm: the chosen settings, messages and snack bars to show, and pages to open.
 */
interface IShoppingLiveViewerAlarmAlertViewViewModelHelper {
    fun clearAlert()
    fun showMessage(value: String)
    fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo)
    fun saveAlarmSettings(
        smartNotificationAccepted: Boolean,
        nightPushAccepted: Boolean,
        isFromCouponModal: Boolean,
    )
    fun openWebView(value: ShoppingLiveViewerWebViewRequestInfo)
    fun openModalWebView(value: ShoppingLiveViewerModalWebViewRequestInfo)
}
