/*
 * Adapts a plain function to a lifecycle Observer and calls it with each changed value.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import androidx.lifecycle.Observer

internal class ObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function(value)
    }

    // Adapters wrapping the same function are equal
    override fun equals(other: Any?): Boolean =
        other is ObserverAdapter && function == other.function

    /**
     * Hashing by the function keeps the hash consistent with equals, as hash-based collections
     * require.
     */
    override fun hashCode(): Int = function.hashCode()
}
