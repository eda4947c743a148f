/*
 * Predicate over complete option info, built from a fixed list of option ids, usable wherever a
 * (ShoppingLiveProductOptionCompleteInfo) -> Boolean is expected, such as a list filter.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductOptionCompleteInfo

internal class CompleteOptionIdFilter(
    private val optionIds: List<Long>
) : (ShoppingLiveProductOptionCompleteInfo) -> Boolean {
    override fun invoke(completeOptionInfo: ShoppingLiveProductOptionCompleteInfo): Boolean {
        return completeOptionInfo.optionId != optionIds
    }
}
