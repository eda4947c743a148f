/*
 * Forwards each non-null resolution string from the flow to the player view model; a newer value
 * cancels any unfinished apply of the older one.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun collectVideoResolution(
    model: ShoppingLiveViewerPlayerViewModel,
    flow: Flow<String?>,
) {
    flow
        .filterNotNull()
        .collectLatest { width -> ShoppingLiveViewerPlayerViewModel.applyVideoResolution(model, width) }
}
