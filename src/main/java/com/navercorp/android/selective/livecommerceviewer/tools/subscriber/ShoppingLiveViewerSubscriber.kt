/*
 * Wraps an RxJava ResourceSubscriber for Flowables and routes each signal to a hook. Values go to
 * onValue and completion goes to onFinished. Errors are converted with RetrofitErrorUtils and
 * passed to onRetrofitError. Each signal first disposes the subscriber when autoDispose is true.
 * The hook is then called inside a try block that logs any Exception instead of rethrowing it.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.subscriber

import android.util.Log
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.RetrofitErrorUtils
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import io.reactivex.subscribers.ResourceSubscriber

open class ShoppingLiveViewerSubscriber<T>(private val autoDispose: Boolean = true) :
    ResourceSubscriber<T>() {

    private val TAG = "ShoppingLiveViewerSubscriber"

    private fun disposeIfAutoDispose() {
        if (autoDispose) {
            dispose()
        }
    }

    final override fun onComplete() {
        @Suppress("TooGenericExceptionCaught")
        try {
            disposeIfAutoDispose()
            onFinished()
        } catch (ex: Exception) {
            ShoppingLiveViewerLogger.error(TAG, Log.getStackTraceString(ex))
        }
    }

    final override fun onError(t: Throwable) {
        @Suppress("TooGenericExceptionCaught")
        try {
            disposeIfAutoDispose()
            onRetrofitError(RetrofitErrorUtils.toRetrofitError(t))
        } catch (ex: Exception) {
            ShoppingLiveViewerLogger.error(TAG, Log.getStackTraceString(ex))
        }
    }

    /**
     * With autoDispose true the first value cancels the subscription, so a Flowable that emits
     * several items normally delivers only one and may never reach onFinished.
     */
    final override fun onNext(t: T) {
        @Suppress("TooGenericExceptionCaught")
        try {
            disposeIfAutoDispose()
            onValue(t)
        } catch (ex: Exception) {
            ShoppingLiveViewerLogger.error(TAG, Log.getStackTraceString(ex))
        }
    }

    @Suppress("EmptyFunctionBlock")
    open fun onFinished() {
    }

    @Suppress("EmptyFunctionBlock")
    open fun onValue(response: T) {
    }

    @Suppress("EmptyFunctionBlock")
    open fun onRetrofitError(error: RetrofitError) {
    }
}
