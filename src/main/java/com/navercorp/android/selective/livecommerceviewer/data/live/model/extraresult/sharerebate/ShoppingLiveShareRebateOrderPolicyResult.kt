/*
 * Nullable order policy record for one broadcast, carrying a reward percent and string timestamps.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.sharerebate

data class ShoppingLiveShareRebateOrderPolicyResult(
    val createdAt: String?,
    val updatedAt: String?,
    val id: Long?,
    val broadcastId: Int?,
    val rewardPercent: Int?,
)
