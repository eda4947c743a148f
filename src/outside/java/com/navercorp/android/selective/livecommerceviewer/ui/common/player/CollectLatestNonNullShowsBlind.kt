/*
 * Passes each non-null blind-visibility flag from the flow to the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Null values are filtered out. The collector suspends the caller until the flow completes.
 */
suspend fun Flow<Boolean?>.collectLatestNonNullShowsBlind(
    model: ShoppingLiveViewerPlayerViewModel,
) = filterNotNull().collectLatest { value ->
    model.onShowsBlindUpdated(value)
}
