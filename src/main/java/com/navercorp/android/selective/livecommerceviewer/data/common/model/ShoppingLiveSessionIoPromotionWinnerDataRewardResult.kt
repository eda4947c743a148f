/*
 * Nullable reward details: giveaway name and image URL, plus shipment input URL and deadline
 * strings.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveSessionIoPromotionWinnerDataRewardResult(
    val giveawayName: String?,
    val giveawayImageUrl: String?,
    val shipmentInputUrl: String?,
    val shipmentInputDeadline: String?,
)
