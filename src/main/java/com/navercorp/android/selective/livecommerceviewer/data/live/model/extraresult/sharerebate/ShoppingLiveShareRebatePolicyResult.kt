/*
 * Nullable per-broadcast policy record pairing a Long share count with an Int pay point.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.sharerebate

data class ShoppingLiveShareRebatePolicyResult(
    val createdAt: String?,
    val updatedAt: String?,
    val id: Long?,
    val broadcastId: Int?,
    val shareCount: Long?,
    val payPoint: Int?,
)
