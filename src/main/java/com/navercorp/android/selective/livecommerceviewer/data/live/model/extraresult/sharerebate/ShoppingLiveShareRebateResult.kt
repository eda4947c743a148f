/*
 * Gson reads the JSON key shareRebateKingPolicies into the shareRebatePolicies list, alongside a
 * nullable enabled flag.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.sharerebate

import com.google.gson.annotations.SerializedName

data class ShoppingLiveShareRebateResult(
    val enabled: Boolean?,
    @SerializedName("shareRebateKingPolicies")
    val shareRebatePolicies: List<ShoppingLiveShareRebatePolicyResult>?,
)
