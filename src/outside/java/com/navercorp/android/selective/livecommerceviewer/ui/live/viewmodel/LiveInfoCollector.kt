/*
 * Casts each emitted value to live info and, when the view model's current live info shows no
 * banner, applies it and sets the live flag.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue

internal class LiveInfoCollector(
    private val viewModel: ShoppingLiveViewerLiveProductViewModel
) : suspend (Any?) -> Unit {
    /**
     * 라이브 정보 변경 시 상품을 재노출합니다.
     */
    override suspend fun invoke(value: Any?) {
        // Any other type throws ClassCastException.
        val newLiveInfo: ShoppingLiveViewerLiveInfoResult =
            value as ShoppingLiveViewerLiveInfoResult
        val currentLiveInfo: ShoppingLiveViewerLiveInfoResult? =
            viewModel.liveInfoState().value

        // Null current info counts as no banner.
        val hasBanner: Boolean = currentLiveInfo?.hasBanner().isTrue()
        if (!hasBanner) {
            if (viewModel.canExposeIntroducingProducts.isTrue()) {
                // If introducing products are allowed and already exposed, the new info is not
                // applied, but the flag is still set.
                if (!viewModel.isIntroducingProductsExposed()) {
                    viewModel.applyLiveInfo(newLiveInfo)
                }
            } else {
                viewModel.applyLiveInfo(newLiveInfo)
            }

            viewModel.setLiveFlag(true)
        }
    }
}
