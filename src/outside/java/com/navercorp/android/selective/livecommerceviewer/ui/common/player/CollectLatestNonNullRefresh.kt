/*
 * Turns each non-null Unit emission into a refreshPlayer call on the view model and suspends until
 * the flow completes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun collectLatestNonNullRefresh(flow: Flow<Unit?>, model: ShoppingLiveViewerPlayerViewModel) {
    // The emitted value carries no data, so only its arrival matters. A new signal cancels the
    // block for the previous one if that block is still running.
    flow.filterNotNull().collectLatest { model.refreshPlayer() }
}
