/*
 * Catches any uncaught throwable in the record-creation coroutine, raises the model's network
 * error event, releases the suspended caller with false, then logs the error and prints its stack
 * trace.
 */
package com.dalritix.dalritix.v2.view.running.service

import android.content.Context

import com.dalritix.dalritix.v2.util.CLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler

class RunViewModelCreateRecordExceptionHandler(
    private val model: RunViewModel,
    private val androidContext: Context,
    private val continuation: CancellableContinuation<Boolean>
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.sendRunningNetworkErrorEvent(androidContext)
        // Resuming with false gives the waiting caller a failure result so it does not stay
        // suspended.
        continuation.resumeWith(Result.success(false))
        CLog.e(exception.message, exception)
        exception.printStackTrace()
    }
}
