package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a plain lambda to a LiveData Observer.
 */
internal class ShoppingLiveViewerReplayProductObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Observers wrapping the same function are equal, so they can be removed by an equal instance
    override fun equals(other: Any?): Boolean {
        // This matches any Observer that is also a FunctionAdapter, not only this class.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * This hashes the same delegate that equals compares, so equal observers share a hash code in
     * hashed collections.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
