/*
 * Reads and writes topic subscription rows, where each row is keyed by topic and stores a current
 * and a previous subscription flag. Bulk operations loop over single-row queries one at a time. A
 * row count of zero or an insert id of -1 ends the loop early with a failure. Rows changed before
 * that point stay changed, since none of these loops run in one transaction.
 */
package com.dalritix.dalritix.v2.data.db.everymain

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

@Dao
interface EveryMainTopicDao {

    @Query("SELECT * FROM " + EveryMainDatabase.TOPIC_TABLE)
    suspend fun selectTopics(): List<EveryMainTopicEntity>

    @Query("SELECT * FROM " + EveryMainDatabase.TOPIC_TABLE + " WHERE topic IN (:topics)")
    suspend fun selectTopics(topics: List<String>): List<EveryMainTopicEntity>?

    @Query("SELECT * FROM " + EveryMainDatabase.TOPIC_TABLE + " WHERE topic == :topic")
    suspend fun selectTopic(topic: String): EveryMainTopicEntity

    /**
     * REPLACE overwrites any existing row with the same topic, so this call works as an upsert.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertTopic(everyMainTopicEntity: EveryMainTopicEntity?): Long

    @Query("DELETE FROM " + EveryMainDatabase.TOPIC_TABLE)
    suspend fun deleteAllTopic()

    @Query("DELETE FROM " + EveryMainDatabase.TOPIC_TABLE + " WHERE topic == :topic")
    suspend fun deleteTopic(topic: String): Int

    /**
     * Stops at the first topic that deletes no rows: for a, b and c with b absent, a is removed,
     * false is returned and c is kept.
     */
    suspend fun deleteTopics(topics: List<String>): Boolean {
        for (topic: String in topics) {
            if (isFailedDeleteQuery(deleteTopic(topic))) {
                return false
            }
        }
        return true
    }

    suspend fun updateTopics(
        topics: List<String>,
        isSubscribe: Boolean,
        pastIsSubscribe: Boolean,
    ): Boolean {
        for (topic: String in topics) {
            val entity: EveryMainTopicEntity =
                EveryMainTopicEntity(topic, isSubscribe, pastIsSubscribe)

            if (isFailedInsertQuery(insertTopic(entity))) {
                return false
            }
        }
        return true
    }

    suspend fun updateTopicsOnlyIsSubscribe(
        topics: List<String>,
        isSubscribe: Boolean,
    ): Pair<Boolean, List<String>> {
        val failTopics: MutableList<String> = ArrayList<String>()
        // Topics with no stored row are skipped, and each row's pastIsSubscribe is written back
        // unchanged.
        selectTopics(topics)?.let { entities: List<EveryMainTopicEntity> ->
            for (entity: EveryMainTopicEntity in entities) {

                entity.isSubscribe = isSubscribe
                if (isFailedInsertQuery(insertTopic(entity))) {
                    return false to emptyList()
                } else {
                    // Collects each topic whose row was rewritten; if an insert fails, this list
                    // is discarded and false with an empty list is returned.
                    failTopics.add(entity.topic)
                }
            }
        }
        return true to failTopics
    }

    suspend fun updateTopicsWithPastIsSubscribe(topics: List<String>): Pair<Boolean, List<String>> {
        val failTopics: MutableList<String> = ArrayList<String>()
        selectTopics(topics)?.let { entities: List<EveryMainTopicEntity> ->
            for (entity: EveryMainTopicEntity in entities) {

                // Restores the previous flag, and only topics that end up subscribed go into the
                // returned list.
                entity.isSubscribe = entity.pastIsSubscribe
                if (isFailedInsertQuery(insertTopic(entity))) {
                    return false to emptyList()
                } else {
                    if (entity.isSubscribe) {
                        failTopics.add(entity.topic)
                    }
                }
            }
        }
        return true to failTopics
    }

    private fun isFailedDeleteQuery(rowNumber: Int): Boolean {
        // Zero affected rows, for example when the topic is not stored, counts as a failure.
        return rowNumber == 0
    }

    private fun isFailedInsertQuery(rowId: Long): Boolean {
        return rowId == -1L
    }
}
