/*
 * Builds a GenietWaterRequest by copying water and date unchanged, with no validation.
 */
@file:JvmName("GenietWaterKt")

package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.request.record.GenietWaterRequest

fun GenietWater.toGenietWaterRequest(): GenietWaterRequest =
    GenietWaterRequest(
        water = this.water,
        date = this.date
    )
