/*
 * Table row recording, for each quiz id used as the primary key, whether its hint has been
 * watched.
 */
package com.dalritix.dalritix.v2.data.db.cqqquiz

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CpqQuizDatabase.TABLE_CPQ_QUIZ_HINT_WATCHED)
data class CpqQuizHintWatchedEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Long,
    val isWatched : Boolean,
)
