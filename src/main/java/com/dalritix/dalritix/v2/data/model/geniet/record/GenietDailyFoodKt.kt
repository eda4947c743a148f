/*
 * Converts both ways between the daily food request and its model.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietDailyFoodRequest

/**
 * Each null string becomes empty, so a missing type looks the same as a blank one afterwards.
 */
fun GenietDailyFoodRequest.toGenietDailyFood() =
    GenietDailyFood(
        date = date.orEmpty(),
        type = type.orEmpty(),
        contents = contents.orEmpty()
    )

/**
 * Copies fields unchanged, and empty strings stay empty rather than null.
 */
fun GenietDailyFood.toGenietDailyFoodRequest() =
    GenietDailyFoodRequest(
        date = date,
        type = type,
        contents = contents
    )
