/*
 * Collects a flow of flags until cancelled, skipping nulls and passing each one as asPinned to the
 * controller's live status bias binding.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun collectLiveStatusBias(
    flow: Flow<Boolean?>,
    controller: ShoppingLiveViewerLiveViewController,
) {
    flow
        .filterNotNull()
        .collectLatest { asPinned ->
            controller.bindLiveStatusBias(asPinned)
        }
}
