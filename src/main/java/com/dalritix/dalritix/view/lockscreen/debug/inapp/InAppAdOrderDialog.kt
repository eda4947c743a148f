/*
 * Supplies the in-app banner version of the ad order debug dialog. It has a six-entry default
 * order and builds an adapter from the stored testInAppBannerAdOrder list, using the defaults when
 * that list is empty.
 */
package com.dalritix.dalritix.view.lockscreen.debug.inapp

import com.dalritix.dalritix.util.testInAppBannerAdOrder
import com.dalritix.dalritix.view.lockscreen.debug.common.AdOrderDialog
import com.dalritix.dalritix.view.lockscreen.debug.common.AdOrderListAdapter

class InAppAdOrderDialog: AdOrderDialog() {

    override val defaultList: List<String> = listOf(
        "MOMENTO_NATIVE",
        "MOMENTO",
        "ADPIE_NATIVE",
        "ADPIE",
        "ADMOB_NATIVE",
        "ADMOB"
    )

    override fun createAdapter(): AdOrderListAdapter {
        // An empty stored order falls back to defaultList here.
        val list = testInAppBannerAdOrder
            .takeIf { it.isNotEmpty() }
            ?: defaultList

        // A mutable copy is handed over, so reordering inside the adapter never changes
        // defaultList itself.
        return InAppAdOrderListAdapter(list.toMutableList())
    }

    companion object {

        @JvmStatic
        fun newInstance(): InAppAdOrderDialog {
            return InAppAdOrderDialog()
        }
    }
}
