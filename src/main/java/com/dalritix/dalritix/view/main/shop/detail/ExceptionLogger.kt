/*
 * Coroutine context element that serves as the exception handler under whichever key it is given.
 */
package com.dalritix.dalritix.view.main.shop.detail

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionLogger(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logs only the exception's toString, without a stack trace.
        CLog.e(exception.toString())
    }
}
