package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Collects pause events from a Flow of Unit? and executes the pause action when a non-null value is received.
 *
 * @param flow The Flow of Unit? to collect pause events from.
 * @param controller The controller instance used to execute the pause action.
 */
suspend fun collectPause(
    flow: Flow<Unit?>,
    controller: ShoppingLiveViewerPrismVideoViewController
) {
    // Any non-null emission triggers a pause, so repeated Unit values each pause again.
    flow.filterNotNull().collectLatest {
        controller.playerManager.pause()
    }
}
