/*
 * Maps nullable food response items to FoodRecord models, giving every missing value a default.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord

/**
 * A null item or field falls back to id -1, empty strings, false, zero amounts and a ratio of 1.
 */
fun HealthCareFoodItem?.toFood(): FoodRecord {
    return FoodRecord(
        this?.id ?: -1,
        this?.name ?: "",
        this?.brandName?: "",
        this?.approved ?: false,
        this?.calories ?: 0f,
        this?.servingAmountKor?: 0f,
        this?.servingUnitKor?: "",
        this?.servingAmount?: 0f,
        this?.servingUnit?: "",
        this?.ratio?: 1f
    )
}

/**
 * A null list maps to null, not to an empty list.
 */
fun List<HealthCareFoodItem>?.toFoods() : List<FoodRecord>? {
    return this?.map { it.toFood() }
}
