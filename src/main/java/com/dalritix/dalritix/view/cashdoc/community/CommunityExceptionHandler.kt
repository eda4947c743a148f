/*
 * Logs the message of an uncaught coroutine exception through CLog.e; the community fragment
 * installs it on its delayed progress-hide job.
 */
package com.dalritix.dalritix.view.cashdoc.community

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CommunityExceptionHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.message)
    }
}
