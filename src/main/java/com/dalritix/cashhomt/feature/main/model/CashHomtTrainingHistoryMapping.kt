/*
 * Copies a CashHomtTraining's program id, completion flag and state list into a
 * CashHomtTrainingHistory, field for field.
 */
@file:JvmName("CashHomtTrainingHistoryKt")

package com.dalritix.cashhomt.feature.main.model

import com.dalritix.cashhomt.domain.training.model.CashHomtTraining

fun CashHomtTraining.toCashHomtTrainingHistory(): CashHomtTrainingHistory = CashHomtTrainingHistory(
    programId = programId,
    isCompleted = isCompleted,
    trainingStates = trainingStates
)
