/*
 * A coroutine exception handler that passes each uncaught exception's message and the throwable
 * itself to CLog.e, then returns without rethrowing.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class RunFreeFragmentStartRunningCoroutineExceptionHandler (key: CoroutineExceptionHandler.Key): CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {

        // exception.message may be null and is passed on unchanged.
        CLog.e(exception.message, exception)
    }

}
