/*
 * Wraps a nullable page of broadcasts and turns it into list items for the shared viewer recycler
 * view.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.search

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchLiveItem

data class ShoppingLiveViewerLiveSearchResult(
    val broadcasts: ShoppingLiveViewerSearchLiveListResult?
) {
    /**
     * Builds one search live item per broadcast, and every item gets the same click callback; a
     * null broadcasts page or a null list gives an empty list, not null.
     */
    fun convertToShoppingLiveViewerItems(
        onClick: (ShoppingLiveViewerItem<*>) -> Unit
    ): List<ShoppingLiveViewerItem<*>> = broadcasts?.list?.map {
        ShoppingLiveViewerSearchLiveItem(
            it,
            onClick
        )
    } ?: emptyList()
}
