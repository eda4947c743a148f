/*
 * Collects a flow of nullable live info results, dropping nulls and passing each remaining result
 * to a LiveInfoUpdater bound to the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class LiveInfoCollector(
    private val flow: Flow<ShoppingLiveViewerLiveInfoResult?>,
    private val viewModel: ShoppingLiveViewerReplayProductViewModel,
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an update still suspended when a newer result arrives, so only the
        // latest live info is sure to finish; this call suspends until the flow completes.
        flow
            .filterNotNull()
            .collectLatest(LiveInfoUpdater(viewModel))
    }
}
