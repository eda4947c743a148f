/*
 * Reads and writes mindkey_tracking: batch inserts of play records, a per-date play-time sum, and
 * deletes of all rows or of rows before a date.
 */
package com.dalritix.dalritix.v2.data.db.mindkey.tracking

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.joda.time.LocalDate

@Dao
interface MindKeyTrackingDao {
    /**
     * IGNORE skips a row whose key already exists instead of aborting the whole batch.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertTrackingEntities(entities: List<MindKeyTrackingEntity>)

    /**
     * COALESCE turns the null SUM of a date with no rows into 0, which the non-null Long return
     * needs.
     */
    @Query("SELECT COALESCE(SUM(playTime), 0) from mindkey_tracking WHERE date = :date")
    suspend fun selectSumPlayTime(date: LocalDate): Long

    @Query("delete from mindkey_tracking")
    suspend fun deletePlayerTracking()

    /**
     * Strict less-than keeps rows dated on the given day.
     */
    @Query("delete from mindkey_tracking where date < :date")
    suspend fun deletePlayHistories(date: LocalDate)
}
