/*
 * Error payload whose type, code and message are all optional.
 */
package com.dalritix.dalritix.v2.data.api.common

data class ErrorResponse(
    val type: String? = null,
    val code: Int? = null,
    val message: String? = null
)
