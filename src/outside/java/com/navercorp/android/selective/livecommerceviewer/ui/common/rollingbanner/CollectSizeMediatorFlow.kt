/*
 * Routes each non-null SizeMediator from the flow to the controller.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun collectSizeMediatorFlow(
    flow: Flow<SizeMediator?>,
    controller: ShoppingLiveViewerRollingBannerViewController,
) {
    // One collector is built per call and reused for every emission, since collectLatest takes it
    // as its per-value action.
    val sizeMeditor = SizeMediatorCollector(controller)
    flow.filterNotNull().collectLatest(sizeMeditor)
}
