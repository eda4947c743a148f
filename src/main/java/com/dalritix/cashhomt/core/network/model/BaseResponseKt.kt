/*
 * Unwraps a BaseResponse: any code from 200 to 299 yields the non-null result, other codes become
 * CashHomtHttpException, and a null result or an earlier Exception becomes a failure.
 */
@file:JvmName("BaseResponseKt")

package com.dalritix.cashhomt.core.network.model

/**
 * error 체크 확장함수
 */
internal fun <T : Any> Result<BaseResponse<T?>>.checkResponse(): Result<T> {
    return try {
        val response = getOrThrow()
        if (response.code / 100 == 2) {
            Result.success(response.result ?: throw NullPointerException("Response result is null"))
        } else {
            Result.failure(CashHomtHttpException(response.code))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
