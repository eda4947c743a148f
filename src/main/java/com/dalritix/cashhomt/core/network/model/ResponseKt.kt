/*
 * Unwraps a Retrofit Response: a code from 200 to 299 returns the body, a null body (as with 204)
 * becomes a NullPointerException failure, and other codes become CashHomtHttpException.
 */
@file:JvmName("ResponseKt")

package com.dalritix.cashhomt.core.network.model

import retrofit2.Response

/**
 * error 체크 확장함수
 */
internal fun <T> Result<Response<T>>.checkResponse(): Result<T> {
    return try {
        val response = getOrThrow()
        if (response.code() / 100 == 2) {
            val result = response.body()
            if (result != null) Result.success(result)
            else Result.failure(NullPointerException("Response body is null"))
        } else {
            Result.failure(CashHomtHttpException(response.code()))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
