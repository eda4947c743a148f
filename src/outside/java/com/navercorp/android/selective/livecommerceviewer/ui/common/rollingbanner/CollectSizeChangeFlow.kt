/*
 * Calls the controller's updateSize for each non-null emission, suspending until the flow
 * completes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun collectSizeChangeFlow(
    flow: Flow<Unit?>,
    controller: ShoppingLiveViewerRollingBannerViewController,
) {
    // Null emissions are dropped and never trigger a resize.
    flow.filterNotNull().collectLatest {
        controller.updateSize()
    }
}
