/*
 * Suspend callback that ignores the emitted value and, on each call, refreshes the view model's
 * live products, then exposes them.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal class LiveFlagCollector(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : suspend (Any?) -> Unit {
    /**
     * 라이브 플래그 변경 시 상품을 재노출합니다.
     */
    override suspend fun invoke(value: Any?) {
        viewModel.run {
            refreshLiveProducts()
            exposeProducts()
        }
    }
}
