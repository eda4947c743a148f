/*
 * Declares the suspend operations for reading, saving and deleting locally stored training
 * progress records.
 */
package com.dalritix.cashhomt.data.training.local

import com.dalritix.cashhomt.core.database.training.model.CashHomtTrainingEntity

interface CashHomtTrainingLocalDataSource {
    suspend fun getAllTrainingProgressHistory(): List<CashHomtTrainingEntity>

    suspend fun getTrainingProgressHistory(programId: Long): CashHomtTrainingEntity?

    suspend fun insertTrainingHistory(trainingEntity: CashHomtTrainingEntity): Result<Unit>

    suspend fun deleteHistoryById(trainingId: Long)

    suspend fun deleteHistoryAll()
}
