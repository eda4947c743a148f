/*
 * Coroutine exception handler that logs any uncaught failure and hides the presenter's loading
 * view.
 */
package com.dalritix.dalritix.view.teamwalk.main

import com.dalritix.dalritix.v2.util.CLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class TeamWalkMainExceptionHandler(
    private val presenter: TeamWalkMainPresenter
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.toString())
        // The safe call does nothing when the presenter has no view attached.
        presenter.view?.hideLoadingView(true)
    }
}
