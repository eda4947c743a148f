/*
 * Pairs a nullable enabled flag with an optional order policy record.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.sharerebate

data class ShoppingLiveShareRebateOrderResult(
    val enabled: Boolean?,
    val shareRebateOrderPolicy: ShoppingLiveShareRebateOrderPolicyResult?,
)
