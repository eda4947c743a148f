/*
 * Room data access for FreeVoiceEntity rows, grouped by goalSeq and optionally by topic. Inserts
 * replace any row whose primary key already exists, and the transaction methods build on the
 * generated select, insert and delete calls.
 */
package com.dalritix.dalritix.v2.data.db.runningCrew

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface FreeVoiceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFreeVoice(freeVoiceEntity: FreeVoiceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFreeVoices(freeVoiceEntities: List<FreeVoiceEntity>?)

    @Update
    suspend fun updateFreeVoice(freeVoiceEntity: FreeVoiceEntity)

    @Delete
    suspend fun deleteFreeVoice(freeVoiceEntity: FreeVoiceEntity)

    /**
     * A null goalSeq or topic compares with SQL = NULL, which matches no rows.
     */
    @Query("select * from FreeVoiceEntity where goalSeq = :goalSeq and topic = :topic")
    suspend fun selectFreeVoices(goalSeq: Int?, topic: String?): List<FreeVoiceEntity>?

    @Query("select * from FreeVoiceEntity where goalSeq = :goalSeq")
    suspend fun selectFreeVoices(goalSeq: Int?): List<FreeVoiceEntity>?

    @Query("DELETE FROM FreeVoiceEntity")
    suspend fun deleteAll()

    @Transaction
    suspend fun deleteFreeVoices(goalSeq: Int) {
        // A null select result ends the call with nothing deleted. Otherwise, rows are removed one
        // at a time inside the transaction.
        val freeVoices = selectFreeVoices(goalSeq) ?: return
        for (freeVoice in freeVoices) {
            deleteFreeVoice(freeVoice)
        }
    }

    // Inserts only when no voices exist yet for the goal
    @Transaction
    suspend fun insertFreeVoicesWithSafety(goalSeq: Int, freeVoices: List<FreeVoiceEntity>) {
        // The emptiness check and the insert run within one transaction.
        if (isFreeVoicesEmpty(goalSeq)) {
            insertFreeVoices(freeVoices)
        }
    }

    @Transaction
    suspend fun isFreeVoicesEmpty(goalSeq: Int): Boolean {
        // A null select result counts as empty.
        val existedFreeVoices = selectFreeVoices(goalSeq) ?: arrayListOf()
        return existedFreeVoices.isEmpty()
    }
}
