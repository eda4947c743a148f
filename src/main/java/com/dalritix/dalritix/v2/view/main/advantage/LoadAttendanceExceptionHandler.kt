/*
 * Receives exceptions left uncaught by the attendance-loading coroutine, logs them with the
 * throwable, and calls hideAttendance rather than any error handler, so a failed load only hides
 * attendance.
 */
package com.dalritix.dalritix.v2.view.main.advantage

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoadAttendanceExceptionHandler(
    private val viewModel: AdvantageViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message, exception)
        viewModel.hideAttendance()
    }
}
