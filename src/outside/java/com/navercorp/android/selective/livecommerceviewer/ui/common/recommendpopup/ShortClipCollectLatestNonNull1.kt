package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

// Hides the recommend popup whenever the short clip status no longer shows it.
@JvmName("shortClipCollectLatestNonNull1")
suspend fun Flow<ShoppingLiveViewerShortClipStatus?>.collectLatest(
    viewModel: ShoppingLiveViewerRecommendPopupViewModel,
) = this.filterNotNull().collectLatest {
    // Inverted check: hides when the status reports the popup not visible. A visible status does
    // not force it shown here.
    if (!it.isRecommendPopupVisible) {
        viewModel.setRecommendPopupVisible(false)
    }
}
