/*
 * Turns a nullable quiz API response into a QuizList whose fields are all non-null except the
 * start time. Missing fields get defaults. The mapping sits in the nested Quiz companion, so
 * callers use QuizList.Quiz.toQuizList.
 */
package com.dalritix.dalritix.v2.data.model.cpq

import com.dalritix.dalritix.v2.data.api.cpq.QuizResponse

data class QuizList(
    val quizList: List<Quiz>,
    val quizStartTime: String?
) {
    data class Quiz(
        val id: String,
        val title: String,
        val beginDate: String,
        val show: Int,
        val lock: Int,
        val type: String,
        val iconImageUrl: String,
        val winner: Int,
        val point: Int
    ) {
        companion object {
            /**
             * A null response gives an empty list and a null start time. A response whose quizList
             * is null still keeps its nextQuizStartTime.
             */
            fun toQuizList(response: QuizResponse?): QuizList =
                QuizList(
                    quizStartTime = response?.nextQuizStartTime,
                    quizList =
                        response?.quizList?.map {
                            // Missing strings become empty, show and lock become -1, and winner
                            // and point become 0, so an absent show or lock differs from a real 0.
                            Quiz(
                                id = it.id ?: "",
                                title = it.title ?: "",
                                beginDate = it.beginDate ?: "",
                                show = it.show ?: -1,
                                lock = it.lock ?: -1,
                                type = it.type ?: "",
                                iconImageUrl = it.iconImageUrl ?: "",
                                winner = it.winner ?: 0,
                                point = it.point ?: 0
                            )
                        } ?: listOf()
                )
        }
    }
}
