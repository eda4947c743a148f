/*
 * Holds one recommended live broadcast for the recommend popup as a plain value. Every field is
 * nullable, so callers must handle null for each one.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductType

/**
 * The data class gives value equality and copy, and product details sit beside the broadcast's own
 * link, image and title.
 */
data class ShoppingLiveViewerRecommendPopupResult(
    val broadcastId: Long?,
    val status: ShoppingLiveStatus?,
    val linkUrl: String?,
    val viewerCount: Long?,
    val imageUrl: String?,
    val title: String?,
    val recommendReason: String?,
    val productBridgeUrl: String?,
    val productType: ShoppingLiveProductType?,
)
