/*
 * Flips the model's controls visibility on each call and ignores the passed value.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

class CollectLatestNonNull2Action(private val model: ShoppingLiveViewerReplayViewModel) {
    suspend operator fun invoke(value: Any?) {
        model.controls().setVisible(!model.controls().isVisible)
    }
}
