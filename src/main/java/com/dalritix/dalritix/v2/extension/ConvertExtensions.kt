/*
 * Conversion helpers for numbers, tag strings, URI queries and pair values.
 */
package com.dalritix.dalritix.v2.extension

import android.net.Uri

fun Long.toIntOrNull(): Int? {
    // Narrowing and widening again detects overflow: 3000000000L becomes -1294967296, which
    // differs, so the result is null.
    return this.toInt().takeIf { it.toLong() == this }
}

fun List<String>.toHashtag(): String {
    return this.joinToString(" ") { "#$it" }
}

fun Uri.toHashMap(): HashMap<String, String?> {
    // A repeated key keeps only its first value.
    return hashMapOf(*queryParameterNames.map { it to getQueryParameter(it) }.toTypedArray())
}

inline fun <reified T :Any> Pair<*, *>?.secondValue(block: (T) -> Unit = { }): T? {
    val value = this?.second
    // block runs only when second is a T.
    return if (value is T) {
        block(value)
        value
    } else {
        null
    }
}
