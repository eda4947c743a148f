/*
 * Runs API calls in coroutines launched on the receiver scope and reports the results through
 * optional callbacks. Each helper turns any thrown error into a RetrofitError with
 * RetrofitErrorUtils. It then sends the error to onCancel if the wrapped throwable is a
 * CancellationException, or to onFailure if not. The variants take a plain suspend call, a Flow,
 * or two ShoppingLiveViewerApiRequest objects run at the same time and joined into a Pair.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.RetrofitErrorUtils
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Deprecated("requestApiWithFlow 사용해주세요", ReplaceWith("requestApiWithFlow()"))
internal fun <T> CoroutineScope.requestApi(
    action: suspend () -> T,
    onSuccess: ((value: T) -> Unit)? = null,
    onFailure: ((RetrofitError) -> Unit)? = null,
    onCancel: ((RetrofitError) -> Unit)? = null
) = launch {
    // runCatching also catches cancellation, so a cancelled job reaches onCancel instead of ending
    // without a callback.
    kotlin.runCatching {
        action()
    }.onSuccess { value ->
        onSuccess?.invoke(value)
    }.onFailure { throwable ->
        val error = RetrofitErrorUtils.toRetrofitError(throwable)
        // The choice looks at the wrapped throwable, not the one caught, so it depends on what
        // toRetrofitError keeps.
        if (error.throwable is CancellationException) {
            onCancel?.invoke(error)
        } else {
            onFailure?.invoke(error)
        }
    }
}

/**
 * 단일 Flow API 요청 처리
 */
internal fun <T> CoroutineScope.requestApiWithFlow(
    action: suspend () -> Flow<T>,
    onSuccess: ((value: T) -> Unit)? = null,
    onFailure: ((RetrofitError) -> Unit)? = null,
    onCancel: ((RetrofitError) -> Unit)? = null
) = launch {
    // catch only sees errors from the upstream flow. An exception thrown inside onSuccess during
    // collection bypasses onFailure and onCancel. After catch handles an error, the flow ends and
    // no more values arrive.
    action()
        .catch { error ->
            val error = RetrofitErrorUtils.toRetrofitError(error)
            if (error.throwable is CancellationException) {
                onCancel?.invoke(error)
            } else {
                onFailure?.invoke(error)
            }
        }
        .collectLatest { value ->
            onSuccess?.invoke(value)
        }
}

/**
 * 다중 API 요청 처리
 */
@Deprecated("requestApiWithFlow 사용해주세요", ReplaceWith("requestApiWithFlow()"))
internal fun <T1, T2> CoroutineScope.requestApiByZip(
    first: ShoppingLiveViewerApiRequest<T1>,
    second: ShoppingLiveViewerApiRequest<T2>,
    onSuccess: ((value: Pair<T1, T2>) -> Unit)? = null,
    onFailure: ((RetrofitError) -> Unit)? = null,
    onCancel: ((RetrofitError) -> Unit)? = null
) {
    // Both async blocks start at once in the receiver scope, so the two requests run at the same
    // time before either is awaited.
    val firstAsyncRequest = async {
        first.action()
    }
    val secondAsyncRequest = async {
        second.action()
    }
    launch {
        var firstResult: T1? = null
        var secondResult: T2? = null
        // failed is set by either branch and blocks the combined onSuccess. For example, if first
        // fails and second succeeds, first.onFailure, onFailure and second.onSuccess run, but no
        // Pair is sent.
        var failed = false
        kotlin.runCatching {
            // The results are awaited in order, so first's callbacks always run before second's,
            // even if second finishes sooner.
            firstAsyncRequest.await()
        }.onSuccess { response ->
            firstResult = response
            first.onSuccess?.invoke(response)
        }.onFailure { throwable ->
            failed = true
            val error = RetrofitErrorUtils.toRetrofitError(throwable)
            if (error.throwable is CancellationException) {
                first.onCancel?.invoke(error)
                onCancel?.invoke(error)
            } else {
                first.onFailure?.invoke(error)
                onFailure?.invoke(error)
            }
        }
        kotlin.runCatching {
            secondAsyncRequest.await()
        }.onSuccess { response ->
            secondResult = response
            second.onSuccess?.invoke(response)
        }.onFailure { throwable ->
            failed = true
            // If both requests fail, the shared onFailure or onCancel is called twice, once for
            // each error.
            val error = RetrofitErrorUtils.toRetrofitError(throwable)
            if (error.throwable is CancellationException) {
                second.onCancel?.invoke(error)
                onCancel?.invoke(error)
            } else {
                second.onFailure?.invoke(error)
                onFailure?.invoke(error)
            }
        }
        // Called only when both requests succeeded.
        @Suppress("UNCHECKED_CAST")
        if (!failed) onSuccess?.invoke(Pair(firstResult as T1, secondResult as T2))
    }
}
