package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.v2.util.CLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Acts as the context's CoroutineExceptionHandler: uncaught failures are logged and the loading
 * view is hidden.
 */
class TeamWalkDetailExceptionHandler(private val presenter: TeamWalkDetailPresenter): AbstractCoroutineContextElement(
    CoroutineExceptionHandler
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.toString())
        presenter.view?.hideLoadingView(true)
    }
}
