/*
 * Declares the repository contract for storing, reading and clearing records of watched quiz
 * hints, all as suspending calls.
 */
package com.dalritix.dalritix.v2.data.repository.cpqquiz

import com.dalritix.dalritix.v2.data.db.cqqquiz.CpqQuizHintWatchedEntity

interface CpqQuizHintRepository {
    suspend fun insertCpqQuizHintWatchedEntities(entities: List<CpqQuizHintWatchedEntity>)
    suspend fun insertCpqQuizHintWatchedEntity(entity: CpqQuizHintWatchedEntity)
    suspend fun selectCpqQuizHintWatched(id: Long): CpqQuizHintWatchedEntity
    suspend fun deleteCpqQuizHintWatched()
}
