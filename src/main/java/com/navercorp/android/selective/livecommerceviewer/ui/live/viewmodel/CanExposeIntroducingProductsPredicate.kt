package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue

/**
 * 소개 상품 노출 가능 여부를 판단하는 프레디케이트
 */
internal object CanExposeIntroducingProductsPredicate : (ShoppingLiveViewerLiveInfoResult?) -> Boolean {
    /**
     * 라이브 정보로부터 소개 상품 노출 가능 여부를 판단합니다.
     */
    override fun invoke(
        liveInfoResult: ShoppingLiveViewerLiveInfoResult?,
    ): Boolean {
        val hasBanner: Boolean = liveInfoResult?.hasBanner().isTrue()
        val hasIntroducingProducts: Boolean = liveInfoResult?.hasIntroducingProducts().isTrue()

        // A banner suppresses introducing products, so this is true only when there is no banner
        // and introducing products are present.
        return !hasBanner && hasIntroducingProducts
    }
}
