/*
 * Declares suspend access to stored topic entities: looking up one topic or all topics, deleting
 * topics, and updating subscription flags for a list of topic names.
 */
package com.dalritix.dalritix.v2.data.repository.everymain.local

import com.dalritix.dalritix.v2.data.db.everymain.EveryMainTopicEntity

import kotlin.Pair

interface EveryMainTopicLocalDataSource {
    suspend fun selectTopic(topic: String): EveryMainTopicEntity?
    suspend fun selectAllTopics(): List<EveryMainTopicEntity>
    suspend fun deleteTopics(topics: List<String>): Boolean
    suspend fun updateTopics(
        topics: List<String>,
        isSubscribe: Boolean,
        pastIsSubscribe: Boolean
    ): Boolean
    /**
     * The two partial updates return a Boolean paired with a list of topic strings.
     */
    suspend fun updateTopicsWithPastIsSubscribe(topics: List<String>): Pair<Boolean, List<String>>
    suspend fun updateTopicsOnlyIsSubscribe(topics: List<String>, isSubscribe: Boolean): Pair<Boolean, List<String>>
}
