/*
 * Generic envelope that pairs a numeric code with a typed result.
 */
package com.dalritix.cashhomt.core.network.model

data class BaseResponse<T>(
    val code: Int,
    val result: T
)
