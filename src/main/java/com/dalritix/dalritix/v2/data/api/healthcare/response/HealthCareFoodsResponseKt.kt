/*
 * Turns a foods response into a FoodRecordList of mapped items, a total and a cursor.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecordList

/**
 * A null response or result yields an empty list, a total of 0 and a null cursor.
 */
fun HealthCareFoodsResponse?.toFavorites(): FoodRecordList {
    val foods = this?.result?.diets?.toFoods() ?: emptyList()
    val totalFoods = this?.result?.totalDietCounts ?: 0
    val nextCursor = this?.result?.nextCursor
    return FoodRecordList(foods, totalFoods, nextCursor)
}
