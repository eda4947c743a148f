/*
 * Adapts an RxJava SingleObserver into two optional hooks. Successes go to onResponse, and
 * failures are converted with RetrofitErrorUtils into a RetrofitError for the onError overload. By
 * default the stored Disposable is disposed before either hook runs. Any Exception thrown by the
 * hooks or the conversion is logged rather than passed back into the stream.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.subscriber

import android.util.Log
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.RetrofitErrorUtils
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

open class ShoppingLiveViewerSingleObserver<T : Any>(private val autoDispose: Boolean = true) :
    SingleObserver<T> {
    private var disposable: Disposable? = null

    private val TAG = "ShoppingLiveViewerSingleObserver"

    /**
     * Does nothing until onSubscribe has stored a Disposable.
     */
    private fun disposeIfAutoDispose() {
        if (autoDispose) {
            disposable?.dispose()
        }
    }

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
    }

    final override fun onSuccess(t: T) {
        @Suppress("TooGenericExceptionCaught")
        try {
            disposeIfAutoDispose()
            onResponse(t)
        } catch (ex: Exception) {
            ShoppingLiveViewerLogger.error(TAG, Log.getStackTraceString(ex))
        }
    }

    final override fun onError(t: Throwable) {
        @Suppress("TooGenericExceptionCaught")
        try {
            disposeIfAutoDispose()
            // Calls the RetrofitError overload below rather than itself, because the argument type
            // differs.
            onError(RetrofitErrorUtils.toRetrofitError(t))
        } catch (ex: Exception) {
            ShoppingLiveViewerLogger.error(TAG, Log.getStackTraceString(ex))
        }
    }

    @Suppress("EmptyFunctionBlock")
    open fun onResponse(response: T) {
    }

    @Suppress("EmptyFunctionBlock")
    open fun onError(error: RetrofitError) {
    }
}
