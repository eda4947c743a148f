/*
 * Copies each non-null mute flag from the flow onto the view model's isMuted and suspends until
 * the flow ends.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun collectLatestNonNullMuted(flow: Flow<Boolean?>, model: ShoppingLiveViewerPlayerViewModel) {
    // A null emission is skipped, so the previous mute state stays in place.
    flow.filterNotNull().collectLatest { model.isMuted = it }
}
