/*
 * Adapts a one-argument function into an androidx Observer, so a plain lambda can observe
 * LiveData.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.Observer

internal class ShoppingLiveViewerObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function(value)
    }

}
