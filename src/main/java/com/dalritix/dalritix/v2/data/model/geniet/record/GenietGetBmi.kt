package com.dalritix.dalritix.v2.data.model.geniet.record

/**
 * bmi is stored as given, not derived from height and weight here.
 */
data class GenietGetBmi(
    val code: Int,
    val bmi: Double,
    val height: Double,
    val weight: Double
)
