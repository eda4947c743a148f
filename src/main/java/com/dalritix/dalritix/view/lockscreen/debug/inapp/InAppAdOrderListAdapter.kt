/*
 * Writes the adapter's current order into testInAppBannerAdOrder as an ArrayList each time
 * updateAdOrderList is called.
 */
package com.dalritix.dalritix.view.lockscreen.debug.inapp

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.testInAppBannerAdOrder
import com.dalritix.dalritix.view.lockscreen.debug.common.AdOrderListAdapter

class InAppAdOrderListAdapter(list: MutableList<String> = mutableListOf()) :
    AdOrderListAdapter(list) {

    override fun updateAdOrderList() {
        testInAppBannerAdOrder = list.toArrayList()
    }
}
