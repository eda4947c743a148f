/*
 * Implements the quiz remote source by forwarding each call, unchanged, to a QuizAPI generated by
 * Retrofit.
 */
package com.dalritix.dalritix.v2.data.repository.cpq.remote

import com.dalritix.dalritix.v2.data.api.cpq.QuizAPI
import com.dalritix.dalritix.v2.data.api.cpq.QuizResponse
import com.dalritix.util.network.api.API

class QuizRemoteDataSourceImpl : QuizRemoteDataSource {

    /**
     * Created once per instance, when the object is constructed, from the Retrofit returned by
     * API.getCachedV3Retrofit().
     */
    private val cachedQuizV3API: QuizAPI = API.getCachedV3Retrofit().create(QuizAPI::class.java)

    override suspend fun getQuizList(
        accessToken: String,
        status: String,
        lastDate: String,
        limit: Int
    ): QuizResponse {
        // Arguments pass through in the same order, and nothing catches here, so any exception
        // from the call reaches the caller.
        return cachedQuizV3API.getQuizList(accessToken, status, lastDate, limit)
    }
}
