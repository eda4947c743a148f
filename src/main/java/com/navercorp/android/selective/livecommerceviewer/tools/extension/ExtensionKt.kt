/*
 * Holds small helpers for null-aware checks, Bundle reads, conditional or delayed runs, and blocks
 * that are accepted but never run. Each function stands alone, and none keeps state between calls.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity

internal fun FragmentActivity?.isActivityFinishing(): Boolean {
    // A null activity counts as finishing, so callers can skip work without a separate null check.
    return this == null || this.isFinishing
}

internal inline fun <F, S> Pair<F?, S?>.withBothNonNull(block: (F, S) -> Unit) {
    val first = this.first
    val second = this.second

    // The block runs only when both halves are non-null, and it receives them smart-cast to
    // non-null types.
    if (first != null && second != null) {
        block(first, second)
    }
}

internal fun Bundle.getBundleString(key: String): String {
    return try {
        // A missing key or a null value gives "", and so does any exception from the read.
        getString(key) ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

internal fun Bundle?.bundleToString() : String {
    return try {
        StringBuilder().apply {
            if(this@bundleToString == null) {
                append("null")
            } else {
                // Entries are joined with no separator, so keys "a"→1 and "b"→"x" give "a(1)b(x)".
                keySet()?.forEach {
                    append("$it(${get(it)})")
                }
            }
        }.toString()
    } catch (tr : Throwable){
        "tr=$tr"
    }
}

internal inline fun runAndReturn(block: () -> Unit, assigned: Boolean) = run {
    block()
    // The block always runs first; the passed flag is returned unchanged, whatever the block did.
    assigned
}

internal inline fun runIfAllTrue(block: () -> Unit, vararg conditions: Boolean) {
    for (condition in conditions) {
        // Stops at the first false, so (true, false) skips the block, while an empty list of
        // conditions runs it.
        if (!condition) return
    }
    block()
}

internal inline fun runDelayed(crossinline block: () -> Unit, delayBy: Long) {
    // Posts to the main looper, so the block runs on the main thread after delayBy milliseconds,
    // whichever thread called this.
    Handler(Looper.getMainLooper()).postDelayed({
        block()
    }, delayBy)
}

/**
 * The block is never invoked.
 */
internal inline fun ignore(block: () -> Unit) {}
@Suppress("unused")
internal fun discard(block: () -> Unit) {}
