/*
 * Saves the adapter's current order into squareBannerAdOrder as an ArrayList when
 * updateAdOrderList is called; SquareBannerAdOrderDialog reads it back on its next createAdapter.
 */
package com.dalritix.dalritix.view.lockscreen.debug.squarebanner

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.squareBannerAdOrder
import com.dalritix.dalritix.view.lockscreen.debug.common.AdOrderListAdapter

class SquareBannerAdOrderListAdapter(list: MutableList<String> = mutableListOf()) :
    AdOrderListAdapter(list) {

    override fun updateAdOrderList() {
        squareBannerAdOrder = list.toArrayList()
    }
}
