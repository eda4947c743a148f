/*
 * Groups the reward details of one promotion event; every field is a nullable string.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLivePromotionEventReward(
    val giveawayImageUrl: String?,
    val giveawayName: String?,
    val shipmentInputDeadline: String?,
    val shipmentInputUrl: String?,
    val type: String?,
    val winnerNotification: String?,
)
