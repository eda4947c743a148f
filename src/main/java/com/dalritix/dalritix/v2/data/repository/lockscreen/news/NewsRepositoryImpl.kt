/*
 * Implements NewsRepository as a shared instance that forwards every call to one lazily built
 * NewsRemoteDataSourceImpl. The callback fetch is passed through untouched. The suspend calls hand
 * the raw remote response to remoteResult, together with a mapper that turns the response's
 * payload into the domain value.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen.news

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.lockscreen.news.request.NewsAttendanceRewardBody
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceReward
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.toNewsAttendanceReward
import com.dalritix.dalritix.v2.data.repository.lockscreen.news.remote.NewsRemoteDataSourceImpl
import com.dalritix.util.network.callback.CallbackListener
import kotlin.Pair

class NewsRepositoryImpl : NewsRepository {
    /**
     * Built on first use and then shared by all three methods.
     */
    private val newsRemoteDataSource by lazy { NewsRemoteDataSourceImpl() }

    override fun getAttendanceForJava(
        token: String,
        type: String,
        os: String,
        callbackListener: CallbackListener<NewsAttendance>
    ) {
        newsRemoteDataSource.getAttendanceForJava(token, type, os, callbackListener)
    }

    override suspend fun postAttendanceReward(
        token: String,
        attendanceRewardBody: NewsAttendanceRewardBody
    ): Pair<NewsAttendanceReward?, ErrorResponse?> =
        remoteResult(newsRemoteDataSource.postAttendanceReward(token, attendanceRewardBody)) {
            // The lambda gets a nullable payload, and a null payload short-circuits to null
            // instead of calling toNewsAttendanceReward.
            it?.toNewsAttendanceReward()
        }

    override suspend fun deleteAttendance(token: String): Pair<Boolean?, ErrorResponse?> =
        remoteResult(newsRemoteDataSource.deleteAttendance(token)) {
            it?.result
        }

    companion object {
        @Volatile
        private var instance: NewsRepositoryImpl? = null

        @JvmStatic
        fun getInstance(): NewsRepositoryImpl {
            // Uses double-checked locking. The unlocked read skips synchronization once the
            // instance exists, and the second check inside the lock stops two threads that both
            // saw null from each creating an instance. @Volatile makes the stored reference
            // visible to other threads.
            return instance ?: synchronized(this) {
                instance ?: NewsRepositoryImpl().also {
                    instance = it
                }
            }
        }
    }
}
