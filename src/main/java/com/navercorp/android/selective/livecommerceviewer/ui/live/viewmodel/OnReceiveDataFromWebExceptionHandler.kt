/*
 * Coroutine exception handler for work that handles data received from the web. It logs the
 * failure under the view model's tag, with the message and the exception.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A CoroutineContext finds a handler through CoroutineExceptionHandler.Key, so that key is what
 * the caller passes in.
 */
class OnReceiveDataFromWebExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Only logs the failure; the exception is not rethrown.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ShoppingLiveViewerLogger.error(
            ShoppingLiveViewerLiveViewModel.TAG,
            "ShoppingLiveViewerLiveViewModel > onReceiveDataFromWeb > message : ${exception.message}",
            exception
        )
    }
}
