/*
 * Copies the model's banner visibility into its eighth flag; the visibility is read only after any
 * delay, so it reflects the state when the update is applied.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import kotlinx.coroutines.delay

internal class InitIsViewNonePlayerVisibleAction(
    private val immediate: Boolean,
    private val model: ShoppingLiveViewerReplayViewModel,
) {
    suspend fun run() {
        // Waits 300 ms before applying unless the update is immediate
        if (!immediate) delay(300L)
        ShoppingLiveViewerReplayViewModel.setEighthFlag(model, ShoppingLiveViewerReplayViewModel.isBannerVisible(model))
    }
}
