/*
 * Reads every stored topic entity, treating a null result as empty, and returns the names of those
 * marked subscribed as an ArrayList.
 */
package com.dalritix.dalritix.v2.view.everymain

import com.dalritix.dalritix.extensions.toArrayList
import java.util.ArrayList

/**
 * 활성화되어있는 토픽 리스트 가져오기
 */
internal class EveryMainTopicsLoader(
    private val model: EveryMainViewModel
) {

    suspend operator fun invoke(): ArrayList<String> {
        val topicEntities = model.topicRepository.selectAllTopics()

        return topicEntities.orEmpty().filter { it.isSubscribe }.map { it.topic }.toArrayList()
    }
}
