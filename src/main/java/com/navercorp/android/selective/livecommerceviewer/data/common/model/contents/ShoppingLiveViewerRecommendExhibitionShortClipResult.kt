/*
 * Describes one recommended short clip in an exhibition, with every field nullable; unlike the
 * live variant it carries a hot-deal flag but no status or start date.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getViewerType

data class ShoppingLiveViewerRecommendExhibitionShortClipResult(
    val shortclipId: Long?,
    val linkUrl: String?,
    val viewerCount: Long?,
    val standByImageUrl: String?,
    val title: String?,
    val hotDeal: Boolean?,
    val product: ShoppingLiveViewerContentsProductResult?,
    val banner: ShoppingLiveViewerContentsBanner?,
) {
    /**
     * Null whenever linkUrl is null, without calling getViewerType.
     */
    val viewerType: ShoppingLiveViewerType?
        get() = linkUrl?.let { getViewerType(it) }
}
