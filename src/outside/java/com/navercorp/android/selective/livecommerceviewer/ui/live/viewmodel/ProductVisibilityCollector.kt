/*
 * Casts a value to ShoppingLiveStatus and sends its product visibility, keyed by the view model's
 * live id, to the product refresher.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus

internal class ProductVisibilityCollector(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : suspend (Any?) -> Boolean {
    /**
     * 라이브 상태에 따라 상품 섹션 가시성을 업데이트합니다.
     */
    override suspend fun invoke(value: Any?): Boolean {
        val status: ShoppingLiveStatus = value as ShoppingLiveStatus
        viewModel.productRefresher().updateVisibility(
            viewModel.liveId,
            status.isProductVisible()
        )
        // Always true, so the first value passed in ends a firstOrNull search.
        return true
    }
}
