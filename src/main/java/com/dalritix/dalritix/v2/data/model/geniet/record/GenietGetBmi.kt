/*
 * Holds a BMI response's code and measurements, and maps the response into it.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietGetBmiResponse

data class GenietGetBmi(
    val code: Int,
    val bmi: Double,
    val height: Double,
    val weight: Double
)

/**
 * A null code gives 0, and a null result gives 0.0 for bmi, height and weight together.
 */
fun GenietGetBmiResponse.toGenietGetBmi(): GenietGetBmi =
    GenietGetBmi(
        code ?: 0,
        result?.bmi ?: 0.0,
        result?.height ?: 0.0,
        result?.weight ?: 0.0
    )
