/*
 * Creates a new ShoppingLiveViewerSearchPagingSource on every create() call. Each new source gets
 * the same info, so it searches with the same query, scope and view callbacks.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.search

import androidx.paging.DataSource
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

class ShoppingLiveViewerSearchPagingSourceFactory(
    private val info: ShoppingLiveViewerSearchPagingSourceInfo
) : DataSource.Factory<Long, ShoppingLiveViewerItem<*>>() {
    override fun create(): DataSource<Long, ShoppingLiveViewerItem<*>> {
        return ShoppingLiveViewerSearchPagingSource(info)
    }
}
