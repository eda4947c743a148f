/*
 * Forwards one short-clip result to the view model's change handler.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult

internal class ShoppingLiveViewerShortClipProductViewModelFirstOrNull1Collector(
    private val viewModel: ShoppingLiveViewerShortClipProductViewModel,
) {
    suspend operator fun invoke(shortClipResult: ShoppingLiveViewerShortClipResult): Boolean {
        viewModel.onShortClipResultChanged(shortClipResult)
        // Returning true makes the caller's firstOrNull accept this value and stop collecting.
        return true
    }
}
