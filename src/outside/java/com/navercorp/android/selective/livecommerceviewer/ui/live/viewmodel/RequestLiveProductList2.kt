/*
 * Exposes the view model's updateLiveProductList as a function value, so the live product list can
 * be pushed into the view model by code that only knows the function type.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay

internal class RequestLiveProductList2(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : (List<IShoppingLiveViewerProductItemDisplay>, Boolean) -> Unit {
    /**
     * Returns nothing; the update happens only through the view model's own state.
     */
    override fun invoke(productItemDisplayList: List<IShoppingLiveViewerProductItemDisplay>, flag: Boolean) {
        viewModel.updateLiveProductList(productItemDisplayList, flag)
    }
}
