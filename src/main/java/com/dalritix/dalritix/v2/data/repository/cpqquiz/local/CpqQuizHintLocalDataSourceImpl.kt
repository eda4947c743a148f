/*
 * Implements local hint storage by getting the database and forwarding each call to its
 * cpqQuizHintDao.
 */
package com.dalritix.dalritix.v2.data.repository.cpqquiz.local

import com.dalritix.dalritix.v2.data.db.cqqquiz.CpqQuizDatabase
import com.dalritix.dalritix.v2.data.db.cqqquiz.CpqQuizHintWatchedEntity

class CpqQuizHintLocalDataSourceImpl : CpqQuizHintLocalDataSource {

    /**
     * Opened lazily on first use, so constructing this source does no database work. Kotlin's
     * default lazy is synchronized, so concurrent first calls share one value.
     */
    private val cpqDatabase : CpqQuizDatabase by lazy {
        CpqQuizDatabase.getDatabase()
    }

    override suspend fun insertCpqQuizHintWatchedEntities(entities: List<CpqQuizHintWatchedEntity>) {
        // Fetches the DAO from the database on every call instead of keeping it in a field.
        cpqDatabase.cpqQuizHintDao().insertCpqQuizHintWatchedEntities(entities)
    }

    override suspend fun insertCpqQuizHintWatchedEntity(entity: CpqQuizHintWatchedEntity) {
        cpqDatabase.cpqQuizHintDao().insertCpqQuizHintWatchedEntity(entity)
    }

    override suspend fun selectCpqQuizHintWatched(id: Long): CpqQuizHintWatchedEntity {
       return cpqDatabase.cpqQuizHintDao().selectCpqQuizHintWatched(id)
    }

    override suspend fun deleteCpqQuizHintWatched() {
        cpqDatabase.cpqQuizHintDao().deleteCpqQuizHintWatched()
    }
}
