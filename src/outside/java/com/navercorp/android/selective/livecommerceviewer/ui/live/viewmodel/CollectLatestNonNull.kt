/*
 * Drops nulls from a flow and hands each remaining value to a CollectLatestItem built for the view
 * model; collectLatest cancels an older value's handling when a newer one arrives.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun <T : Any> Flow<T?>.collectLatestNonNull(viewModel: ShoppingLiveViewerLivePromotionViewModel) =
    filterNotNull().collectLatest(CollectLatestItem(viewModel))
