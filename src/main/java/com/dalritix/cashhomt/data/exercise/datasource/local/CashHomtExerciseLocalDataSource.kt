/*
 * Sets out the local storage contract for exercise data. Suspend methods read and write programs,
 * their movements and the file paths of movements. Plain methods keep one download time per zip
 * URL and the shared voice and effect resources.
 */
package com.dalritix.cashhomt.data.exercise.datasource.local

import com.dalritix.cashhomt.core.database.exercise.model.CashHomtCommonEffectsDTO
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtCommonVoicesDTO
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtMovementWithPathDTO
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtProgramWithMovementsDTO
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementPathEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtProgramEntity

interface CashHomtExerciseLocalDataSource {
    suspend fun updateProgram(program: CashHomtProgramEntity)
    suspend fun getProgram(programId: Long): CashHomtProgramEntity?
    suspend fun getProgramWithMovements(programId: Long): CashHomtProgramWithMovementsDTO?
    suspend fun updateMovements(programId: Long, entities: List<CashHomtMovementEntity>)
    /**
     * Returns a list rather than null, so an empty result means nothing is stored for that
     * program.
     */
    suspend fun getMovementsWithPath(programId: Long): List<CashHomtMovementWithPathDTO>
    suspend fun insertMovementPaths(entities: List<CashHomtMovementPathEntity>)

    /**
     * Returns null when no download time has been stored for that zip URL.
     */
    fun getDownloadAtCommonResource(zipUrl: String): Long?
    fun setDownloadAtCommonResource(zipUrl: String, downloadAt: Long)
    /**
     * Returns null while no voices resource has been stored yet.
     */
    fun getCommonVoicesResource(): CashHomtCommonVoicesDTO?
    fun setCommonVoicesResource(commonVoices: CashHomtCommonVoicesDTO)
    /**
     * Returns null while no effects resource has been stored yet.
     */
    fun getCommonEffectsResource(): CashHomtCommonEffectsDTO?
    fun setCommonEffectsResource(commonEffects: CashHomtCommonEffectsDTO)
}
