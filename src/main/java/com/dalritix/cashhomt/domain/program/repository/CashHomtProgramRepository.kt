/*
 * Declares what the program data source provides. Program lookups by id are suspending calls that
 * may return null when there is no match, while the shared effect and voice paths come from plain
 * calls with non-null results.
 */
package com.dalritix.cashhomt.domain.program.repository

import com.dalritix.cashhomt.domain.program.model.common.CashHomtCommonEffectsPath
import com.dalritix.cashhomt.domain.program.model.common.CashHomtCommonVoicesPath
import com.dalritix.cashhomt.domain.program.model.program.CashHomtProgram
import com.dalritix.cashhomt.domain.program.model.program.path.CashHomtProgramWithMovements

interface CashHomtProgramRepository {
    // Program
    suspend fun getProgram(programId: Long): CashHomtProgram?
    suspend fun getProgramWithMovements(programId: Long): CashHomtProgramWithMovements?

    // Common
    fun getCommonEffectsPath(): CashHomtCommonEffectsPath
    fun getCommonVoicesPath(): CashHomtCommonVoicesPath
}
