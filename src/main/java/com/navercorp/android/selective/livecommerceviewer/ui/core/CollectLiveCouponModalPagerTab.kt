/*
 * Shows each non-null tab from the flow in the view's modal pager, and suspends until the flow
 * completes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun ShoppingLiveViewerFullTypeView.collectLiveCouponModalPagerTab(
    flow: Flow<Any>
) {
    val view = this
    // A newer tab cancels any show call that has not finished.
    flow
        .filterNotNull()
        .collectLatest { tab -> view.showModalPager(tab as ShoppingLiveViewerModalPagerTab) }
}
