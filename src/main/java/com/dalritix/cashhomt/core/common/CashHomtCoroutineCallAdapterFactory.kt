/*
 * Retrofit call adapter factory whose private constructor leaves create() as the only way to build
 * it. get() accepts only a parameterized Deferred return type. It returns an adapter that enqueues
 * the Call asynchronously and completes a CompletableDeferred from Retrofit's callback.
 * Cancellation flows the other way, from the Deferred back to the Call.
 */
package com.dalritix.cashhomt.core.common

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Adapts service methods that return Deferred<T>; suspend methods need no adapter and pass through.
 * A non-2xx response completes the Deferred with an HttpException.
 */
class CashHomtCoroutineCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit this factory does not handle the type, so other factories
        // are tried. A raw Deferred with no type argument is also refused here.
        if (getRawType(returnType) != Deferred::class.java || returnType !is ParameterizedType) return null
        // For a return type of Deferred<out User> this yields User, which Retrofit then uses as
        // the type to convert the response body into.
        val bodyType = getParameterUpperBound(0, returnType)
        return object : CallAdapter<Any, Deferred<Any>> {
            override fun responseType() = bodyType

            override fun adapt(call: Call<Any>): Deferred<Any> {
                val deferred = CompletableDeferred<Any>()
                // Only cancellation of the Deferred cancels the HTTP call. Normal or exceptional
                // completion leaves isCancelled false, so the call is untouched.
                deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
                call.enqueue(object : Callback<Any> {
                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        // Network or conversion failures reach here and surface as the exception
                        // thrown when the Deferred is awaited.
                        deferred.completeExceptionally(t)
                    }

                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        val body = response.body()
                        // A successful status with a null body, such as an empty 204 reply, also
                        // takes the exceptional branch and yields an HttpException.
                        if (response.isSuccessful && body != null) deferred.complete(body)
                        else deferred.completeExceptionally(HttpException(response))
                    }
                })
                return deferred
            }
        }
    }

    companion object {
        @JvmStatic
        fun create() = CashHomtCoroutineCallAdapterFactory()
    }
}
