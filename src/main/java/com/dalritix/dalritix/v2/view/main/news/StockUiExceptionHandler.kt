/*
 * A coroutine exception handler that turns any uncaught failure into a line stock error callback
 * on the news listener, then logs the exception.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.util.CLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class StockUiExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val newsHandler: NewsHandlerImpl
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The listener is nullable, so with none set only the log runs.
        newsHandler.newsResultListener?.onLineStockError()
        CLog.e(exception.message, exception)
    }

}
