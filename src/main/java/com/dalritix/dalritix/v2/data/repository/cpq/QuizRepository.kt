/*
 * Declares paging through quizzes by status, last date and limit, returning the list or an error
 * as a pair.
 */
package com.dalritix.dalritix.v2.data.repository.cpq

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.cpq.QuizList

interface QuizRepository {
    suspend fun getQuizList(accessToken: String, status: String, lastDate: String, limit: Int): Pair<QuizList?, ErrorResponse?>
}
