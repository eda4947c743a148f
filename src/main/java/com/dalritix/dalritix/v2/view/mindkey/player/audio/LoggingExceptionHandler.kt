/*
 * Coroutine context element, registered under whatever key the caller supplies, that handles
 * uncaught coroutine exceptions by logging only their message through CLog.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoggingExceptionHandler(context: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(context), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message)
    }
}
