/*
 * Handles uncaught failures from coroutines launched with BaseViewModel's handler. It logs each
 * failure and reports it to the view as an error event code through postViewEvent, which is safe
 * from whatever thread the failure surfaces on.
 */
package com.dalritix.dalritix.v2.base.viewmodel

import com.dalritix.dalritix.v2.util.CLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.SocketException
import java.net.UnknownHostException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.HttpException

class ViewModelExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: BaseViewModel) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        try {
            CLog.e(exception.message, exception)
            // Socket, HTTP and unknown-host failures get their own codes; anything else posts the
            // generic coroutine code.
            when (exception) {
                is SocketException -> model.postViewEvent(BaseViewModel.EVENT_SOCKET_EXCEPTION)
                is HttpException -> model.postViewEvent(BaseViewModel.EVENT_HTTP_EXCEPTION)
                is UnknownHostException -> model.postViewEvent(BaseViewModel.EVENT_UNKNOWN_HOST_EXCEPTION)
                else -> model.postViewEvent(BaseViewModel.EVENT_COROUTINE_EXCEPTION)
            }
        } catch (e: Throwable) {
            // A failure while logging or posting is recorded to Crashlytics and not rethrown.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
