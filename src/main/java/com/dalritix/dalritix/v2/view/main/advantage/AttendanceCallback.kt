/*
 * Bridges a listener-style network callback into a suspending call: each of the three outcomes
 * resumes the waiting continuation, with the attendance on success and null on failure or error,
 * so the caller cannot tell those two apart.
 */
package com.dalritix.dalritix.v2.view.main.advantage

import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.Error
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AttendanceCallback constructor(private val continuation: CancellableContinuation<NewsAttendance?>) :
    CallbackListener<NewsAttendance>() {
    override fun onSuccess(attendance: NewsAttendance) {
        continuation.resume(attendance)
    }

    override fun onFailed() {
        continuation.resume(null)
    }

    override fun onError(e: Error) {
        CLog.e("error: $e")
        continuation.resume(null)
    }
}
