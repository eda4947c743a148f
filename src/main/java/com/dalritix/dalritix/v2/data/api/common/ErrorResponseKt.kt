/*
 * Turns an ErrorResponse into a log line or into the network Error model, with a separately named
 * overload for Java callers.
 */
@file:JvmName("ErrorResponseKt")

package com.dalritix.dalritix.v2.data.api.common

import com.dalritix.util.network.model.Error

/**
 * type = ... / code = ... / message = ... 형식의 로그 문자열로 변환
 */
fun ErrorResponse.toLog(): String {
    return "type = $type / code = $code / message = $message"
}

@JvmName("toLogOf")
fun toLog(error: ErrorResponse): String = error.toLog()

/**
 * [com.dalritix.util.network.model.Error] 객체로 변환
 */
fun ErrorResponse.toError(): Error {
    // Nulls are replaced here, so a missing code becomes "-1".
    return Error(
        code?.toString() ?: "-1",
        type ?: "",
        message ?: ""
    )
}
