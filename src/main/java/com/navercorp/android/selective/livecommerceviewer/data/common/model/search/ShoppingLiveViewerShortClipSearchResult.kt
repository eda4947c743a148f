/*
 * Holds the result of a short-clip search and turns each clip into a list item wired to the
 * caller's click handler.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.search

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchShortClipItem

/**
 * 쇼핑라이브 쇼트클립 검색 결과
 */
data class ShoppingLiveViewerShortClipSearchResult(
    val shortclips: ShoppingLiveViewerSearchShortClipListResult?
) {

    fun convertToShoppingLiveViewerItems(onClick: (ShoppingLiveViewerItem<*>) -> Unit): List<ShoppingLiveViewerItem<*>> {
        // Keeps the clip order, and gives an empty list when either shortclips or its list is
        // null.
        return shortclips?.list?.map {
            ShoppingLiveViewerSearchShortClipItem(
                result = it,
                onClickItem = onClick
            )
        }.orEmpty()
    }

}
