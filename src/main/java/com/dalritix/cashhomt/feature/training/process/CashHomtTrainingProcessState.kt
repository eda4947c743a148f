/*
 * Holds a timer label and progress value, defaulting to empty and zero.
 */
package com.dalritix.cashhomt.feature.training.process

data class CashHomtTrainingProcessState(
    val timerText: String = "",
    val progress: Int = 0
)
