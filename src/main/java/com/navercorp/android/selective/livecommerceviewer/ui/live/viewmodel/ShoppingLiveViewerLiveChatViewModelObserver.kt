/*
 * Wraps a function as an Observer that passes each changed value to it. Its equals and hashCode
 * follow the wrapped function.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.Observer

internal class ShoppingLiveViewerLiveChatViewModelObserver(private val function: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // 같은 함수를 감싼 옵저버는 같은 옵저버로 취급한다.
    override fun equals(other: Any?): Boolean =
        other is ShoppingLiveViewerLiveChatViewModelObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
