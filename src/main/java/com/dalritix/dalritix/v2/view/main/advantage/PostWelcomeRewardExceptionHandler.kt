/*
 * Receives exceptions left uncaught by the welcome-reward coroutine, logs each with its stack
 * trace, and passes control to the view model's welcome-reward error handler so the failure is
 * handled rather than dropped.
 */
package com.dalritix.dalritix.v2.view.main.advantage

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PostWelcomeRewardExceptionHandler(
    private val viewModel: AdvantageViewModel
) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message, exception)
        viewModel.handlePostWelcomeRewardErrorResult()
    }
}
