/*
 * Updates the view model's auto-show product detail helper from a short-clip result, then reports
 * the result as accepted.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult

internal class ShoppingLiveViewerShortClipProductViewModelFirstOrNull2Collector(
    private val viewModel: ShoppingLiveViewerShortClipProductViewModel,
) {
    suspend operator fun invoke(event: ShoppingLiveViewerShortClipResult): Boolean {
        viewModel.autoShowProductDetailHelper.update(
            requestInfo = viewModel.viewerRequestInfo,
            isActive = event.status?.isShowLayoutBanner == true,
        )
        return true
    }
}
