/*
 * Defines the news attendance operations. The fetch uses a callback listener, so Java code can
 * call it without coroutines. Claiming a reward and deleting attendance are suspend calls that
 * each return a value-or-error pair.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen.news

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.lockscreen.news.request.NewsAttendanceRewardBody
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceReward
import com.dalritix.util.network.callback.CallbackListener
import kotlin.Pair

interface NewsRepository {
    fun getAttendanceForJava(
        token: String,
        type: String,
        os: String,
        callbackListener: CallbackListener<NewsAttendance>
    )

    suspend fun postAttendanceReward(
        token: String,
        attendanceRewardBody: NewsAttendanceRewardBody
    ): Pair<NewsAttendanceReward?, ErrorResponse?>

    /**
     * The first slot carries the server's result flag and the second the error.
     */
    suspend fun deleteAttendance(token: String): Pair<Boolean?, ErrorResponse?>
}
