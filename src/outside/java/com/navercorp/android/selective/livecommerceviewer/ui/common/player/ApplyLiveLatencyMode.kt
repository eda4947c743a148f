package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import com.naver.prismplayer.player.LiveLatencyMode

/**
 * Applies the live latency mode to the player manager.
 *
 * This function sets the live latency mode of the video player to the value provided in the collected value.
 *
 * @param collectedValue The live latency mode to be applied.
 * @param controller The ShoppingLiveViewerPrismVideoViewController instance used to access the player manager.
 */
fun applyLiveLatencyMode(
    collectedValue: LiveLatencyMode,
    controller: ShoppingLiveViewerPrismVideoViewController
) {
    // The type is non-null, so callers must filter nulls before calling.
    controller.playerManager.setLiveLatencyMode(latencyMode = collectedValue)
}
