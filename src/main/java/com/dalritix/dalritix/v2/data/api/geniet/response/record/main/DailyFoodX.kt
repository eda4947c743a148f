/*
 * Holds the same three point fields as InbodyX, plus an integer oneDayLimitCount.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record.main

data class DailyFoodX(
    val canbePoint: Int,
    val earnType: Int,
    val isPoint: Int,
    val oneDayLimitCount: Int
)
