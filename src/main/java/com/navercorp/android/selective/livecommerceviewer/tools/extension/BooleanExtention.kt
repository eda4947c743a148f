/*
 * Null-aware Boolean helpers: isTrue and isFalse treat null as neither, the isNullOr variants
 * count null as a match, and the top-level functions named with Of expose the same checks to Java
 * as static calls.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

const val TRUE = true
const val FALSE = false

infix fun Boolean?.orDefault(default: Boolean?): Boolean? {
    return this ?: default
}

internal fun Boolean?.isTrue(): Boolean {
    return this == true
}

@JvmName("isTrueOf")
internal fun isTrue(value: Boolean?): Boolean = value.isTrue()

/**
 * Null or false gives null, so the result pairs with ?: for a fallback.
 */
internal fun <T> Boolean?.valueIfTrue(value: T): T? {
    return if (this.isTrue()) value else null
}

@JvmName("valueIfTrueOf")
internal fun <T> valueIfTrue(condition: Boolean?, value: T): T? = condition.valueIfTrue(value)

internal fun Boolean?.isFalse(): Boolean {
    return this == false
}

internal fun Boolean?.isNullOrTrue(): Boolean {
    return this == null || this == true
}

internal fun Boolean?.isNullOrFalse(): Boolean {
    return this == null || this == false
}

@Suppress("NOTHING_TO_INLINE")
inline fun Boolean.ifTrue(block: () -> Unit) {
    if (this) block()
}
