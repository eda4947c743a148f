/*
 * Turns uncaught coroutine failures into user feedback through the presenter's nullable view.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.util.CLog
import java.net.SocketException
import java.net.UnknownHostException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.HttpException

/**
 * Acts as the context's CoroutineExceptionHandler: uncaught failures are logged, the loading view is
 * hidden, then a toast is shown.
 */
class TeamWalkDetailExceptionHandler(private val presenter: TeamWalkDetailPresenter): AbstractCoroutineContextElement(
    CoroutineExceptionHandler
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CLog.e(exception.toString())
        // The view is nullable. When none is attached, only the log line takes effect.
        presenter.view?.hideLoadingView(true)
        // Socket, HTTP and unknown-host failures show the network message. Every other throwable,
        // including programming errors, shows the generic error message.
        when (exception) {
            is SocketException, is HttpException, is UnknownHostException -> presenter.view?.showToast(
                R.string.team_walk_time_stamp_error_network
            )
            else -> {
                presenter.view?.showToast(R.string.team_walk_time_stamp_error_occurred)
            }
        }
    }
}
