/*
 * Waits for the first non-null live status in the flow and uses it once, through
 * AutoShowVisibilityUpdater, to update auto-show visibility.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull

internal class ShoppingLiveStatusCollector(
    private val flow: Flow<ShoppingLiveStatus?>,
    private val viewModel: ShoppingLiveViewerReplayProductViewModel,
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Collection ends at the first non-null status because the predicate always returns true;
        // if the flow completes without one, the visibility is never updated.
        flow
            .filterNotNull()
            .firstOrNull(AutoShowVisibilityUpdater(viewModel))
    }
}
