/*
 * Holds one recommended short clip's nullable fields with no derived logic; status is a
 * ShoppingLiveStatus and the rest are ids, counts, text or URLs.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus

data class ShoppingLiveViewerRecommendShortClipResult(
    val shortclipId: Long?,
    val status: ShoppingLiveStatus?,
    val viewerCount: Long?,
    val standByImageUrl: String?,
    val title: String?,
    val channelName: String?,
    val channelImageUrl: String?,
    val recommendReason: String?,
    val linkUrl: String?,
    val recommendSection: String?,
)
