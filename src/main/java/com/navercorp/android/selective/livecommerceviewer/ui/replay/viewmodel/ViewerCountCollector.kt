/*
 * Feeds viewer counts from a replay count flow into the view model, suspending while the flow
 * keeps emitting.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayCountResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * 시청자 수 데이터를 수집하고 업데이트
 *
 * @param flowCount 시청자 수 데이터를 제공하는 Flow
 */
private suspend fun collectViewerCount(flowCount: Flow<ShoppingLiveViewerReplayCountResult?>, model: ShoppingLiveViewerReplayViewModel) {
    // Null emissions are dropped, and collectLatest cancels an unfinished update when a newer
    // count arrives; a count whose viewerCount is null triggers no update.
    flowCount.filterNotNull().collectLatest { liveCount ->
        liveCount.viewerCount?.let { model.updateViewerCount(it.toLong()) }
    }
}
