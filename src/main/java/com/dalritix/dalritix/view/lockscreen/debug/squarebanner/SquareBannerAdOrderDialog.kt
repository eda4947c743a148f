/*
 * Square banner version of the ad order debug dialog. It builds the adapter from
 * squareBannerAdOrder, falls back to the four-entry defaultList when that list is empty, and
 * passes a mutable copy so edits never reach the defaults.
 */
package com.dalritix.dalritix.view.lockscreen.debug.squarebanner

import com.dalritix.dalritix.util.squareBannerAdOrder
import com.dalritix.dalritix.view.lockscreen.debug.common.AdOrderDialog
import com.dalritix.dalritix.view.lockscreen.debug.common.AdOrderListAdapter

class SquareBannerAdOrderDialog : AdOrderDialog() {

    override val defaultList: List<String> = listOf(
        "EXELBID",
        "COUPANG_SDK_SQUARE",
        "ADPIE",
        "MOMENTO",
    )

    override fun createAdapter(): AdOrderListAdapter {
        val list = squareBannerAdOrder.takeIf { it.isNotEmpty() } ?: defaultList

        return SquareBannerAdOrderListAdapter(list.toMutableList())
    }

    companion object {

        @JvmStatic
        fun newInstance(): SquareBannerAdOrderDialog {
            return SquareBannerAdOrderDialog()
        }
    }
}
