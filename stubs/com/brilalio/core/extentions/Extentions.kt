// Stand-in for the com.brilalio.core library (not served by any registry): the view and string
// extensions that the app's code calls.
package com.brilalio.core.extentions

import android.content.Context
import android.view.View
import android.widget.Toast

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Shows the string as a short toast; null when there is no context. */
fun String.toToast(context: Context?): Toast? =
    context?.let { Toast.makeText(it, this, Toast.LENGTH_SHORT).apply { show() } }

/** Runs block when the receiver is true, and returns the receiver. */
inline fun Boolean.ifTrue(block: () -> Unit): Boolean {
    if (this) block()
    return this
}

/** True when the string has at least one character. */
fun String?.isNotNullOrNotEmpty(): Boolean = !isNullOrEmpty()

fun Int.isNotZero(): Boolean = this != 0
