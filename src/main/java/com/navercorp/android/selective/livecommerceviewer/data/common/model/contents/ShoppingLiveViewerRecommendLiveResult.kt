/*
 * Describes one recommended live broadcast together with the reason and section it was recommended
 * under, with every field nullable and no product or banner.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getViewerType

data class ShoppingLiveViewerRecommendLiveResult(
    val broadcastId: Long?,
    val status: ShoppingLiveStatus?,
    val linkUrl: String?,
    val viewerCount: Long?,
    val standByImageUrl: String?,
    val title: String?,
    val recommendReason: String?,
    val recommendSection: String?,
) {
    /**
     * Null when linkUrl is null; otherwise whatever type getViewerType maps the URL to.
     */
    val viewerType: ShoppingLiveViewerType?
        get() = linkUrl?.let { getViewerType(it) }
}
