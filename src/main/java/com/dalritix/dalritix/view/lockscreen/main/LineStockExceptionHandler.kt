/*
 * Handles uncaught coroutine exceptions by first running the supplied failure callback and then
 * logging the exception message together with the throwable, so a caller can react to a failed
 * request.
 */
package com.dalritix.dalritix.view.lockscreen.main

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LineStockExceptionHandler(private val onFailure: () -> Unit) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        onFailure.invoke()
        CLog.e(exception.message, exception)
    }
}
