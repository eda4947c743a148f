package com.dalritix.dalritix.v2.view.main.home.adapter.quiz

import com.dalritix.dalritix.v2.data.model.cpq.QuizList
import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus

/**
 * The defaults (LOADING, no start time, empty list) make a new adapter show its skeleton row
 * first.
 */
data class HomeQuizItem (
    val comingMillis: Long = 0L,
    val quizList: List<QuizList.Quiz> = ArrayList(),
    val status: AdapterStatus = AdapterStatus.LOADING
)
