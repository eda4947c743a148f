/*
 * Runs coroutines in the lifecycle scope, so they are cancelled with the activity. Coroutines
 * started through launchWithHandler turn uncaught failures into event codes and pass them to
 * viewEvent. viewEvent hands each code to the overridable viewHandleEvent, which by default hides
 * the shared blocking progress dialog on any error or hide code and shows it on the show code.
 */
package com.dalritix.dalritix.v2.view.geniet.record.menstruation

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.dalritix.dalritix.v2.view.geniet.record.dialog.GenietProgressBasicDialog

import java.net.SocketException
import java.net.UnknownHostException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.HttpException

open class GenietBaseCoroutineActivity : AppCompatActivity(), CoroutineScope {

    companion object {
        const val EVENT_COROUTINE_EXCEPTION = 400
        const val EVENT_SOCKET_EXCEPTION = 401
        const val EVENT_HTTP_EXCEPTION = 402
        const val EVENT_UNKNOWN_HOST_EXCEPTION = 403
        const val EVENT_SHOW_LOADING_VIEW = 1000
        const val EVENT_HIDE_LOADING_VIEW = 2000
    }

    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    /**
     * Built on first use; touches outside and the back key cannot close it, so only hideProgress
     * or onDestroy does.
     */
    private val progressDialog by lazy {
        GenietProgressBasicDialog(this).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    /**
     * Checks run in order, and anything that is not a socket, HTTP or unknown-host failure becomes
     * EVENT_COROUTINE_EXCEPTION.
     */
    protected val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            when (exception) {
                is SocketException -> {
                    viewEvent(EVENT_SOCKET_EXCEPTION)
                }
                is HttpException -> {
                    viewEvent(EVENT_HTTP_EXCEPTION)
                }
                is UnknownHostException -> {
                    viewEvent(EVENT_UNKNOWN_HOST_EXCEPTION)
                }
                else -> {
                    viewEvent(EVENT_COROUTINE_EXCEPTION)
                }
            }
        }
    }

    override fun onDestroy() {
        // Dismisses the dialog directly, because the activity is already marked destroyed here
        // and hideProgress skips destroyed activities.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        super.onDestroy()
    }

    fun viewEvent(content: Any) {
        viewHandleEvent(content)
    }

    fun CoroutineScope.launchWithHandler(
        coroutineContext: CoroutineContext = EmptyCoroutineContext,
        coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The right operand of + wins for a shared key, so a handler passed in coroutineContext
        // replaces exceptionHandler.
        return launch(exceptionHandler + coroutineContext, coroutineStart, block)
    }

    fun hideProgress() {
        // Skips dialog calls on a destroyed activity; showProgress has the same check and also
        // skips a second show.
        if (!isDestroyed && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    fun showProgress() {
        if (!isDestroyed && !progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    protected open fun viewHandleEvent(content: Any) {
        // Matching uses equality on Any, so only Int values equal to these codes act here; any
        // other value is ignored and left to overrides.
        when (content) {
            EVENT_COROUTINE_EXCEPTION, EVENT_SOCKET_EXCEPTION,
            EVENT_HTTP_EXCEPTION, EVENT_UNKNOWN_HOST_EXCEPTION,
            EVENT_HIDE_LOADING_VIEW -> hideProgress()
            EVENT_SHOW_LOADING_VIEW -> showProgress()
        }
    }
}
