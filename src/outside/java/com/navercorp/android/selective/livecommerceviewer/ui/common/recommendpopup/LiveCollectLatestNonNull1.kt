package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

// Hides the recommend popup whenever the live status asks for it to close.
@JvmName("liveCollectLatestNonNull1")
suspend fun Flow<ShoppingLiveStatus?>.collectLatest(
    viewModel: ShoppingLiveViewerRecommendPopupViewModel,
) = this.filterNotNull().collectLatest {
    // Only hides. Other statuses leave visibility untouched instead of reshowing the popup. Nulls
    // never reach here.
    if (it.isCloseRecommendPopup()) {
        viewModel.setRecommendPopupVisible(false)
    }
}
