/*
 * Every non-null dialog value, whatever its contents, closes the recommend popup through the view
 * model, and null emissions are filtered out and ignored.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.ui.live.ShoppingLiveViewerAnimDialogData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

// Hides the recommend popup whenever an animated dialog is shown.
@JvmName("liveCollectLatestNonNull3")
suspend fun Flow<ShoppingLiveViewerAnimDialogData?>.collectLatest(
    viewModel: ShoppingLiveViewerRecommendPopupViewModel,
) = this.filterNotNull().collectLatest {
    // Repeated emissions just call the setter with false again.
    viewModel.setRecommendPopupVisible(false)
}
