/*
 * Skips nulls in a flow and passes each remaining value, with the controller, to
 * collectLatestNonNull5Action.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * A newer value cancels any action still running for the previous one.
 */
private suspend fun <T : Any> Flow<T?>.collectLatestNonNull5(
    controller: ShoppingLiveViewerPrismVideoViewController,
) = filterNotNull().collectLatest { value ->
    collectLatestNonNull5Action(value, controller)
}
