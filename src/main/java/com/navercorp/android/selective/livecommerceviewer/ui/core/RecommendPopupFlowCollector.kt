/*
 * Shows the view's recommend popup whenever the flow emits true.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun Flow<Boolean?>.collectRecommendPopupFlow(
    view: ShoppingLiveViewerFullTypeView,
) {
    // Null and false emissions do nothing, so only true values reach the view.
    this.filterNotNull().collectLatest { shouldShow ->
        if (shouldShow) view.showRecommendPopup()
    }
}
