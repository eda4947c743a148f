/*
 * Converts a daily-food API response into a model holding the response code and four meal texts,
 * none of them null.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietGetDailyFoodResponse

data class GenietGetDailyFood(
    val code: Int,
    val breakfast: String,
    val dinner: String,
    val lunch: String,
    val other: String
)

/**
 * A null result sets all four meals to empty strings, so callers cannot tell "no result" from
 * "empty entries".
 */
fun GenietGetDailyFoodResponse.toGenietGetDailyFood(): GenietGetDailyFood =
    GenietGetDailyFood(
        code ?: 0,
        result?.breakfast ?: "",
        result?.dinner ?: "",
        result?.lunch ?: "",
        result?.other ?: ""
    )
