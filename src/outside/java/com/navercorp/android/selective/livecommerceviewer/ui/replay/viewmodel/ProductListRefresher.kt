/*
 * Treats each Boolean it receives as a trigger whatever its value: it refreshes the view model's
 * product list, then calls emitConfigChange.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

internal class ProductListRefresher(
    private val viewModel: ShoppingLiveViewerReplayProductViewModel,
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(refreshToken: Boolean) {
        viewModel.refreshProductList()
        viewModel.emitConfigChange()
    }
}
