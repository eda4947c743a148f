/*
 * Suspend block that copies the model's loading state into its collapsed state, first waiting 300
 * ms unless release is enabled.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class NonePlayerViewVisibleDelay(
    private val isReleaseEnabled: Boolean,
    private val model: ShoppingLiveViewerShortClipViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (!isReleaseEnabled) {
            delay(300L)
        }
        // isLoading is read after any delay, so it reflects the state when the wait ends.
        model.setCollapsedState(model.isLoading)
    }
}
