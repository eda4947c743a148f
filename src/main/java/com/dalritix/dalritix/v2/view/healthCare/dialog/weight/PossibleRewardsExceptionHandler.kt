/*
 * Coroutine exception handler that resumes the waiting continuation with 0 on an uncaught
 * exception, so the awaiting code continues with zero points instead of failing.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.weight

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler

class PossibleRewardsExceptionHandler(private val continuation: CancellableContinuation<Int?>) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) =
        continuation.resume(0)
}
