/*
 * Logs uncaught coroutine exceptions as error text through CLog.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class TeamWalkDetailLoggingExceptionHandler : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.toString())
    }
}
