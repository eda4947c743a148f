/*
 * A weight entry for one date, with fractional weight as Double.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class GenietWeight(
    val date: String,
    val weight: Double
)
