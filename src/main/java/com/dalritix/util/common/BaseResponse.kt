/*
 * Holds the optional error object that ErrorInterceptor parses from response bodies.
 */
package com.dalritix.util.common

open class BaseResponse(
    val error: ErrorResponse? = null,
)
