/*
 * Implements the news remote calls on a Retrofit NewsAPI service. The suspend methods return
 * whatever the service returns. The callback fetch enqueues the request and sorts the outcome into
 * the listener's success, error and failure callbacks, filling gaps in the payload with defaults.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen.news.remote

import com.dalritix.dalritix.v2.data.api.common.toError
import com.dalritix.dalritix.v2.data.api.lockscreen.news.NewsAPI
import com.dalritix.dalritix.v2.data.api.lockscreen.news.request.NewsAttendanceRewardBody
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceDeleteResponse
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceResponse
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceRewardResponse
import com.dalritix.util.network.api.API
import com.dalritix.util.network.callback.CallbackListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsRemoteDataSourceImpl : NewsRemoteDataSource {
    /**
     * Created from API.getRetrofitV2() on first access, so constructing this class does no
     * Retrofit work.
     */
    private val newsAPI: NewsAPI by lazy { API.getRetrofitV2().create(NewsAPI::class.java) }

    override fun getAttendanceForJava(
        token: String,
        type: String,
        os: String,
        callbackListener: CallbackListener<NewsAttendance>
    ) {
        // enqueue runs the request asynchronously and returns at once. Exactly one of onResponse
        // or onFailure follows, and each path below reports to the listener once.
        newsAPI.getAttendanceForJava(token, type, os)
            .enqueue(object : Callback<NewsAttendanceResponse?> {
                override fun onResponse(
                    call: Call<NewsAttendanceResponse?>,
                    response: Response<NewsAttendanceResponse?>
                ) {
                    // A non-2xx status or a missing body goes to onFailed with no details. An
                    // error object inside a successful body goes to onError instead, so callers
                    // can tell the two apart.
                    if (!response.isSuccessful) {
                        callbackListener.onFailed()
                        return
                    }
                    val body = response.body()
                    if (body == null) {
                        callbackListener.onFailed()
                        return
                    }
                    if (body.error != null) {
                        callbackListener.onError(body.error.toError())
                        return
                    }
                    // A body with a null result becomes NewsAttendance(0, 0, empty list), so none
                    // of the three arguments is null.
                    callbackListener.onSuccess(
                        NewsAttendance(
                            body.result?.attendanceCount ?: 0,
                            body.result?.winnerPoint ?: 0,
                            body.result?.attendanceSteps ?: arrayListOf()
                        )
                    )
                }

                override fun onFailure(call: Call<NewsAttendanceResponse?>, t: Throwable) {
                    // Network and conversion errors arrive here and are reported the same way as
                    // an unsuccessful status.
                    callbackListener.onFailed()
                }
            })
    }

    /**
     * Unlike the callback version, no status, body or error checks happen here.
     */
    override suspend fun getAttendance(
        token: String,
        type: String,
        os: String
    ): NewsAttendanceResponse = newsAPI.getAttendance(token, type, os)

    override suspend fun postAttendanceReward(
        token: String,
        attendanceRewardBody: NewsAttendanceRewardBody
    ): NewsAttendanceRewardResponse = newsAPI.postAttendanceReward(token, attendanceRewardBody)

    override suspend fun deleteAttendance(token: String): NewsAttendanceDeleteResponse =
        newsAPI.deleteAttendance(token)
}
