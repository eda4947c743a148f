/*
 * Logs uncaught exceptions from coroutines that carry this handler in their context, then calls
 * loadAndStartTopAdMediation, so a failed top-ad coroutine continues on the mediation path instead
 * of stopping.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.util.CLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class TopAdExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HomeViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        CLog.e(exception.message, exception)
        model.loadAndStartTopAdMediation()
    }
}
