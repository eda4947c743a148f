package com.dalritix.cashhomt.core.database.exercise

import com.dalritix.cashhomt.core.database.exercise.model.CashHomtMovementWithPathDTO
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtProgramWithMovementsDTO
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementPathEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtProgramEntity

/**
 * All calls suspend, so callers need a coroutine.
 */
internal interface CashHomtProgramDao {
    suspend fun getProgram(programId: Long): CashHomtProgramEntity?

    suspend fun insertProgram(program: CashHomtProgramEntity)

    /**
     * Clears program rows only; deleteAll calls the movement and path deletes separately.
     */
    suspend fun deleteAllProgram()

    suspend fun insertMovements(movements: List<CashHomtMovementEntity>)

    suspend fun deleteAllMovements()

    suspend fun insertMovementPaths(movementPaths: List<CashHomtMovementPathEntity>)

    suspend fun deleteAllMovementPaths()

    suspend fun getProgramWithMovements(programId: Long): CashHomtProgramWithMovementsDTO?

    suspend fun getMovementsWithPathByProgramId(programId: Long): List<CashHomtMovementWithPathDTO?>

    /**
     * Removes movements only; the program row stays.
     */
    suspend fun deleteMovementsByProgramId(programId: Long)
}
