/*
 * Holds a date string, an Int value list, an optional coin and two flags that default to false.
 */
package com.dalritix.wear_core.base

data class StepChannelModel(
    val date: String,
    val value: List<Int>,
    val coin: Int?,
    val isHarvestFinish: Boolean = false,
    val isTimeoutRecovery: Boolean = false,
)
