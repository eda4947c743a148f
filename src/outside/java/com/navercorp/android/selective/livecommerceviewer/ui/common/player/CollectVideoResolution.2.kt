package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Collects video resolution data from a Flow of nullable Strings and sets the video resolution.
 *
 * @param flow The Flow of nullable Strings containing video resolution data.
 * @param controller The ShoppingLiveViewerPrismVideoViewController instance used to set the video resolution.
 */
suspend fun collectVideoResolution(
    flow: Flow<String?>,
    controller: ShoppingLiveViewerPrismVideoViewController
) {
    // Nulls are dropped, so a null never clears a resolution already set.
    flow.filterNotNull().collectLatest {
        // The string is forwarded unchanged, with no check of its format here.
        controller.getPlayerManager().setVideoResolution(resolution = it)
    }
}
