/*
 * Reacts to one short-clip status by hiding the view model's product modal when the status asks
 * for it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus

internal class ShoppingLiveViewerShortClipProductViewModelCollectLatestNonNull2Collector(
    private val viewModel: ShoppingLiveViewerShortClipProductViewModel,
) {
    suspend operator fun invoke(event: ShoppingLiveViewerShortClipStatus) {
        // When the flag is false, the status is ignored.
        if (event.isHideProductModal) {
            viewModel.hideProductModal()
        }
    }
}
