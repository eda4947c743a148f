/*
 * Coroutine exception handler that sends any uncaught exception to the presenter's line news
 * failure listener and logs its text; loadLineNewsS3Data installs it for the news fetch.
 */
package com.dalritix.dalritix.view.lockscreen.main

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LineNewsExceptionHandler(key: CoroutineExceptionHandler.Key, private val presenter: LockScreenMainPresenter) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        presenter.getLineNewsFailureListener()
        CLog.e(exception.toString())
    }
}
