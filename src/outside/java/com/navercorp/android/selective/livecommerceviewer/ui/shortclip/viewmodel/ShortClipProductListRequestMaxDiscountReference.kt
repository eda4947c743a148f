/*
 * Adapts the view model's requestProductListProductMaxDiscount to a three-argument function,
 * forwarding the Long list, the existing items and the callback for updated items unchanged; the
 * wrapper returns nothing itself.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal class ShortClipProductListRequestMaxDiscountReference(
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
