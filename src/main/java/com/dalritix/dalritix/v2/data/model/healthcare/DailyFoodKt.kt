/*
 * Maps a possibly null daily food summary response to DailyFood. The date defaults to an empty
 * string, while each meal's name and kcal stay null when the response, result or meal is missing.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareDailyFoodResponse

fun HealthCareDailyFoodResponse.Result.Info?.toInfo(): DailyFood.Info {
    return DailyFood.Info(
        name = this?.name,
        kcal = this?.kcal
    )
}

fun HealthCareDailyFoodResponse?.toDailyFood(): DailyFood {
    val result = this?.result

    return DailyFood(
        date = result?.date ?: "",
        breakfast = result?.breakfast.toInfo(),
        lunch = result?.lunch.toInfo(),
        dinner = result?.dinner.toInfo(),
        other = result?.other.toInfo()
    )
}
