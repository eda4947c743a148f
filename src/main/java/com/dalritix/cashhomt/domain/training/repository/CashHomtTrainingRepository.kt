/*
 * Declares suspend operations for training history records, looked up by program id and deleted by
 * training id or all at once, plus posting a program log that yields a reward and fetching the
 * ways for a movement. Only insert, log posting and way lookup report failure through Result.
 */
package com.dalritix.cashhomt.domain.training.repository

import com.dalritix.cashhomt.domain.training.model.CashHomtProgramLog
import com.dalritix.cashhomt.domain.training.model.CashHomtProgramReward
import com.dalritix.cashhomt.domain.training.model.CashHomtTraining
import com.dalritix.cashhomt.domain.training.model.CashHomtTrainingWay

interface CashHomtTrainingRepository {

    suspend fun getTrainingProgressHistory(programId: Long): CashHomtTraining?

    suspend fun deleteHistoryAll()

    suspend fun insertTrainingHistory(cashHomtTraining: CashHomtTraining): Result<Unit>

    suspend fun deleteHistoryById(trainingId: Long)

    suspend fun getAllTrainingProgressHistory(): List<CashHomtTraining>

    suspend fun postTrainingLog(trainingLog: CashHomtProgramLog): Result<CashHomtProgramReward>

    suspend fun getMovementWay(movementId: Long): Result<List<CashHomtTrainingWay>>
}
