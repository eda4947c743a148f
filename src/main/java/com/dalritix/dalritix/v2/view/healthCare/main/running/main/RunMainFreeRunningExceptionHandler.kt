/*
 * Logs uncaught coroutine exceptions at error level with their message and throwable, with no
 * explicit tag, unlike RunMainExceptionHandler.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Its handler role depends on constructing it with CoroutineExceptionHandler.Key.
 */
class RunMainFreeRunningExceptionHandler(key : CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message, exception)
    }
}
