/*
 * Room access to the quiz-hint watched table, whose rows are keyed by quiz id and can be written
 * singly or in bulk, read by id, or cleared together.
 */
package com.dalritix.dalritix.v2.data.db.cqqquiz

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dalritix.dalritix.v2.data.db.cqqquiz.CpqQuizDatabase.Companion.TABLE_CPQ_QUIZ_HINT_WATCHED

@Dao
interface CpqQuizHintDao {
    @Query("SELECT * FROM $TABLE_CPQ_QUIZ_HINT_WATCHED WHERE id = :id")
    suspend fun selectCpqQuizHintWatched(id: Long) : CpqQuizHintWatchedEntity

    /**
     * REPLACE overwrites rows with matching ids, so a bulk insert of new entities discards any
     * isWatched value saved earlier.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCpqQuizHintWatchedEntities(entities: List<CpqQuizHintWatchedEntity>)

    /**
     * Also REPLACE, so writing an entity with an existing id replaces that id's stored watched
     * state.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCpqQuizHintWatchedEntity(entity: CpqQuizHintWatchedEntity)

    @Query("DELETE FROM $TABLE_CPQ_QUIZ_HINT_WATCHED")
    suspend fun deleteCpqQuizHintWatched()
}
