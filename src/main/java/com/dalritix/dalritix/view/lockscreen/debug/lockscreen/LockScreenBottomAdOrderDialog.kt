/*
 * Debug dialog for ordering the lock screen's bottom ad names. The adapter starts from
 * lockScreenBottomAdOrder, or from the twenty-entry defaultList when that list is empty, and
 * LockScreenBottomAdOrderListAdapter writes the edited order back. Applying runs the base handling
 * first, then sends an empty fragment result under KEY_BOTTOM_AD_REQUEST so that a listener
 * registered on that key is told.
 */
package com.dalritix.dalritix.view.lockscreen.debug.lockscreen

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.dalritix.dalritix.util.lockScreenBottomAdOrder
import com.dalritix.dalritix.view.lockscreen.debug.common.AdOrderDialog
import com.dalritix.dalritix.view.lockscreen.debug.common.AdOrderListAdapter

/**
 * LockScreen 노출 하단 Ad 순서를 결정하기 위한 디버그용 화면
 *
 * 설정이 완료 되었을 경우 setFragmentResult(KEY_BOTTOM_AD_REQUEST) 로 결과를 전달
 *
 */
class LockScreenBottomAdOrderDialog : AdOrderDialog() {

    companion object {
        @JvmStatic
        val KEY_BOTTOM_AD_REQUEST = "KEY_BOTTOM_AD_REQUEST"

        @JvmStatic
        fun newInstance(): LockScreenBottomAdOrderDialog {
            return LockScreenBottomAdOrderDialog()
        }
    }

    override val defaultList: List<String> = listOf(
        "MOMENTO_NATIVE_BACKFILL",
        "ADPIE_NATIVE",
        "MOMENTO_NATIVE",
        "MOMENTO_NATIVE_LOW",
        "ADPIE100",
        "ADPIE",
        "MOMENTO100",
        "APPLOVIN_MAX50",
        "APPLOVIN50",
        "MOMENTO",
        "APPLOVIN_MAX",
        "MOMENTO_MED",
        "COUPANG",
        "ADPOPCORN",
        "ADFIT",
        "COUPANG_SDK_LB",
        "EXELBID_O",
        "CAULY100",
        "CAULY",
        "EXELBID",
    )

    override fun createAdapter(): AdOrderListAdapter {
        val list = lockScreenBottomAdOrder.takeIf { it.isNotEmpty() } ?: defaultList

        return LockScreenBottomAdOrderListAdapter(list.toMutableList())
    }

    /**
     * Returns true whatever the base call returned. The result bundle carries no data, so
     * listeners learn only that an apply happened and must read lockScreenBottomAdOrder
     * themselves.
     */
    override fun handleApplyAction(context: Context): Boolean {
        super.handleApplyAction(context)

        setFragmentResult(KEY_BOTTOM_AD_REQUEST, bundleOf())

        return true
    }
}
