/*
 * Room access to the advantage table, which stores a per-id flag for hiding the cash badge; rows
 * are written in bulk, then read back or updated by id.
 */
package com.dalritix.dalritix.v2.data.db.advantage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dalritix.dalritix.v2.data.db.advantage.AdvantageDatabase.Companion.TABLE_ADVANTAGE

@Dao
interface AdvantageDao {

    @Query("DELETE FROM $TABLE_ADVANTAGE")
    suspend fun deleteAll()

    @Query("SELECT * FROM $TABLE_ADVANTAGE")
    suspend fun selectAll() : List<AdvantageEntity>

    /**
     * REPLACE overwrites any stored row with the same id, so re-inserting a fresh list resets
     * hideCashBadge for those ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAdvantageEntities(entities: List<AdvantageEntity>)

    /**
     * Matches no row if the id was never inserted, leaving the table unchanged.
     */
    @Query("UPDATE $TABLE_ADVANTAGE SET hideCashBadge = :hideCashBadge WHERE id = :id")
    suspend fun updateAdvantageCashBadgeVisibility(id: Int, hideCashBadge: Boolean)

    @Query("SELECT * FROM $TABLE_ADVANTAGE WHERE id = :id")
    suspend fun getAdvantageEntityById(id: Int) : AdvantageEntity

}
