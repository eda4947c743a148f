/*
 * Maps a possibly null search response to a FoodRecordList, converting each diet with toFood. A
 * null response gives an empty list, a count of 0 and a null cursor.
 */
@file:JvmName("HealthCareSearchResultResponseKt")

package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecordList

fun HealthCareSearchResultResponse?.toSearchResults() = FoodRecordList(
    this?.diets?.map { it.toFood() } ?: listOf(),
    this?.totalDietCounts ?: 0,
    this?.nextCursor
)
