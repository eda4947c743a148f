package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 수신 데이터 예외 처리 핸들러
 * */
 class ReceiveDataExceptionHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * 수신 데이터 처리 중 발생한 예외를 로그로 기록한다.
     *
     * @param context 코루틴 컨텍스트
     * @param exception 발생한 예외
     * */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only uncaught exceptions reach this handler. They are logged with their throwable
        // instead of going to the thread's default handler. The key must be
        // CoroutineExceptionHandler.Key.
        ShoppingLiveViewerLogger.logError(
            ShoppingLiveViewerReplayViewModel.TAG,
            "ShoppingLiveViewerReplayViewModel > onReceiveDataFromWeb > message : " + exception.message,
            exception
        )
    }

}
