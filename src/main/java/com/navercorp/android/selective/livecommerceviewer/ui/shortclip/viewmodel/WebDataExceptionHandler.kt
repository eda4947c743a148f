/*
 * A coroutine context element that receives uncaught exceptions from coroutines it is installed in
 * and writes them to the viewer logger under the short clip view model's tag.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 웹 데이터 수신 코루틴에서 발생하는 예외를 로깅하는 핸들러.
 */
class WebDataExceptionHandler(
    errorKey: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(errorKey), CoroutineExceptionHandler {

    /**
     * The exception is only logged and never rethrown, so handling stops here instead of reaching
     * the thread's default handler.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The fixed text names onReceiveDataFromWeb, so every entry reads as a web data failure,
        // whichever coroutine raised it.
        ShoppingLiveViewerLogger.logger.logError(
            ShoppingLiveViewerShortClipViewModel.TAG,
            "${ShoppingLiveViewerShortClipViewModel.TAG} > onReceiveDataFromWeb > message : ${exception.message}",
            exception,
        )
    }
}
