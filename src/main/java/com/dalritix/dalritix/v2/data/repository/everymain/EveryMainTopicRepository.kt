/*
 * Declares suspend operations on stored topic entities: looking up one topic or all topics,
 * deleting topics, and updating subscribe flags. The pair-returning updates also return a list of
 * topic strings alongside a success flag.
 */
package com.dalritix.dalritix.v2.data.repository.everymain

import com.dalritix.dalritix.v2.data.db.everymain.EveryMainTopicEntity

interface EveryMainTopicRepository {
    suspend fun selectTopic(topic: String): EveryMainTopicEntity?
    suspend fun selectAllTopics(): List<EveryMainTopicEntity>?
    suspend fun deleteTopics(topics: List<String>): Boolean
    suspend fun updateTopics(topics: List<String>, isSubscribe: Boolean, pastIsSubscribe: Boolean): Boolean
    suspend fun updateTopicsWithPastIsSubscribe(topics: List<String>): Pair<Boolean, List<String>>
    suspend fun updateTopicsOnlyIsSubscribe(
        topics: List<String>,
        isSubscribe: Boolean
    ): Pair<Boolean, List<String>>
}
