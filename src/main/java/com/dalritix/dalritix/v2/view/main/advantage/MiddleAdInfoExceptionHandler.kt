/*
 * Receives exceptions left uncaught by the middle-ad info coroutine, logs them, and still calls
 * loadAndStartMiddleAdMediation, so a failed info lookup does not stop mediation from loading and
 * starting.
 */
package com.dalritix.dalritix.v2.view.main.advantage

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MiddleAdInfoExceptionHandler(
    private val viewModel: AdvantageViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message, exception)
        viewModel.loadAndStartMiddleAdMediation()
    }
}
