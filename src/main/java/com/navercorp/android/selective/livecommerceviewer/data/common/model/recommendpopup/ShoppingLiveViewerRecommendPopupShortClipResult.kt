/*
 * Holds one recommended short clip for the recommend popup, mirroring the broadcast result but
 * keyed by a short clip id with a short clip status.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus

/**
 * Every field is nullable, so a clip can be built with any value missing.
 */
data class ShoppingLiveViewerRecommendPopupShortClipResult(
    val shortclipId: Long?,
    val status: ShoppingLiveViewerShortClipStatus?,
    val linkUrl: String?,
    val viewerCount: Long?,
    val imageUrl: String?,
    val title: String?,
    val recommendReason: String?,
    val productBridgeUrl: String?,
    val productType: ShoppingLiveProductType?,
)
