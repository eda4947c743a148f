package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Collects values from a Flow of nullable Booleans and stops the player when a non-null value is received.
 *
 * @param flow The Flow to collect values from.
 * @param controller The controller instance used to stop the player.
 */
suspend fun collectStopPlayer(
    flow: Flow<Boolean?>,
    controller: ShoppingLiveViewerPrismVideoViewController
) {
    // Only null is skipped: false is forwarded too, so each Boolean reaches stopPlayer.
    flow.filterNotNull().collectLatest {
        // Passing the value itself means stopPlayer decides what true and false each do.
        controller.playerManager.stopPlayer(isPlayerStopped = it)
    }
}
