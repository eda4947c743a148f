/*
 * Holds nullable short clip search results and a nullable Long next value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.search

data class ShoppingLiveViewerSearchShortClipListResult(
    val list: List<ShoppingLiveViewerSearchShortClipResult>?,
    val next: Long?
)
