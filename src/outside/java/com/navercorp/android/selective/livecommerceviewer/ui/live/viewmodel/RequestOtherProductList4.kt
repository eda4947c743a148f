package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

/**
 * [RequestOtherProductList4]
 *
 * [ShoppingLiveViewerLiveProductViewModel]의 로딩 뷰 노출 여부를 갱신하는 [Function1]
 */
internal class RequestOtherProductList4(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : (Boolean) -> Unit {
    /**
     * Mirrors RequestLiveProductList4; the flag reaches updateLoadingViewVisibility unchanged.
     */
    override fun invoke(isVisible: Boolean) {
        viewModel.updateLoadingViewVisibility(isVisible)
    }
}
