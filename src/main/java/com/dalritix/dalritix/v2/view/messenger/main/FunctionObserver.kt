/*
 * Adapts a plain function into a lifecycle Observer that forwards each changed value.
 */
package com.dalritix.dalritix.v2.view.messenger.main

import androidx.lifecycle.Observer

private class FunctionObserver(
    private val function: (Any) -> Unit,
) : Observer<Any> {
    override fun onChanged(value: Any) = function(value)
}
