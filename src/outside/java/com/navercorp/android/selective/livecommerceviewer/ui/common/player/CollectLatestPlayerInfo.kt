/*
 * Forwards every player info, null included, to the view model's general update handler.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Because nothing is filtered, onPlayerInfoUpdated must handle null. A newer value cancels
 * handling of the previous one.
 */
suspend fun Flow<ShoppingLivePlayerInfo?>.collectLatestPlayerInfo(
    model: ShoppingLiveViewerPlayerViewModel,
) = collectLatest { playerInfo ->
    model.onPlayerInfoUpdated(playerInfo)
}
