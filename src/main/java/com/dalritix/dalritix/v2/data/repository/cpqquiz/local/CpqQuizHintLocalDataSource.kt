/*
 * Declares the local storage contract behind the hint repository, matching its four suspending
 * operations one to one.
 */
package com.dalritix.dalritix.v2.data.repository.cpqquiz.local

import com.dalritix.dalritix.v2.data.db.cqqquiz.CpqQuizHintWatchedEntity

interface CpqQuizHintLocalDataSource {
    suspend fun insertCpqQuizHintWatchedEntities(entities: List<CpqQuizHintWatchedEntity>)
    suspend fun insertCpqQuizHintWatchedEntity(entity: CpqQuizHintWatchedEntity)
    suspend fun selectCpqQuizHintWatched(id: Long): CpqQuizHintWatchedEntity
    suspend fun deleteCpqQuizHintWatched()
}
