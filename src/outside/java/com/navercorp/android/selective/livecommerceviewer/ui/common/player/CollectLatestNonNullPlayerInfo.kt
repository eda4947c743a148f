/*
 * Forwards each non-null player info from the flow to the view model's non-null update handler.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Nulls are dropped before collection. Collection suspends until the flow ends, and a newer value
 * cancels handling of the previous one.
 */
suspend fun Flow<ShoppingLivePlayerInfo?>.collectLatestNonNullPlayerInfo(
    model: ShoppingLiveViewerPlayerViewModel,
) = filterNotNull().collectLatest { playerInfo ->
    model.onNonNullPlayerInfoUpdated(playerInfo)
}
