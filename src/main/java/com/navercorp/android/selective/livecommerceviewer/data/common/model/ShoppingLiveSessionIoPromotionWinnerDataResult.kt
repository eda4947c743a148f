/*
 * Nullable record of one promotion's winner result: id, name, promotion type, reward, winning
 * status, the chatWinnerIdNos list and a result message.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveSessionIoPromotionWinnerDataResult(
    val id: String?,
    val name: String?,
    val type: ShoppingLivePromotionType?,
    val reward: ShoppingLiveSessionIoPromotionWinnerDataRewardResult?,
    val winningStatus: ShoppingLivePromotionWinningStatus?,
    val chatWinnerIdNos: List<String>?,
    val winnerResultMessage: String?,
)
