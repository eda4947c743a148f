/*
 * Declares a Retrofit suspend call that fetches the quiz list, filtered by status and paged by
 * last date and limit.
 */
package com.dalritix.dalritix.v2.data.api.cpq

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface QuizAPI {

    @GET("quiz/list")
    suspend fun getQuizList(
        @Header("Authorization") accessToken: String,
        @Query("status") status: String,
        @Query("lastDate") lastDate: String = "",
        @Query("limit") limit: Int
    ) : QuizResponse
}
