/*
 * Wraps a plain function as an AndroidX Observer and forwards every changed value to it unchanged.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.Observer

internal class ReplayChatObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return other is ReplayChatObserverAdapter && function == other.function
    }

    /**
     * Matches equals by hashing the wrapped function. A second adapter built around the same
     * function can then stand in for the first wherever observers are compared.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
