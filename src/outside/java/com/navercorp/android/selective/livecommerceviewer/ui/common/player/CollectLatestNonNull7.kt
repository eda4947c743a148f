/*
 * Shows the controller's controls each time a flow emits true; false and null emissions make no
 * call at all.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun Flow<Boolean?>.collectLatestNonNull7(
    controller: ShoppingLiveViewerPrismVideoViewController,
) = filterNotNull().collectLatest { value ->
    if (value) {
        controller.showControls()
    }
}
