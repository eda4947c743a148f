package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductItemType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductOptionCompleteInfo

/**
 * Stateless singleton used as a function value over the option list.
 */
internal object EnableLayoutPurchaseChecker : (List<ShoppingLiveProductOptionCompleteInfo>) -> Boolean {
    /**
     * Checks the type for each [ShoppingLiveProductOptionCompleteInfo] value in
     * [optionCompleteList], returning 'true' as soon as *any* of the items is of type SINGLE,
     * OPTIONAL, PRICING_OPTIONAL or BRANCH.  Returns 'false' if none of the items are of such a type.
     */
    override fun invoke(optionCompleteList: List<ShoppingLiveProductOptionCompleteInfo>): Boolean {
        // An empty list yields false. Any item type outside the four listed is skipped, and the
        // first match ends the scan early.
        for (info in optionCompleteList) {
            when(info.itemType) {
                ShoppingLiveProductItemType.SINGLE -> return true
                ShoppingLiveProductItemType.OPTIONAL -> return true
                ShoppingLiveProductItemType.PRICING_OPTIONAL -> return true
                ShoppingLiveProductItemType.BRANCH -> return true
                else -> { /* IGNORED */ }
            }
        }
        return false
    }
}
