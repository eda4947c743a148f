/*
 * Coroutine context element registered under the standard exception-handler key. Any uncaught
 * exception routed to it is logged by its message only.
 */
package com.dalritix.dalritix.v2.view.everymain

import com.dalritix.dalritix.v2.util.CLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class EveryMainExceptionHandler : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key = CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message)
    }
}
