/*
 * Collects a nullable Boolean flow, skipping nulls, and runs a ProductListRefresher against the
 * view model for each remaining value.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class ProductListRefreshCollector(
    private val flow: Flow<Boolean?>,
    private val viewModel: ShoppingLiveViewerReplayProductViewModel,
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // If a new value arrives while a refresh is suspended, collectLatest cancels that refresh
        // and starts a new one.
        flow
            .filterNotNull()
            .collectLatest(ProductListRefresher(viewModel))
    }
}
