/*
 * Passes each non-null playing state from the flow to the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Null values are skipped. A newer value cancels any still-running handling of the previous one.
 */
suspend fun Flow<Boolean?>.collectLatestNonNullPlayingState(
    model: ShoppingLiveViewerPlayerViewModel,
) = filterNotNull().collectLatest { value ->
    model.onPlayingStateUpdated(value)
}
