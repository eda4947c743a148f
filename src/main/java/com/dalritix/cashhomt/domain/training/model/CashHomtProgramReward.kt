/*
 * Two reward flags, both false when built with defaults.
 */
package com.dalritix.cashhomt.domain.training.model

data class CashHomtProgramReward(
    val isCompleted: Boolean = false,
    val alreadyDidAllPrograms: Boolean = false
)
