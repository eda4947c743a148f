/*
 * Forwards every topic operation to an EveryMainTopicLocalDataSource and adds no logic of its own
 * except in selectAllTopics.
 */
package com.dalritix.dalritix.v2.data.repository.everymain

import com.dalritix.dalritix.v2.data.repository.everymain.local.EveryMainTopicLocalDataSource
import com.dalritix.dalritix.v2.data.repository.everymain.local.EveryMainTopicLocalDataSourceImpl

class EveryMainTopicRepositoryImpl : EveryMainTopicRepository {

    /**
     * Created as soon as the repository is constructed rather than lazily, unlike the data sources
     * in EveryMainRepositoryImpl.
     */
    private val everyMainTopicLocalDataSource: EveryMainTopicLocalDataSource = EveryMainTopicLocalDataSourceImpl()

    override suspend fun selectTopic(topic: String) = everyMainTopicLocalDataSource.selectTopic(topic)

    /**
     * A null result from the data source becomes an empty list, so callers of this implementation
     * never see null even though the interface type allows it.
     */
    override suspend fun selectAllTopics() = everyMainTopicLocalDataSource.selectAllTopics() ?: emptyList()

    override suspend fun deleteTopics(topics: List<String>) = everyMainTopicLocalDataSource.deleteTopics(topics)

    override suspend fun updateTopics(topics: List<String>, isSubscribe: Boolean, pastIsSubscribe: Boolean) = everyMainTopicLocalDataSource.updateTopics(topics, isSubscribe, pastIsSubscribe)

    override suspend fun updateTopicsWithPastIsSubscribe(topics: List<String>) = everyMainTopicLocalDataSource.updateTopicsWithPastIsSubscribe(topics)

    override suspend fun updateTopicsOnlyIsSubscribe(
        topics: List<String>,
        isSubscribe: Boolean
    ) = everyMainTopicLocalDataSource.updateTopicsOnlyIsSubscribe(topics, isSubscribe)

}
