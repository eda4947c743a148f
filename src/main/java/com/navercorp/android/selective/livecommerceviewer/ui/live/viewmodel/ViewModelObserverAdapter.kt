/*
 * Wraps a plain (Any?) -> Unit function as a LiveData Observer and forwards each change to it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.Observer

private class ViewModelObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(t: Any?) = function(t)
}
