/*
 * Flow collector that gives each emitted HomeQuizItem to the quiz adapter through setQuizItem,
 * holding only the adapter reference between emissions.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.view.main.home.adapter.quiz.HomeQuizAdapter
import com.dalritix.dalritix.v2.view.main.home.adapter.quiz.HomeQuizItem

import kotlinx.coroutines.flow.FlowCollector

class HomeFragment2InitObserve6Collector(
    private val adapter: HomeQuizAdapter
) : FlowCollector<HomeQuizItem> {
    override suspend fun emit(value: HomeQuizItem) {
        adapter.setQuizItem(value)
    }
}
