/*
 * Room access to per-program training progress: writes, reading all rows or one program's row, and
 * deletes by program or all.
 */
package com.dalritix.cashhomt.core.database.training.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalritix.cashhomt.core.database.training.model.CashHomtTrainingEntity

@Dao
interface CashHomtTrainingDao {
    /**
     * Replaces any stored row with the same programId, so each program keeps one progress row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTrainingHistory(trainingEntity: CashHomtTrainingEntity)

    @Query("SELECT * FROM cash_homt_training")
    suspend fun getAllTrainingProgressHistory(): List<CashHomtTrainingEntity>

    /**
     * Null when the program has no saved row.
     */
    @Query("SELECT * FROM cash_homt_training WHERE programId = :programId")
    suspend fun getAllTrainingProgressHistory(programId: Long): CashHomtTrainingEntity?

    @Query("DELETE FROM cash_homt_training WHERE programId = :programId")
    suspend fun deleteHistoryById(programId: Long)

    @Query("DELETE FROM cash_homt_training")
    suspend fun deleteHistoryAll()
}
