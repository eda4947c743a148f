/*
 * Coroutine exception handler that records an uncaught throwable through CLog only; unlike the
 * record log handler, it prints no stack trace.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.util.CLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class RunViewModelSpecialExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message, exception)
    }
}
