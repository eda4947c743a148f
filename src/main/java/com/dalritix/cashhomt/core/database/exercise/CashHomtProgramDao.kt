/*
 * Room data-access interface for stored exercise programs, their movements and each movement's
 * paths. Every insert uses REPLACE, so a row with an existing primary key overwrites the old one
 * instead of failing. Single-program reads return null when no row matches. The relation reads
 * carry @Transaction so Room's extra queries for nested rows see one consistent state.
 */
package com.dalritix.cashhomt.core.database.exercise

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtMovementWithPathDTO
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtProgramWithMovementsDTO
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementPathEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtProgramEntity

@Dao
internal interface CashHomtProgramDao {
    @Query("SELECT * FROM cash_homt_program WHERE id = :programId")
    suspend fun getProgram(programId: Long): CashHomtProgramEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProgram(program: CashHomtProgramEntity)

    @Query("DELETE FROM cash_homt_program")
    suspend fun deleteAllProgram()

    /**
     * REPLACE deletes the conflicting row and inserts the new one; an empty list inserts nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovements(movements: List<CashHomtMovementEntity>)

    @Query("DELETE FROM cash_homt_movement")
    suspend fun deleteAllMovements()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovementPaths(movementPaths: List<CashHomtMovementPathEntity>)

    @Query("DELETE FROM cash_homt_movement_path")
    suspend fun deleteAllMovementPaths()

    @Transaction
    @Query("SELECT * FROM cash_homt_program WHERE id = :programId")
    suspend fun getProgramWithMovements(programId: Long): CashHomtProgramWithMovementsDTO?

    @Transaction
    @Query("SELECT * FROM cash_homt_movement WHERE programId = :programId")
    suspend fun getMovementsWithPathByProgramId(programId: Long): List<CashHomtMovementWithPathDTO?>

    /**
     * Removes only the movement rows with this programId and keeps the program row itself.
     */
    @Query("DELETE FROM cash_homt_movement WHERE programId = :programId")
    suspend fun deleteMovementsByProgramId(programId: Long)
}
