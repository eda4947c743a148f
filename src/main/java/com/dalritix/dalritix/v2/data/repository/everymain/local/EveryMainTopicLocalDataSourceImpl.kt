/*
 * Implements topic storage by passing each call unchanged to the DAO from
 * EveryMainDatabase.getDatabase(). Each method fetches the database and DAO again on every call
 * and adds no caching, mapping or error handling. Exceptions and return values therefore come
 * straight from the DAO.
 */
package com.dalritix.dalritix.v2.data.repository.everymain.local

import com.dalritix.dalritix.v2.data.db.everymain.EveryMainDatabase
import com.dalritix.dalritix.v2.data.db.everymain.EveryMainTopicEntity

import kotlin.Pair

class EveryMainTopicLocalDataSourceImpl : EveryMainTopicLocalDataSource {
    override suspend fun selectTopic(topic: String): EveryMainTopicEntity? {
        // A null result from the DAO is returned as is.
        return EveryMainDatabase.getDatabase().everyMainTopicDao().selectTopic(topic)
    }

    override suspend fun selectAllTopics(): List<EveryMainTopicEntity> {
        return EveryMainDatabase.getDatabase().everyMainTopicDao().selectTopics()
    }

    override suspend fun deleteTopics(topics: List<String>): Boolean {
        return EveryMainDatabase.getDatabase().everyMainTopicDao().deleteTopics(topics)
    }

    override suspend fun updateTopics(
        topics: List<String>,
        isSubscribe: Boolean,
        pastIsSubscribe: Boolean
    ): Boolean {
        // Both flags go to the DAO in a single call together with the topic list.
        return EveryMainDatabase.getDatabase().everyMainTopicDao().updateTopics(topics, isSubscribe, pastIsSubscribe)
    }

    override suspend fun updateTopicsWithPastIsSubscribe(
        topics: List<String>
    ): Pair<Boolean, List<String>> {
        // Only the topic list is passed here; no flag values are supplied by this layer.
        return EveryMainDatabase.getDatabase().everyMainTopicDao().updateTopicsWithPastIsSubscribe(topics)
    }

    override suspend fun updateTopicsOnlyIsSubscribe(
        topics: List<String>,
        isSubscribe: Boolean
    ): Pair<Boolean, List<String>> {
        // Sends just isSubscribe, unlike updateTopics, which also passes pastIsSubscribe.
        return EveryMainDatabase.getDatabase().everyMainTopicDao().updateTopicsOnlyIsSubscribe(topics, isSubscribe)
    }
}
