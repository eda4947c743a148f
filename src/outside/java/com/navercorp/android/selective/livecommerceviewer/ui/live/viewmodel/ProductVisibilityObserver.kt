/*
 * Runs the visibility update once: firstOrNull calls ProductVisibilityCollector on the first
 * non-null value, which returns true, so collection stops there.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull

internal class ProductVisibilityObserver(
    private val flow: Flow<Any?>,
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) {
    /**
     * 라이브 상태를 감지하고 상품 섹션 가시성을 업데이트합니다.
     */
    suspend fun observe() {
        flow.filterNotNull()
            .firstOrNull(ProductVisibilityCollector(viewModel))
    }
}
