/*
 * Turns API responses into a Pair of a success value and an ErrorResponse, then sends that pair to
 * callbacks. The remoteResult and anyToRemoteResult functions wrap objects that are already
 * parsed, while the Response overloads read the raw body and parse it with Gson into BaseResponse.
 * The result and suspendResult functions take any such pair, and the @JvmName overloads let Java
 * reach the same logic.
 */
@file:JvmName("RemoteResultKt")

package com.dalritix.dalritix.v2.data.api.common

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONException
import retrofit2.Response

/**
 * [BaseResponse]에 대한 결과를 처리하기 위한 확장함수..
 */
inline fun <reified R : BaseResponse, T> R?.remoteResult(block: (R) -> T): Pair<T?, ErrorResponse?> {
    // A null response is reported as an error, not as an empty success.
    if (this == null) {
        return Pair(null, ErrorResponse(message = "response is null"))
    }
    if (error != null) {
        return Pair(null, error)
    }
    return Pair(block(this), null)
}

/**
 * The same result handling called with the response as an argument.
 */
@JvmName("remoteResultOf")
inline fun <reified R : BaseResponse, T> remoteResult(response: R?, block: (R) -> T): Pair<T?, ErrorResponse?> =
    response.remoteResult(block)

inline fun <R, T> R.anyToRemoteResult(block: (R) -> T?): Pair<T?, ErrorResponse?> {
    // A value that is not a BaseResponse has no error field, so success depends only on block
    // returning non-null.
    val response = this as? BaseResponse
    if (response == null) {
        val result = block(this)
        if (result != null) {
            return Pair(result, null)
        }
        return Pair(null, ErrorResponse(message = "response is null"))
    }
    if (response.error != null) {
        return Pair(null, response.error)
    }
    // Block may still return null here, which gives a pair with both sides null.
    return Pair(block(this), null)
}

fun Response<ResponseBody?>?.remoteResult(): Pair<BaseResponse?, ErrorResponse?> {
    // Calling string() consumes the OkHttp body, so the response cannot be read again.
    val responseString = this?.body()?.string()
    // A null or empty body, or a Gson failure, yields Pair(null, ErrorResponse()) with all fields
    // null.
    val baseResponse = runCatching {
        if (responseString.isNullOrEmpty() == false) {
            Gson().fromJson<BaseResponse>(responseString, BaseResponse::class.java)
        } else null
    }.getOrNull() ?: return Pair(null, ErrorResponse())
    if (baseResponse.error != null) {
        return Pair(null, baseResponse.error)
    }
    return Pair(baseResponse, null)
}

fun Response<out ResponseBody?>?.unitRemoteResult(): Pair<Unit?, ErrorResponse?> {
    val responseString = this?.body()?.string()
    val baseResponse = runCatching {
        if (responseString.isNullOrEmpty() == false) {
            Gson().fromJson<BaseResponse>(responseString, BaseResponse::class.java)
        } else null
    }.onFailure {
        // Unlike remoteResult, a parse failure is rethrown as a JSONException that carries the raw
        // body, while an empty body counts as success.
        throw JSONException(responseString)
    }.getOrNull() ?: return Pair(Unit, null)
    // If error is null, the call counts as a success.
    return if (baseResponse.error != null) Pair(null, baseResponse.error) else Pair(Unit, null)
}

/**
 * Pair 결과를 처리하기 위함
 * onSuccess : 성공시 처리 구현부
 * onError : 에러시 처리 구현부
 */
inline fun <S, E> Pair<S?, E?>.result(
    onSuccess: (S) -> Unit
) {
    result(onSuccess, null)
}

inline fun <S, E> Pair<S?, E?>.result(
    onSuccess: (S) -> Unit,
    noinline onError: ((E) -> Any?)? = null
): Any? {
    // Success is checked first, so a pair with both sides set runs only onSuccess. When both sides
    // are null, neither callback runs and null is returned.
    val (success, error) = this@result
    if (success != null) {
        onSuccess.invoke(success)
        // Unit marks success, whereas the error branch returns whatever onError returns, or null
        // when onError is absent.
        return Unit
    } else if (error != null) {
        return onError?.invoke(error)
    }
    return null
}

inline suspend fun <S, E> Pair<S?, E?>.suspendResult(
    onSuccess: suspend (S) -> Unit
) {
    suspendResult(onSuccess, null)
}

inline suspend fun <S, E> Pair<S?, E?>.suspendResult(
    onSuccess: suspend (S) -> Unit,
    noinline onError: (suspend (E) -> Any?)?
): Any? {
    // This does the same dispatch as result, but the callbacks may suspend.
    val (success, error) = this@suspendResult
    if (success != null) {
        onSuccess.invoke(success)
        return Unit
    } else if (error != null) {
        return onError?.invoke(error)
    }
    return null
}

/**
 * The same result handling called with the pair as an argument.
 */
@JvmName("resultOf")
inline fun <S, E> result(
    result: Pair<S?, E?>,
    onSuccess: (S) -> Unit
) = result.result(onSuccess)

@JvmName("resultOf")
inline fun <S, E> result(
    result: Pair<S?, E?>,
    onSuccess: (S) -> Unit,
    noinline onError: ((E) -> Any?)?
): Any? = result.result(onSuccess, onError)

@JvmName("suspendResultOf")
inline suspend fun <S, E> suspendResult(
    result: Pair<S?, E?>,
    onSuccess: suspend (S) -> Unit
) = result.suspendResult(onSuccess)

@JvmName("suspendResultOf")
inline suspend fun <S, E> suspendResult(
    result: Pair<S?, E?>,
    onSuccess: suspend (S) -> Unit,
    noinline onError: (suspend (E) -> Any?)?
): Any? = result.suspendResult(onSuccess, onError)
