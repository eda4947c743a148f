/*
 * Holds a name, an action and an optional result as one immutable record.
 */
package com.dalritix.dalritix.v2.data.model.everymain

data class FirebasePerf(
    val name: String,
    val action: String,
    val result: String?
)
