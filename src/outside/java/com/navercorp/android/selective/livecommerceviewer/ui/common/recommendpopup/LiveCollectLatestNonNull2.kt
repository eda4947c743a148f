/*
 * Nulls are dropped first, so only non-null Booleans reach the visibility check below.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

// Hides the recommend popup whenever a true value arrives.
@JvmName("liveCollectLatestNonNull2")
suspend fun Flow<Boolean?>.collectLatest(
    viewModel: ShoppingLiveViewerRecommendPopupViewModel,
) = this.filterNotNull().collectLatest {
    // A false value does nothing here; it never makes the popup visible again.
    if (it) {
        viewModel.setRecommendPopupVisible(false)
    }
}
