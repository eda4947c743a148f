/*
 * Acts as a coroutine context element that receives exceptions left uncaught by the
 * advantages-loading coroutine, logs each with its throwable, and hands off to the view model's
 * advantages failure handler.
 */
package com.dalritix.dalritix.v2.view.main.advantage

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoadAdvantagesExceptionHandler(
    private val viewModel: AdvantageViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Shares its failure path with error responses and empty results, so every kind of advantages
     * failure ends the same way.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message, exception)
        viewModel.handleGetAdvantagesErrorResult()
    }
}
