/*
 * Coroutine exception handler that logs an uncaught throwable through CLog and prints its stack
 * trace, without notifying the model or resuming any caller.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.util.CLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class RunViewModelRecordLogExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message, exception)
        exception.printStackTrace()
    }
}
