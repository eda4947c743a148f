package com.dalritix.cashhomt.data.exercise.repository

import com.dalritix.cashhomt.data.exercise.datasource.local.CashHomtExerciseLocalDataSource
import com.dalritix.cashhomt.data.exercise.datasource.local.DefaultCashHomtExerciseLocalDataSource
import com.dalritix.cashhomt.data.exercise.mapper.common.toDomain
import com.dalritix.cashhomt.data.exercise.mapper.program.toDomain
import com.dalritix.cashhomt.domain.program.model.common.CashHomtCommonEffectsPath
import com.dalritix.cashhomt.domain.program.model.common.CashHomtCommonVoicesPath
import com.dalritix.cashhomt.domain.program.model.program.CashHomtProgram
import com.dalritix.cashhomt.domain.program.model.program.path.CashHomtProgramWithMovements
import com.dalritix.cashhomt.domain.program.repository.CashHomtProgramRepository

internal class DefaultCashHomtProgramRepository : CashHomtProgramRepository {
    /**
     * The data source is built directly here rather than passed in, so each repository instance
     * holds its own.
     */
    private val localDataSource: CashHomtExerciseLocalDataSource = DefaultCashHomtExerciseLocalDataSource()
    override fun getCommonVoicesPath(): CashHomtCommonVoicesPath =
        localDataSource.getCommonVoicesResource()?.toDomain()
            ?: CashHomtCommonVoicesPath()

    override fun getCommonEffectsPath() =
        localDataSource.getCommonEffectsResource()?.toDomain()
            ?: CashHomtCommonEffectsPath()

    /**
     * An unknown programId yields a default CashHomtProgram rather than null or an error. Callers
     * therefore cannot tell a missing program from a default one by type alone.
     */
    override suspend fun getProgram(programId: Long) =
        localDataSource.getProgram(programId)
            ?.toDomain()
            ?: CashHomtProgram()

    override suspend fun getProgramWithMovements(programId: Long) =
        localDataSource.getProgramWithMovements(programId)
            ?.toDomain()
            ?: CashHomtProgramWithMovements()
}
