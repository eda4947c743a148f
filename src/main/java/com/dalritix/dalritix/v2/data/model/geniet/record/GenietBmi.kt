/*
 * Holds one dated height and weight record, both as doubles.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class GenietBmi(
    val date: String,
    val height: Double,
    val weight: Double
)
