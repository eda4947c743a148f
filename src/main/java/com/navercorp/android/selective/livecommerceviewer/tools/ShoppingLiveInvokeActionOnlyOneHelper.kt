/*
 * Runs the wrapped action on the first invokeOnce call only and ignores later calls and their
 * arguments until reset clears the flag.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

internal class ShoppingLiveInvokeActionOnlyOneHelper<in T>(private val action: (T) -> Unit) {

    private var invoked = false

    fun invokeOnce(t: T) {
        if (invoked) {
            return
        }

        invoked = true
        action(t)
    }

    fun reset() {
        this.invoked = false
    }
}
