/*
 * Stores the adapter's current order into lockScreenBottomAdOrder as an ArrayList when
 * updateAdOrderList is called, so the next createAdapter starts from it.
 */
package com.dalritix.dalritix.view.lockscreen.debug.lockscreen

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.lockScreenBottomAdOrder
import com.dalritix.dalritix.view.lockscreen.debug.common.AdOrderListAdapter

class LockScreenBottomAdOrderListAdapter(list: MutableList<String> = mutableListOf()):
    AdOrderListAdapter(list) {

    override fun updateAdOrderList() {
        lockScreenBottomAdOrder = list.toArrayList()
    }
}
