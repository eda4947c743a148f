/*
 * Retry callback that calls requestPv on the given view model with true as its argument.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

internal class ShoppingLiveViewerReplayViewModelRequestPv31(
    private val viewModel: ShoppingLiveViewerReplayViewModel
) : () -> Unit {

    override operator fun invoke() {
        viewModel.requestPv(true)
    }
}
