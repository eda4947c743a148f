/*
 * Sizes dialog windows and shows the app's common dialogs. dialogWidthPercent and
 * setDialogLandSize both get the usable screen size from getDeviceSize and set the window width to
 * a fraction of it. The show functions build a CashHomtCommonDialog through newInstance, attach
 * button listeners and show it with showAllowingStateLoss on the given FragmentManager. The error
 * dialog uses a fixed tag so a new one replaces an earlier one. The permission dialog sends the
 * user to the app's detail settings through CashHomtPermissionUtil, using the caller's launcher.
 */
package com.dalritix.cashhomt.core.util

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.core.common.dialog.CashHomtCommonDialog

object CashHomtDialogUtil {

    /**
     * A fixed tag lets showCommonErrorDialog find an error dialog that is already showing and
     * dismiss it before adding a new one.
     */
    private const val ERROR_TAG = "ERROR_TAG"

    /**
     * 다이얼로그의 폭을 디바이스 크기에 따라 상대적으로 조정하는 함수.
     *
     * @param context 다이얼로그의 컨텍스트.
     * @param dialog 가로 크기를 조정할 다이얼로그.
     * @param percent 디바이스의 가로 크기에 대한 상대적인 비율. 예를 들어, 0.8은 디바이스 가로 크기의 80%.
     */
    fun dialogWidthPercent(
        context: Context,
        dialog: Dialog?,
        percent: Double = 0.8,
    ) {
        val size = getDeviceSize(context)
        // If the dialog or its window is null, nothing changes, and the height is never touched.
        // For example, a usable width of 1080 at the default 0.8 gives 864 px, truncated by toInt.
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = (size[0] * percent).toInt()
            window.attributes = params
        }
    }

    /**
     * 디바이스의 크기를 반환하는 함수.
     * - Android R부터는 WindowMetrics를 사용하여 내비게이션 바와 디스플레이 컷아웃을 고려해 크기를 반환함.
     * - 구버전에서는 Display 객체를 사용하여 디바이스의 화면 크기를 반환함.
     *
     * @param context 컨텍스트를 통해 WindowManager에 접근.
     * @return 디바이스의 [너비, 높이]로 구성된 정수 배열.
     */
    private fun getDeviceSize(context: Context): IntArray {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val deviceSize = IntArray(2)

            // Android R 이상에서는 WindowMetrics를 사용하여 윈도우 크기 및 인셋을 고려해 크기를 계산
            val metrics = windowManager.currentWindowMetrics
            // Ignoring visibility counts the navigation bar and cutout insets even while they are
            // hidden, so the size stays the same when the bars are shown or hidden.
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() or
                    WindowInsets.Type.displayCutout()
            )
            val insetsWidth = insets.right + insets.left
            val insetsHeight = insets.top + insets.bottom
            // For example, bounds 1080 wide with a 126 px right inset and a 0 left inset give a
            // usable width of 954.
            deviceSize[0] = metrics.bounds.width() - insetsWidth
            deviceSize[1] = metrics.bounds.height() - insetsHeight

            deviceSize
        } else {
            // 구버전 안드로이드에서는 기존의 Display 객체를 사용하여 화면 크기 계산
            val display: Display? = windowManager.defaultDisplay
            val size = Point()
            // If there is no default display, the Point stays at 0,0, so callers would size the
            // dialog to zero width.
            display?.getSize(size)
            intArrayOf(size.x, size.y)
        }
    }

    fun showCommonTwoButtonDialog(
        fragmentManager: FragmentManager,
        title: String,
        description: String,
        positiveText: String,
        negativeText: String,
        onPositive: () -> Unit = {},
        onNegative: () -> Unit = {},
        tag: String = "",
    ): CashHomtCommonDialog {
        // The dialog is returned so the caller can dismiss it later; the default callbacks do
        // nothing when a button is clicked.
        return CashHomtCommonDialog.newInstance(
            title = title,
            description = description,
            btnPositiveText = positiveText,
            btnNegativeText = negativeText,
        ).apply {
            setOnPositiveButtonClickListener { onPositive() }
            setOnNegativeButtonClickListener { onNegative() }
        }.also {
            it.showAllowingStateLoss(fragmentManager, tag)
        }
    }

    fun showCommonErrorDialog(context: Context, supportFragmentManager: FragmentManager, onClick: (() -> Unit)? = null) {

        // Dismissing any dialog already under ERROR_TAG means repeated failures replace the
        // earlier error dialog instead of stacking new ones on top of it.
        supportFragmentManager.findFragmentByTag(ERROR_TAG)?.let {
            (it as? CashHomtCommonDialog)?.dismissAllowingStateLoss()
        }
        CashHomtCommonDialog.newInstance(
            title = context.getString(R.string.cash_homt_common_fail_title),
            description = context.getString(R.string.cash_homt_common_fail_description),
            btnPositiveText = context.getString(R.string.cash_homt_common_fail_positive),
        ).apply {
            setOnPositiveButtonClickListener {
                onClick?.invoke()
            }
        }.also {
            it.showAllowingStateLoss(supportFragmentManager, ERROR_TAG)
        }
    }

    fun setDialogLandSize(context: Context, dialog: Dialog, percent: Double = 0.4) {
        val size = getDeviceSize(context)
        val window = dialog.window
        // Width is a fraction of the usable screen width (40% by default) and height fills the
        // parent, giving a side panel on landscape screens.
        window?.setLayout((size[0]*percent).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        // Reading the attributes after setLayout keeps the new width and height. Gravity.END pins
        // the window to the right edge in left-to-right layouts and to the left edge in
        // right-to-left layouts.
        window?.attributes = window?.attributes?.apply {
            gravity = Gravity.END
        }
    }

    fun showRecommendPermissionSettingDialog(
        fragmentManager: FragmentManager,
        title: String,
        description: String,
        launchSettingsText: String,
        cancelText: String,
        launcher: ActivityResultLauncher<Intent>,
        onCancel: (() -> Unit)? = null
    ) {
        val dialog = CashHomtCommonDialog.newInstance(
            title = title,
            description = description,
            btnPositiveText = launchSettingsText,
            btnNegativeText = cancelText,
        ).apply {
            setOnPositiveButtonClickListener {
                // The dialog closes before the settings screen opens, so it is not left on screen
                // when the user returns through the launcher's result.
                dismissAllowingStateLoss()
                CashHomtPermissionUtil.launchApplicationDetailSetting(launcher)
            }
            setOnNegativeButtonClickListener {
                dismissAllowingStateLoss()
                onCancel?.invoke()
            }
        }

        // A fixed tag lets other code find this dialog in the FragmentManager.
        dialog.showAllowingStateLoss(fragmentManager, "RecommendPermissionSettingDialog")
    }
}
