/*
 * Collects non-null resolution strings and applies each to the viewer. A newer value cancels an
 * apply that is still suspended.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun collectVideoResolutions(
    flow: Flow<String?>,
    view: ShoppingLiveViewerFullTypeView
) {
    flow
        .filterNotNull()
        .collectLatest { resolution -> applyVideoResolution(resolution, view) }
}
