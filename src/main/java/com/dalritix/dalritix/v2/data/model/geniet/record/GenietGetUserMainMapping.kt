/*
 * Flattens a user-main response into GenietGetUserMain, using 0 wherever a value or its parent is
 * null.
 */
@file:JvmName("GenietGetUserMainKt")

package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietUserMainDataResponse

/**
 * A null dailyFood zeroes both mealsIsPoint and canbePoint.
 */
fun GenietUserMainDataResponse.toGenietGetUserMain(): GenietGetUserMain =
    GenietGetUserMain(
        code = code ?: 0,
        mealsIsPoint = result?.typePoint?.dailyFood?.isPoint ?: 0,
        weightIsPoint = result?.typePoint?.weight?.isPoint ?: 0,
        canbePoint = result?.typePoint?.dailyFood?.canbePoint ?: 0
    )
