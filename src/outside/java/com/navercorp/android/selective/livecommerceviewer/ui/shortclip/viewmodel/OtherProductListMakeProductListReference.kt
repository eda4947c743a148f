/*
 * Adapts the view model's makeProductList to a two-argument function, so code that takes a
 * function can build display items; the item list and flag pass through unchanged and the built
 * list is returned as is.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal class OtherProductListMakeProductListReference(
    private val receiver: ShoppingLiveViewerShortClipProductViewModel
) : Function2<List<IShoppingLiveViewerProductItemDisplay>, Boolean, List<ShoppingLiveViewerItem<*>>> {
    override fun invoke(
        list: List<IShoppingLiveViewerProductItemDisplay>,
        flag: Boolean
    ): List<ShoppingLiveViewerItem<*>> {
        return receiver.makeProductList(
            list,
            flag
        )
    }
}
