/*
 * A day's water amount, mapped unchanged into GenietWaterRequest for sending.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class GenietWater(
    val date: String,
    val water: Int
)
