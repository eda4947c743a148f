/*
 * Wraps one untyped result value; deprecated with an empty message.
 */
package com.dalritix.util.network.model

@Deprecated("")
data class CommonResult(
    val result: Any?
)
