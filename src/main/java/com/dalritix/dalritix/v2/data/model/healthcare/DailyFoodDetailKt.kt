/*
 * Converts a possibly null daily food detail response into DailyFoodDetail. Each of the four meal
 * lists goes through toInfoList, so a missing meal becomes an empty list, and a missing daily
 * total becomes 0f.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDailyFoodDetailResponse

/**
 * A null list maps to an empty list. Missing fields take defaults, and ratio defaults to 1.0 so
 * kcal × ratio keeps kcal unchanged.
 */
fun List<HealthCareDailyFoodDetailResponse.Result.Info>?.toInfoList(): List<DailyFoodDetail.Info> {
    return this?.map { info ->
        DailyFoodDetail.Info(
            id = info.id,
            name = info.name ?: "",
            kcal = info.kcal ?: 0.0f,
            servingAmount = info.servingAmount ?: 0.0f,
            servingAmountKor = info.servingAmountKor ?: 0.0f,
            servingUnit = info.servingUnit ?: "",
            servingUnitKor = info.servingUnitKor ?: "",
            approved = info.approved ?: false,
            ratio = info.ratio ?: 1.0f,
            brandName = info.brandName ?: "",
        )
    } ?: listOf()
}

fun HealthCareDailyFoodDetailResponse?.toDailyFoodDetail(): DailyFoodDetail {
    // A null response and a null result are handled alike: every meal then maps to an empty list
    // and dailyKcal to 0f.
    val result = this?.result

    return DailyFoodDetail(
        breakfast = result?.breakfast.toInfoList(),
        lunch = result?.lunch.toInfoList(),
        dinner = result?.dinner.toInfoList(),
        other = result?.other.toInfoList(),
        dailyKcal = result?.dailyKcal ?: 0f
    )
}
