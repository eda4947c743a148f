/*
 * Describes one recommended live broadcast shown in an exhibition, with every field nullable, and
 * derives view flags from it: the viewer type from linkUrl, whether a banner is present, and
 * whether the planned start time should show.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText

data class ShoppingLiveViewerRecommendExhibitionLiveResult(
    val broadcastId: Long?,
    val status: ShoppingLiveStatus?,
    val linkUrl: String?,
    val viewerCount: Long?,
    val standByImageUrl: String?,
    val title: String?,
    val product: ShoppingLiveViewerContentsProductResult?,
    val expectedStartDate: String?,
    val banner: ShoppingLiveViewerContentsBanner?,
) {
    val viewerType: ShoppingLiveViewerType?
        get() = linkUrl?.let { getViewerType(it) }

    fun hasBanner(): Boolean {
        return banner != null
    }

    /**
     * A null status makes the safe call yield null, which fails the == true check, so the start
     * time stays hidden.
     */
    val isLiveStartTimeVisible: Boolean
        get() = hasText(expectedStartDate) && status?.isBeforeLiveOnAir() == true
}
