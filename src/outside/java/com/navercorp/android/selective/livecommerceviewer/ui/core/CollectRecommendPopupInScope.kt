/*
 * Starts a coroutine in the given scope that feeds each non-null recommend popup value to
 * handleRecommendPopup.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal suspend fun ShoppingLiveViewerFullTypeView.collectRecommendPopupInScope(
    scope: CoroutineScope
) {
    // Returns without launching anything when there is no popup view model.
    val flow = this.recommendPopupViewModel?.recommendPopupFlow() ?: return
    // launch returns at once, so collection outlives this call until the scope is cancelled.
    scope.launch {
        flow
            .filterNotNull()
            .collectLatest { isShow -> handleRecommendPopup(isShow) }
    }
}
