/*
 * Describes one live search result whose fields may all be null; it derives a viewer type from its
 * link URL and reports whether a banner is present.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.search

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsBanner
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsProductResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getViewerType

data class ShoppingLiveViewerSearchLiveResult(
    val broadcastId: Long?,
    val status: ShoppingLiveStatus?,
    val linkUrl: String?,
    val viewerCount: Long?,
    val standByImageUrl: String?,
    val title: String?,
    val product: ShoppingLiveViewerContentsProductResult?,
    val banner: ShoppingLiveViewerContentsBanner?
) {
    /**
     * Computed again on each read by calling getViewerType on linkUrl; the safe call gives null
     * whenever linkUrl is null.
     */
    val viewerType: ShoppingLiveViewerType?
        get() = linkUrl?.getViewerType()

    /**
     * True only when banner is non-null; no other field is checked.
     */
    fun hasBanner(): Boolean {
        return banner != null
    }
}
