/*
 * Declares one suspending call that fetches a QuizResponse from an access token, a status, a last
 * date and a limit.
 */
package com.dalritix.dalritix.v2.data.repository.cpq.remote

import com.dalritix.dalritix.v2.data.api.cpq.QuizResponse

interface QuizRemoteDataSource {

    suspend fun getQuizList(accessToken: String, status: String, lastDate: String, limit: Int): QuizResponse
}
