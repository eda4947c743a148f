/*
 * Holds a nullable daily reward count plus reward entries, each with a place id, title and
 * createdAt string.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview.model

// Response 응답
data class GetDailyRecordResponse(
    val dailyRewardCount: Int?,
    val rewards: List<Reward>?,
) {
    data class Reward(
        val placeId: Int?,
        val title: String?,
        val createdAt: String?,
    )
}
