/*
 * Shorthands that run a suspending block on a fixed dispatcher: the blocking one holds the calling
 * thread until the block finishes on Default, while the two suspending ones switch context and
 * return the block's result.
 */
package com.dalritix.dalritix.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

inline fun <T> runBlockingDefault(noinline block: suspend CoroutineScope.() -> T) =
    runBlocking(Dispatchers.Default, block)

suspend inline fun <T> withContextDefault(noinline block: suspend CoroutineScope.() -> T) =
    withContext(Dispatchers.Default, block)

suspend inline fun <T> withContextMain(noinline block: suspend CoroutineScope.() -> T) =
    withContext(Dispatchers.Main, block)
