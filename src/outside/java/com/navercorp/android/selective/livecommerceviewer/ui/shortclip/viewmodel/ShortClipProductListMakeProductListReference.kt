/*
 * Adapts the view model's makeProductList to a two-argument function: the display item list and
 * flag go straight through, and the list of viewer items the view model builds comes back without
 * change.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal class ShortClipProductListMakeProductListReference(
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
