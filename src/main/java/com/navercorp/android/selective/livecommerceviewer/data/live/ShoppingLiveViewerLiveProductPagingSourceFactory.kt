/*
 * Hands androidx Paging a new ShoppingLiveViewerLiveProductPagingSource, built from one stored
 * info object, each time create is called.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live

import androidx.paging.DataSource

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

class ShoppingLiveViewerLiveProductPagingSourceFactory(
    info: ShoppingLiveViewerProductPagingSourceInfo
) : DataSource.Factory<Int, ShoppingLiveViewerItem<*>>() {
    private val pagingSourceInfo: ShoppingLiveViewerProductPagingSourceInfo = info

    /**
     * Paging calls this again after invalidation, and every new source gets the same info
     * reference.
     */
    override fun create(): DataSource<Int, ShoppingLiveViewerItem<*>> {
        return ShoppingLiveViewerLiveProductPagingSource(
            pagingSourceInfo
        )
    }
}
