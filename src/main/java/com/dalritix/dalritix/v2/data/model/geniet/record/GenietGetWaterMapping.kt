/*
 * Turns a water response into GenietGetWater, reading any null code, result or water as 0.
 */
@file:JvmName("GenietGetWaterKt")

package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietGetWaterResponse

fun GenietGetWaterResponse.toGenietGetWater(): GenietGetWater =
    GenietGetWater(
        code = code ?: 0,
        water = result?.water ?: 0
    )
