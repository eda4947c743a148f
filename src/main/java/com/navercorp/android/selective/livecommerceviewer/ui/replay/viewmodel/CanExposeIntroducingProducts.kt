package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue

/**
 * 라이브 정보를 기반으로 소개 상품을 노출할 수 있는지 판단하는 정책입니다.
 */
internal val canExposeIntroducingProductsPolicy: (ShoppingLiveViewerLiveInfoResult?) -> Boolean = {
    val isBannerAvailable = it?.hasBanner().isTrue()
    val isIntroducingProductsAvailable = it?.hasIntroducingProducts().isTrue()
    !isBannerAvailable && isIntroducingProductsAvailable
}
