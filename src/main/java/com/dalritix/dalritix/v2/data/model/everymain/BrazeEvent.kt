/*
 * Pairs an event name with optional data whose values can be of any type.
 */
package com.dalritix.dalritix.v2.data.model.everymain

data class BrazeEvent(
    val event: String,
    val data: Map<String, Any>?
)
