/*
 * Holds one promotion event with every field nullable. updatePromotionResult matches events by id,
 * replaces an event that has the same id, and drops events with that id when the incoming deleted
 * flag is true.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLivePromotionDataResult(
    val createdAt: String?,
    val deleted: Boolean?,
    val endedAt: String?,
    val id: String?,
    val mission: String?,
    val missionKeywords: List<String>?,
    val name: String?,
    val ownerId: Long?,
    val payPersonCount: Long?,
    val reward: ShoppingLivePromotionEventReward?,
    val sourceId: Long?,
    val sourceType: ShoppingLivePromotionSourceType?,
    val startedAt: String?,
    val status: ShoppingLivePromotionStatus?,
    val type: ShoppingLivePromotionType?,
    val updatedAt: String?,
    val progress: Boolean?,
    val watchPromotion: Boolean?,
    val chatPromotion: Boolean?,
    val winningStatus: ShoppingLivePromotionWinningStatus?,
)
