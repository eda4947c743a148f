package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

/**
 * [RequestLiveProductList4]
 *
 * [ShoppingLiveViewerLiveProductViewModel]의 로딩 뷰 노출 여부를 갱신하는 [Function1]
 */
internal class RequestLiveProductList4(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : (Boolean) -> Unit {
    /**
     * The flag is forwarded as given; repeated values are not filtered out here.
     */
    override fun invoke(isVisible: Boolean) {
        viewModel.updateLoadingViewVisibility(isVisible)
    }
}
