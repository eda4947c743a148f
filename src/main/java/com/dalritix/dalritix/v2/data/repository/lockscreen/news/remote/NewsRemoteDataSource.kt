/*
 * Declares the calls against the news attendance endpoints: the fetch in callback form and again
 * as a suspend function, plus suspend reward and delete calls. The suspend methods return raw
 * response wrappers, which NewsRepositoryImpl unwraps into value-or-error pairs.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen.news.remote

import com.dalritix.dalritix.v2.data.api.lockscreen.news.request.NewsAttendanceRewardBody
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceDeleteResponse
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceResponse
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceRewardResponse
import com.dalritix.util.network.callback.CallbackListener

interface NewsRemoteDataSource {
    /**
     * Delivers a mapped NewsAttendance through the listener instead of returning the response.
     */
    fun getAttendanceForJava(
        token: String,
        type: String,
        os: String,
        callbackListener: CallbackListener<NewsAttendance>
    )

    suspend fun getAttendance(token: String, type: String, os: String): NewsAttendanceResponse
    suspend fun postAttendanceReward(
        token: String,
        attendanceRewardBody: NewsAttendanceRewardBody
    ): NewsAttendanceRewardResponse

    suspend fun deleteAttendance(token: String): NewsAttendanceDeleteResponse
}
