/*
 * Nullable policy record for one broadcast, pairing a minimum share count with a list of item
 * results.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.sharerebate

data class ShoppingLiveShareRebateKingPolicyResult(
    val createdAt: String?,
    val updatedAt: String?,
    val id: Long?,
    val broadcastId: Int?,
    val minimumShareCount: Int?,
    val items: List<ShoppingLiveShareRebateKingPolicyItemResult>?,
)
