/*
 * Calls handleReplayUnit on the full-type view for each non-null Unit the flow emits.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun collectReplayUnit(
    flow: Flow<Unit?>,
    view: ShoppingLiveViewerFullTypeView,
) {
    // Null emissions are skipped, and a newer emission cancels any handler still running.
    flow.filterNotNull().collectLatest {
        view.handleReplayUnit()
    }
}
