/*
 * Coroutine exception handler that turns any exception uncaught in a coroutine carrying it into a
 * line-news failure callback on the given handler, then logs the exception's text.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LineNewsExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val newsHandler: NewsHandlerImpl,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        with(newsHandler) {
            getLineNewsFailureListener()
        }
        // Logging runs after the listener, so a listener that throws skips this log line.
        CLog.e(exception.toString())
    }
}
