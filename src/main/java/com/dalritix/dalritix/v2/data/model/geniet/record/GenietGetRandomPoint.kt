/*
 * Converts a random-point API response into a model of code and point, both non-null.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietRandomPointResponse

data class GenietGetRandomPoint(
    val code: Int,
    val point: Int
)

/**
 * A null code, result or point becomes 0.
 */
fun GenietRandomPointResponse.toGenietGetRandomPoint(): GenietGetRandomPoint =
    GenietGetRandomPoint(
        code ?: 0,
        result?.point ?: 0
    )
