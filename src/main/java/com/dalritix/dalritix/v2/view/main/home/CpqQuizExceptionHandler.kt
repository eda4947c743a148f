/*
 * Logs any uncaught exception from coroutines whose context holds this handler and hands recovery
 * to the view model's cpqQuizError, the same path applyCpqQuizList takes when a quiz list is
 * empty.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.util.CLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class CpqQuizExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HomeViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        CLog.e(exception.message, exception)
        model.cpqQuizError()
    }
}
