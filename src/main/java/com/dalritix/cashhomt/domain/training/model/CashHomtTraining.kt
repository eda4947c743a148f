/*
 * Training record: program id, completion flag, save time and a TrainingState list.
 */
package com.dalritix.cashhomt.domain.training.model

data class CashHomtTraining(
    val programId: Long,
    val isCompleted: Boolean,
    val savedAt: Long,
    val trainingStates: List<TrainingState>
)
