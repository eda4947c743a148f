/*
 * Provides a shared no-op Cancelable and a runner that turns any thrown exception into null.
 */
package com.naver.prismplayer.utils

private val EMPTY_CANCELABLE = object : Cancelable {
    override fun cancel() {}
}

fun emptyCancelable(): Cancelable = EMPTY_CANCELABLE

inline fun <R> quiet(block: () -> R): R? = runCatching { block() }.getOrNull()
