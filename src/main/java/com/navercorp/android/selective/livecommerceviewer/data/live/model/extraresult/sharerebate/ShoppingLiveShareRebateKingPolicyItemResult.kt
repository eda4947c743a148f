/*
 * Holds one share-rebate king ranking entry: id, rank and pay point.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.sharerebate

data class ShoppingLiveShareRebateKingPolicyItemResult(
    val id: Long?,
    val payPoint: Int?,
    val rankNo: Int?,
)
