/*
 * Builds a DailyFoodPointReceivable from a possibly null response. A null response counts as
 * already recorded, with 0 receivable points.
 */
@file:JvmName("HealthCareReceivablePointResponseKt")

package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodPointReceivable

fun HealthCareReceivablePointResponse?.toPointReceivable() = DailyFoodPointReceivable(
    this?.isAlreadyRecorded ?: true,
    this?.receivablePoint ?: 0
)
