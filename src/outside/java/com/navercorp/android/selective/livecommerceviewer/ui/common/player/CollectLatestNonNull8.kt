/*
 * Treats each non-null Unit emission from a flow as a signal to reset the controller's prismPlayer
 * playback; nulls are skipped.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun Flow<Unit?>.collectLatestNonNull8(
    controller: ShoppingLiveViewerPrismVideoViewController,
) = filterNotNull().collectLatest {
    controller.prismPlayer.resetPlayback()
}
