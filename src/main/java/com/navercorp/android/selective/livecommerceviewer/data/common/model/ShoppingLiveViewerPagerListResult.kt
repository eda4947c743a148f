/*
 * Pairs a list of page results with the paging key returned alongside them.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveViewerPagerListResult(
    val pagingKey: String?,
    val contents: List<ShoppingLiveViewerPageResult>?,
)
