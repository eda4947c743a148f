/*
 * Turns each non-null signal from a flow into a banner refresh on the given controller.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Suspends the caller until the flow completes.
 */
suspend fun collectLatestRefreshEvents(
    flow: Flow<Unit?>,
    controller: ShoppingLiveViewerRollingBannerViewController
) = flow.filterNotNull().collectLatest {
    controller.refreshBanners()
}
