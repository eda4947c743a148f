package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

/**
 * Refreshes the product list state on every non-null emission, whatever its value.
 */
internal class ShoppingLiveViewerShortClipProductViewModelCollectLatestNonNull1Collector(
    private val viewModel: ShoppingLiveViewerShortClipProductViewModel,
) {
    /**
     * Runs inside collectLatest, so a newer emission cancels this call at its next suspension
     * point.
     */
    suspend operator fun invoke(isProductListShowing: Boolean) {
        viewModel.refreshProductListIfNeeded()
        viewModel.refreshOnConfigurationChanged()
    }
}
