/*
 * Pairs a nullable enabled flag with an optional king policy record.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.sharerebate

data class ShoppingLiveShareRebateKingResult(
    val enabled: Boolean?,
    val shareRebateKingPolicy: ShoppingLiveShareRebateKingPolicyResult?,
)
