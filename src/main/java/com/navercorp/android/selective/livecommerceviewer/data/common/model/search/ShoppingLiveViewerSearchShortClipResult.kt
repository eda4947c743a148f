/*
 * Holds one short-clip entry from a search response, with every field nullable, and works out
 * which viewer should open it from its link URL.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.search

import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsBanner
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsProductResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getViewerType

data class ShoppingLiveViewerSearchShortClipResult(
    val shortclipId: Long?,
    val linkUrl: String?,
    val viewerCount: Long?,
    val standByImageUrl: String?,
    val title: String?,
    val hotDeal: Boolean?,
    val product: ShoppingLiveViewerContentsProductResult?,
    val banner: ShoppingLiveViewerContentsBanner?
) {
    /**
     * Recomputed on every read by passing linkUrl to getViewerType, so it follows any copy with a
     * changed link; a null linkUrl gives null without that call.
     */
    val viewerType: ShoppingLiveViewerType?
        get() = linkUrl?.getViewerType()
}
