/*
 * A coroutine exception handler that logs an uncaught exception's string form with CLog.e. It
 * neither rethrows nor takes any other action.
 */
package com.dalritix.dalritix.view.cpq.list

import com.dalritix.dalritix.v2.util.CLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key is passed in by the caller rather than fixed here.
 */
class CpqQuizListExceptionHandler(key: CoroutineExceptionHandler.Key)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e("$exception")
    }
}
