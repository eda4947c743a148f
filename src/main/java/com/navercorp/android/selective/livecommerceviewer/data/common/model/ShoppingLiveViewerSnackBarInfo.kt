/*
 * Builds snackbar descriptions and shows them. The companion factories fill the message, error
 * icon and bottom margin from string resources, the error itself or the UI config manager. The API
 * error factories pick the network or the temporary message by checking the offline state when
 * they are called. The Fragment overload of showSnackBar first finds a host view, then the View
 * overload passes every field to the common snackbar builder. A null host means nothing is shown.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.snackbar.ShoppingLiveCommonSnackBar

/**
 * 스낵바의 정보를 포함하는 데이터 클래스
 */
data class ShoppingLiveViewerSnackBarInfo(
    /**
     * 스낵바 제목
     */
    val title: String = "",

    /**
     * 스낵바 메시지
     */
    var message: String = "",

    /**
     * 스낵바 아이콘 이미지 리소스
     */
    @DrawableRes
    val resId: Int = R.drawable.icon_toast_check_shopping_live_viewer,

    /**
     * 스낵바 하단 마진 (dp)
     */
    val marginBottomDp: Int = ShoppingLiveViewerSdkUiConfigsManager.snackBarMarginBottomDp,

    val actionText: String = "",
    val actionTextClick: (() -> Unit)? = null,

    val isPendingSnackBar: Boolean = false,
) {
    companion object {
        const val DEFAULT_MARGIN_BOTTOM_DP = 70

        fun makeNetworkErrorInfo(marginBottomDp: Int = ShoppingLiveViewerSdkUiConfigsManager.snackBarMarginBottomDp) =
            ShoppingLiveViewerSnackBarInfo(
                message = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_network_error),
                resId = R.drawable.ic_shopping_live_viewer_snackbar_error,
                marginBottomDp = marginBottomDp
            )

        fun makeTemporaryErrorInfo(marginBottomDp: Int = ShoppingLiveViewerSdkUiConfigsManager.snackBarMarginBottomDp) =
            ShoppingLiveViewerSnackBarInfo(
                message = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_temporary_error),
                resId = R.drawable.ic_shopping_live_viewer_snackbar_error,
                marginBottomDp = marginBottomDp
            )

        fun makeAllCouponIssuanceFailed() =
            ShoppingLiveViewerSnackBarInfo(
                message = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_all_coupon_issuance_failed_error),
                resId = R.drawable.ic_shopping_live_viewer_snackbar_error
            )

        /**
         * The offline state is read when this runs, so an info built earlier and shown later keeps
         * the message chosen at build time.
         */
        fun makeApiErrorInfo(marginBottomDp: Int = ShoppingLiveViewerSdkUiConfigsManager.snackBarMarginBottomDp) =
            if (NetworkCallbackHelper.isOffline()) {
                makeNetworkErrorInfo(marginBottomDp)
            } else {
                makeTemporaryErrorInfo(marginBottomDp)
            }

        fun makeReportApiErrorInfo(error: RetrofitError, marginBottomDp: Int = ShoppingLiveViewerSdkUiConfigsManager.snackBarMarginBottomDp) : ShoppingLiveViewerSnackBarInfo {
            // For errors flagged by isError1038Or1162, the error's own message is shown with the
            // error icon. Every other error falls back to makeApiErrorInfo's offline or temporary
            // message.
            return if (error.isError1038Or1162) {
                ShoppingLiveViewerSnackBarInfo(
                    message = error.message,
                    resId = R.drawable.ic_shopping_live_viewer_snackbar_error,
                    marginBottomDp = marginBottomDp
                )
            } else {
                makeApiErrorInfo(marginBottomDp)
            }
        }

        /**
         * Both alarm factories hand off entirely to the UI config manager, passing the channel
         * name even when it is null.
         */
        fun makeAlarmOnInfo(channelName: String? = null): ShoppingLiveViewerSnackBarInfo {
            return ShoppingLiveViewerSdkUiConfigsManager
                .getAlarmOnSnackBarInfo(channelName)
        }

        fun makeAlarmOffInfo(channelName: String? = null): ShoppingLiveViewerSnackBarInfo {
            return ShoppingLiveViewerSdkUiConfigsManager
                .getAlarmOffSnackBarInfo(channelName)
        }

        /**
         * A pending snackbar skips the viewer-root branch in findSuitableParentView and goes to
         * the live snackbar parent instead. No anchor is set on this path.
         */
        fun showSnackBar(info: ShoppingLiveViewerSnackBarInfo, fragment: Fragment) {
            showSnackBar(info, findSuitableParentView(fragment, info.isPendingSnackBar), null)
        }

        fun showSnackBar(info: ShoppingLiveViewerSnackBarInfo, parentView: View?, anchorView: View? = null) {
            // The host is null when a modal exists but its dialog is hidden, or when no layout is
            // found. In that case the snackbar is silently dropped.
            parentView ?: return

            ShoppingLiveCommonSnackBar.Builder(parentView)
                .setIconRes(info.resId)
                .setTitle(info.title)
                .setDesc(info.message)
                .setAnchorView(anchorView)
                .setCornerRadius(info.marginBottomDp)
                .setActionText(info.actionText)
                .setActionClick(info.actionTextClick)
                .build()
                .show()
        }

        fun showNetworkErrorSnackBar(parentView: View) {
            // Nothing is shown while online, so callers can run this after any failure without
            // checking connectivity themselves.
            if (NetworkCallbackHelper.isOffline()) {
                showSnackBar(makeNetworkErrorInfo(20), parentView)
            }
        }

        private fun findSuitableParentView(fragment: Fragment, isPendingSnackBar: Boolean): View? {
            // Each lookup is lazy, so it runs only when the when branch below reaches it. Fragment
            // manager access is skipped for a fragment that is not added.
            val modalFragment by lazy {
                if (!fragment.isAdded) return@lazy null
                fragment.childFragmentManager
                    .findFragmentByTag(ShoppingLiveViewerModalFragment.TAG) as? ShoppingLiveViewerModalFragment
            }
            val isAnyChildFragmentVisible by lazy {
                if (!fragment.isAdded) return@lazy false
                fragment.childFragmentManager.fragments.map { it.isVisible }.any { it }
            }
            val layoutViewerRoot by lazy {
                fragment.view?.findViewById<View>(R.id.layout_viewer_root)
            }
            val layoutSnackBarParentLive by lazy {
                fragment.view?.findViewById<View>(R.id.layout_snackbar_parent_live)
            }

            return when {
                // A registered modal takes precedence. Its view is used only while its dialog is
                // showing; otherwise the result is null instead of falling through to the other
                // layouts.
                modalFragment != null -> {
                    modalFragment?.takeIf { it.dialog?.isShowing.isTrue() }?.view
                }

                // When any child fragment is visible, ordinary snackbars go to the viewer root,
                // while pending ones fall to the else branch.
                isAnyChildFragmentVisible && isPendingSnackBar.not() -> {
                    layoutViewerRoot
                }

                else -> {
                    // Example: a fragment that is not added has no modal and no visible children,
                    // so it lands here. If it also has no view, both lookups give null and
                    // showSnackBar shows nothing.
                    layoutSnackBarParentLive ?: layoutViewerRoot
                }
            }
        }
    }
}
