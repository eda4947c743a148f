/*
 * Writes each non-null playback position from the flow into the view model and suspends until the
 * flow completes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

@Suppress("NOTHING_TO_INLINE")
private suspend inline fun collectLatestNonNullPosition(flow: Flow<Number?>, model: ShoppingLiveViewerPlayerViewModel) {
    // Any Number subtype is accepted and converted with toLong, so a Double of 1500.9 becomes
    // 1500. Null emissions keep the last position.
    flow.filterNotNull().collectLatest { model.playbackPosition = it.toLong() }
}
