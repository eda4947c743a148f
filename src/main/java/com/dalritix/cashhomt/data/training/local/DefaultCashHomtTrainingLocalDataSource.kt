/*
 * Implements the local training data source over the app database's training DAO, which is opened
 * lazily from the app-wide context. Each operation delegates to that DAO with a safe call, so a
 * null DAO turns reads into empty results and writes into no-ops.
 */
package com.dalritix.cashhomt.data.training.local

import android.content.Context
import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.database.CashHomtDatabase
import com.dalritix.cashhomt.core.database.training.dao.CashHomtTrainingDao
import com.dalritix.cashhomt.core.database.training.model.CashHomtTrainingEntity

class DefaultCashHomtTrainingLocalDataSource : CashHomtTrainingLocalDataSource {

    /**
     * The getter reads the shared context on each access.
     */
    private val applicationContext: Context
        get() = CashHomtAppContext.applicationContext

    /**
     * The database is opened only on first use, so constructing this class does no I/O.
     */
    private val trainingDao: CashHomtTrainingDao? by lazy {
        CashHomtDatabase.getDatabase(applicationContext)
            .cashHomtTrainingDao()
    }

    override suspend fun getAllTrainingProgressHistory(): List<CashHomtTrainingEntity> {
        // A null DAO gives an empty list.
        return trainingDao?.getAllTrainingProgressHistory() ?: emptyList()
    }

    override suspend fun getTrainingProgressHistory(programId: Long): CashHomtTrainingEntity? {
        // This calls the DAO overload that takes a programId and returns null when the DAO is
        // null.
        return trainingDao?.getAllTrainingProgressHistory(programId)
    }

    override suspend fun insertTrainingHistory(trainingEntity: CashHomtTrainingEntity): Result<Unit> =
        runCatching {
            trainingDao?.insertTrainingHistory(trainingEntity)
        }

    override suspend fun deleteHistoryById(trainingId: Long) {
        // Both deletes do nothing when the DAO is null.
        trainingDao?.deleteHistoryById(trainingId)
    }

    override suspend fun deleteHistoryAll() {
        trainingDao?.deleteHistoryAll()
    }
}
