/*
 * Maps a daily weight response result into GenietDailyWeight.
 */
@file:JvmName("GenietDailyWeightKt")

package com.dalritix.dalritix.v2.data.model.geniet.user

import com.dalritix.dalritix.v2.data.api.geniet.response.GenietDailyWeightResponse

/**
 * A null data or date becomes an empty string, so the result never holds null.
 */
fun GenietDailyWeightResponse.Result.toGenietDailyWeight(): GenietDailyWeight {
    return GenietDailyWeight(
        data = this.data ?: "",
        date = this.date ?: "",
    )
}
