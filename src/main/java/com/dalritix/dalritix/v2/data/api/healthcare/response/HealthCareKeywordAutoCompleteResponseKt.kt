/*
 * Maps a possibly null response to a FoodRecordList, converting each food with toFood. A null
 * response or result gives an empty list, a count of 0 and a null cursor.
 */
@file:JvmName("HealthCareKeywordAutoCompleteResponseKt")

package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecordList

fun HealthCareKeywordAutoCompleteResponse?.toFavorites() = FoodRecordList(
    this?.result?.foods?.map { it.toFood() } ?: listOf(),
    this?.result?.totalDietCounts ?: 0,
    this?.result?.nextCursor
)
