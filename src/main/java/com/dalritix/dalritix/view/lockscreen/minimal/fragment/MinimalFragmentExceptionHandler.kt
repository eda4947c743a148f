/*
 * Coroutine exception handler that only logs the exception's string form, its class name and
 * message, without passing the throwable or notifying any caller of the failure.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MinimalFragmentExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.toString())
    }
}
