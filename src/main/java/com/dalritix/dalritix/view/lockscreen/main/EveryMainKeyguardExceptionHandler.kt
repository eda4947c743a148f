/*
 * Coroutine exception handler that, on any uncaught exception, lands the presenter's view with
 * false and logs the exception text.
 */
package com.dalritix.dalritix.view.lockscreen.main

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class EveryMainKeyguardExceptionHandler(key: CoroutineExceptionHandler.Key, private val presenter: LockScreenMainPresenter) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // This is the same false landing that requestEveryMainKeyguardStatus uses for a failed
        // result.
        presenter.view.landingEveryMain(false)
        CLog.e(exception.toString())
    }
}
