/*
 * Wraps a plain function as a LiveData Observer, calling it with every changed value, null
 * included.
 */
package com.dalritix.dalritix.v2.view.main.home

import androidx.lifecycle.Observer

internal class HomeFragment2ObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)
}
