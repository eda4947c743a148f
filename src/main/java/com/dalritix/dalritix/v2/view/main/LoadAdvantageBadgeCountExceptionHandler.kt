/*
 * Coroutine exception handler that logs only the message of an uncaught exception through CLog.e,
 * which may be null, and does not rethrow it.
 */
package com.dalritix.dalritix.v2.view.main

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoadAdvantageBadgeCountExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message)
    }
}
