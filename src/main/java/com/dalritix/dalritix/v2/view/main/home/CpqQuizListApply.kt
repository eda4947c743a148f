/*
 * Turns a fetched quiz list into the home quiz item: a non-empty list stores the start time as
 * epoch millis and marks the item SUCCESS, while an empty list goes to cpqQuizError.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.data.model.cpq.QuizList
import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus
import com.dalritix.dalritix.v2.view.main.home.adapter.quiz.HomeQuizItem

import java.util.TimeZone

import kotlinx.coroutines.flow.update

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

internal suspend fun HomeViewModel.applyCpqQuizList(list: QuizList) {
    if (list.quizList.isNotEmpty()) {
        val quizStartTime = list.quizStartTime
        // Start time is interpreted in Korean time; missing start time becomes 0
        val time = if (quizStartTime != null) {
            val zone = DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Seoul"))
            DateTime(quizStartTime).withZone(zone).millis
        } else {
            0L
        }
        // update rewrites the item atomically, so fields other than comingMillis, quizList and
        // status keep their earlier values; toMutableList gives the item a new list instead of the
        // one held by QuizList.
        _quizItem.update { originItem: HomeQuizItem ->
            originItem.copy(
                comingMillis = time,
                quizList = list.quizList.toMutableList(),
                status = AdapterStatus.SUCCESS
            )
        }
    } else {
        cpqQuizError()
    }
}
