package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductOptionCompleteInfo
import kotlin.comparisons.compareValues

internal class CreateAtDescendingComparator : Comparator<ShoppingLiveProductOptionCompleteInfo> {
    /**
     * Compares two [ShoppingLiveProductOptionCompleteInfo] instances by their creation value,
     * [ShoppingLiveProductOptionCompleteInfo.createAt], in descending
     * (reverse) order.
     * Effectively, this means that the most recently created items are at the beginning of the
     * list.
     */
    override fun compare(
        o1: ShoppingLiveProductOptionCompleteInfo,
        o2: ShoppingLiveProductOptionCompleteInfo,
    ): Int {
        // Arguments are swapped to sort newest first. compareValues ranks null below any value, so
        // an item with a null createAt would sort last.
        return compareValues(o2.createAt, o1.createAt)
    }
}
