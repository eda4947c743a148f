/*
 * Coroutine exception handler that turns a failure into the value 0 for a caller suspended on the
 * given continuation.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * On failure, resumes the waiting continuation with 0 instead of propagating the exception.
 */
class PossibleRewardsExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val continuation: CancellableContinuation<Any>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The exception itself is not passed on or logged here, so the resumed caller only sees
        // the value 0.
        continuation.resume(0)
    }
}
