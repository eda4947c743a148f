/*
 * Holds what one search paging session needs: the coroutine scope, query, short-clip or live mode,
 * a converter from raw response data to list items, and callbacks for the result view, the loading
 * view and failure.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.search

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import kotlinx.coroutines.CoroutineScope

data class ShoppingLiveViewerSearchPagingSourceInfo(
    val scope: CoroutineScope,
    val query: String,
    val isShortClip: Boolean,
    val convertDataToItem: (data: Any) -> List<ShoppingLiveViewerItem<*>>,
    val showSearchResultView: (show: Boolean) -> Unit,
    val showLoadingView: (show: Boolean) -> Unit,
    val onLoadFailed: () -> Unit,
) {
    /**
     * Fixed at construction: true picks the short-clip search path, false the broadcast one.
     */
    val apiPath = if (isShortClip) apiPathShortClip else apiPathLive

    companion object {
        const val unsetValue = -1L
        private const val apiPathLive = "v1/components/broadcast/search"
        private const val apiPathShortClip = "v1/components/shortclip/search"

        val tag = ShoppingLiveViewerSearchPagingSourceInfo::class.java.simpleName
    }
}
