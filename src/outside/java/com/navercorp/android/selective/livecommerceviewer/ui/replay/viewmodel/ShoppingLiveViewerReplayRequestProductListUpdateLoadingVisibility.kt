/*
 * Forwards the loading flag unchanged to the view model's loading-view visibility update.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

internal class ShoppingLiveViewerReplayRequestProductListUpdateLoadingVisibility(
    private val viewModel: ShoppingLiveViewerReplayProductViewModel
) {
    fun updateLoadingVisibility(isLoading: Boolean) {
        viewModel.updateLoadingViewVisibility(isLoading)
    }
}
