/*
 * Stateless mapper that turns a complete option info into the result of its own copy() call,
 * usable as a transform in map; no properties are passed to copy, so none are overridden.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display.ShoppingLiveProductOptionCompleteInfo

internal object CompleteOptionInfoReset : (ShoppingLiveProductOptionCompleteInfo) -> ShoppingLiveProductOptionCompleteInfo {
    override fun invoke(completeOptionInfo: ShoppingLiveProductOptionCompleteInfo): ShoppingLiveProductOptionCompleteInfo {
        return completeOptionInfo.copy()
    }
}
