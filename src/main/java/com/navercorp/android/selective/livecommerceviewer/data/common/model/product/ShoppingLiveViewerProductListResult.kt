/*
 * Holds one page of display items of any type that implements the display interface, plus nullable
 * paging counters.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product

import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay

data class ShoppingLiveViewerProductListResult<T : IShoppingLiveViewerProductItemDisplay>(
    val list: List<T>?,
    val page: Long?,
    val totalCount: Long?,
    val totalPage: Long?
)
