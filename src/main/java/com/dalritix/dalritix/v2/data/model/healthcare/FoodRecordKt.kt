/*
 * Converts food records into daily-detail entries with the ratio already applied.
 */
@file:JvmName("FoodRecordKt")

package com.dalritix.dalritix.v2.data.model.healthcare

import com.dalritix.dalritix.extensions.toArrayList

/**
 * Calories and both serving amounts are multiplied by ratio, so ratio 2 and calories 150 pass 300.
 * The ninth argument is always 1f.
 */
fun List<FoodRecord>.toDailyFoodDetailInfoList(): ArrayList<DailyFoodDetail.Info> {
    return map {
        DailyFoodDetail.Info(
            it.id,
            it.name,
            it.ratio * it.calories,
            it.servingAmount * it.ratio,
            it.servingAmountKor * it.ratio,
            it.servingUnit,
            it.servingUnitKor,
            it.approved,
            1f,
            it.brandName
        )
    }.toArrayList()
}
