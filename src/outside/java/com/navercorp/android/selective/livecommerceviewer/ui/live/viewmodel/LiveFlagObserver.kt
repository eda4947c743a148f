/*
 * Drops nulls from a flow and passes each value to a LiveFlagCollector; with collectLatest, a
 * newer value cancels a still-running call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class LiveFlagObserver(
    private val flow: Flow<Any?>,
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) {
    /**
     * 라이브 플래그 변경을 감지하고 상품을 재노출합니다.
     */
    suspend fun observe() {
        flow.filterNotNull()
            .collectLatest(LiveFlagCollector(viewModel))
    }
}
