package com.dalritix.cashhomt.core.database.training.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.dalritix.cashhomt.domain.training.model.TrainingState

/**
 * A program's progress today: one state per movement.
 */
@Entity(tableName = "cash_homt_training")
@TypeConverters(TrainingStateConverter::class)
data class CashHomtTrainingEntity(
    @PrimaryKey val programId: Long,
    val isCompleted: Boolean,
    val savedAt: Long,
    val trainingStates: List<TrainingState>,
)
