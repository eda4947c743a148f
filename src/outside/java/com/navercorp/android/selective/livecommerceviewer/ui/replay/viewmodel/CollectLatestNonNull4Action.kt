/*
 * Casts the value to Boolean and passes it to setTenthFlag; non-Boolean values throw
 * ClassCastException.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

class CollectLatestNonNull4Action(private val model: ShoppingLiveViewerReplayViewModel) {
    suspend operator fun invoke(value: Any?) {
        ShoppingLiveViewerReplayViewModel.setTenthFlag(model, value as Boolean)
    }
}
