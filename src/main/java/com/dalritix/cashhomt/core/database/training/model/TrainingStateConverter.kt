/*
 * Room converter that turns a list of training states into one comma-joined text column and back.
 */
package com.dalritix.cashhomt.core.database.training.model

import androidx.room.TypeConverter
import com.dalritix.cashhomt.domain.training.model.TrainingState

/**
 * Stores the states as their names joined by commas, e.g. "COMPLETE,IN_PROGRESS,NOT_STARTED".
 */
class TrainingStateConverter {
    @TypeConverter
    fun fromTrainingStateList(states: List<TrainingState>?): String? = states?.joinToString(",") { it.name }

    /**
     * Empty text yields an empty list after the filter; an unknown name makes valueOf throw
     * IllegalArgumentException.
     */
    @TypeConverter
    fun toTrainingStateList(value: String?): List<TrainingState> =
        value?.split(",")?.filter { it.isNotEmpty() }?.map { TrainingState.valueOf(it) } ?: emptyList()
}
