/*
 * Implements the hint repository by passing each call straight to a local data source, with no
 * caching or change to the data in between.
 */
package com.dalritix.dalritix.v2.data.repository.cpqquiz

import com.dalritix.dalritix.v2.data.db.cqqquiz.CpqQuizHintWatchedEntity
import com.dalritix.dalritix.v2.data.repository.cpqquiz.local.CpqQuizHintLocalDataSource
import com.dalritix.dalritix.v2.data.repository.cpqquiz.local.CpqQuizHintLocalDataSourceImpl

class CpqQuizHintRepositoryImpl : CpqQuizHintRepository {

    /**
     * Created here rather than taken through the constructor, so each repository instance owns its
     * own local data source.
     */
    private val cpqQuizHintLocalDataSource : CpqQuizHintLocalDataSource = CpqQuizHintLocalDataSourceImpl()


    override suspend fun insertCpqQuizHintWatchedEntities(entities: List<CpqQuizHintWatchedEntity>) {
        cpqQuizHintLocalDataSource.insertCpqQuizHintWatchedEntities(entities)
    }

    override suspend fun insertCpqQuizHintWatchedEntity(entity: CpqQuizHintWatchedEntity) {
        cpqQuizHintLocalDataSource.insertCpqQuizHintWatchedEntity(entity)
    }

    /**
     * Returns whatever the local source gives for the id, and the non-null return type passes
     * through unchanged.
     */
    override suspend fun selectCpqQuizHintWatched(id: Long): CpqQuizHintWatchedEntity {
        return cpqQuizHintLocalDataSource.selectCpqQuizHintWatched(id)
    }

    /**
     * Takes no argument, and the DAO decides which rows are removed.
     */
    override suspend fun deleteCpqQuizHintWatched() {
        cpqQuizHintLocalDataSource.deleteCpqQuizHintWatched()
    }
}
