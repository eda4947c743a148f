package com.dalritix.util.common

/**
 * 에러 응답
 */
data class ErrorResponse(
    val type: String?,
    val code: Int?,
    val message: String?,
)
