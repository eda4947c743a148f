/*
 * Bundles the three share-rebate results and decides whether share rebates apply and which tip
 * message to show. makeRebateTipMessage asks isShareRebateKingOnlyEnabled to choose between a
 * king-only tip, built from the first king item's payPoint, and a fixed general tip resource.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.sharerebate

import android.text.SpannableStringBuilder

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getItemOrNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

data class ShoppingLiveShareRebateAllResult(
    val shareRebate: ShoppingLiveShareRebateResult?,
    val shareRebateKing: ShoppingLiveShareRebateKingResult?,
    val shareRebateOrder: ShoppingLiveShareRebateOrderResult?,
) {
    fun isShareRebateEnabled(): Boolean {
        // A kind counts only when it is enabled and carries policy data, and any one of the three
        // kinds is enough.
        if (shareRebate?.enabled == true && !shareRebate.shareRebatePolicies.isNullOrEmpty()) {
            return true
        }

        if (shareRebateKing?.enabled == true && !shareRebateKing.shareRebateKingPolicy?.items.isNullOrEmpty()) {
            return true
        }

        if (shareRebateOrder?.enabled == true && shareRebateOrder.shareRebateOrderPolicy != null) {
            return true
        }

        return false
    }

    fun isShareRebateKingOnlyEnabled(): Boolean {
        // A null shareRebate or shareRebateOrder makes this false, while isShareRebateEnabled
        // simply skips null kinds.
        return shareRebate?.enabled == false && shareRebateKing?.enabled == true && shareRebateOrder?.enabled == false
    }

    fun makeRebateTipMessage(): SpannableStringBuilder {
        if (isShareRebateKingOnlyEnabled()) {
            // Groups digits with the default locale, so 10000 can become "10,000".
            val shareKingRebate = String.format("%,d", shareKingMaxRebate)
            val id = R.string.shopping_live_viewer_share_rebate_king_tip
            // The colored span runs from index 25 to six characters before the end of this text,
            // so it depends on the resource wording; a null span gives an empty builder.
            val tipMessage = ResourceUtils.getString(id, shareKingRebate)
            // 특정 문구만 색상 포맷으로 변환하기 위한 로직
            return tipMessage.makeColorSpan(
                R.color.shopping_live_viewer_secondary_orange_100,
                25,
                tipMessage.length - 6
            ) ?: SpannableStringBuilder("")
        } else {
            return SpannableStringBuilder(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_share_rebate_tip))
        }
    }

    /**
     * Zero when the king policy, its items, the first item or its payPoint is missing.
     */
    private val shareKingMaxRebate: Int
        get() = shareRebateKing?.shareRebateKingPolicy?.items?.getItemOrNull(0)?.payPoint ?: 0
}
