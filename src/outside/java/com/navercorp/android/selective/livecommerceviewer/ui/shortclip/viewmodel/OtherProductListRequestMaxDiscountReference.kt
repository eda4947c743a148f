/*
 * Adapts the view model's requestProductListProductMaxDiscount to a three-argument function; the
 * Long list, the current items and the item callback are handed over untouched, and this wrapper
 * itself returns nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal class OtherProductListRequestMaxDiscountReference(
    private val receiver: ShoppingLiveViewerShortClipProductViewModel
) : Function3<List<Long>, List<ShoppingLiveViewerItem<*>>, Function1<List<ShoppingLiveViewerItem<*>>, Unit>, Unit> {
    override fun invoke(
        list: List<Long>,
        items: List<ShoppingLiveViewerItem<*>>,
        callback: Function1<List<ShoppingLiveViewerItem<*>>, Unit>
    ) {
        receiver.requestProductListProductMaxDiscount(
            list,
            items,
            callback
        )
    }
}
