/*
 * Converts training records between the database entity and the domain model.
 */
package com.dalritix.cashhomt.data.training.mapper

import com.dalritix.cashhomt.core.database.training.model.CashHomtTrainingEntity
import com.dalritix.cashhomt.domain.training.model.CashHomtTraining

fun CashHomtTrainingEntity.toDomain() = CashHomtTraining(
    programId = programId,
    isCompleted = isCompleted,
    savedAt = savedAt,
    trainingStates = trainingStates
)

/**
 * Every field is copied by the same name with no defaulting, so converting there and back keeps
 * each value.
 */
fun CashHomtTraining.toEntity() = CashHomtTrainingEntity(
    programId = programId,
    isCompleted = isCompleted,
    savedAt = savedAt,
    trainingStates = trainingStates
)
