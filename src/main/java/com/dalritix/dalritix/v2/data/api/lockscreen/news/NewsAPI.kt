/*
 * Declares the Retrofit endpoints for lockscreen trending keywords and attendance: reading
 * attendance status, claiming a step reward and deleting the record. Each GET has a suspend form
 * for coroutine callers and a Call form for Java callers, and the attendance calls take the
 * Authorization header that getBearerToken builds.
 */
package com.dalritix.dalritix.v2.data.api.lockscreen.news

import com.dalritix.dalritix.v2.data.api.lockscreen.news.request.NewsAttendanceRewardBody
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceDeleteResponse
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceResponse
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceRewardResponse
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsKeywordResponse
import com.dalritix.preference.SSP

import kotlin.jvm.JvmStatic

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface NewsAPI {

    companion object {
        /**
         * Lets Java code call NewsAPI.getBearerToken() directly instead of going through
         * Companion.
         */
        @JvmStatic
        fun getBearerToken(): String {
            // Reads SSP on every call rather than caching the header here.
            return "Bearer " + SSP.getString("TOKEN", "")
        }
    }

    @GET("lockscreen/issue/keyword")
    suspend fun getRealTimeKeywords(): NewsKeywordResponse

    /**
     * Same endpoint as getRealTimeKeywords; the caller must run the returned Call with execute or
     * enqueue.
     */
    @GET("lockscreen/issue/keyword")
    fun getRealTimeKeywordsForJava(): Call<NewsKeywordResponse>

    @GET("attendance")
    suspend fun getAttendance(
        @Header("Authorization") token: String,
        @Query("type") type: String,
        @Query("os") os: String
    ): NewsAttendanceResponse

    @GET("attendance")
    fun getAttendanceForJava(
        @Header("Authorization") token: String,
        @Query("type") type: String,
        @Query("os") os: String
    ): Call<NewsAttendanceResponse>

    @POST("attendance")
    suspend fun postAttendanceReward(
        @Header("Authorization") token: String,
        @Body body: NewsAttendanceRewardBody,
    ): NewsAttendanceRewardResponse

    @DELETE("attendance")
    suspend fun deleteAttendance(
        @Header("Authorization") token: String,
    ): NewsAttendanceDeleteResponse
}
