/*
 * Drops nulls from a flow and feeds each value to a ModalPagerCloseCollector; with collectLatest,
 * a newer status cancels any still-running close call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class ModalPagerCloseObserver(
    private val flow: Flow<Any?>,
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) {
    /**
     * 라이브 상태를 감지하고 모달 페이저를 닫습니다.
     */
    suspend fun observe() {
        flow.filterNotNull()
            .collectLatest(ModalPagerCloseCollector(viewModel))
    }
}
