package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus

/**
 * 워터마크 표시 여부를 판단하는 Resolver.
 *
 * 설정값과 현재 쇼트클립 상태, 종료 및 연관 라이브 공개 여부를 종합해 표시를 결정한다.
 */
class WatermarkVisibilityResolver {

    /**
     * Visible only when the SDK config, the clip status, the ended flag and the related-live flag
     * all agree; a null status hides it.
     */
    suspend operator fun invoke(
        result: ShoppingLiveInitConfigurationResult?,
        status: ShoppingLiveViewerShortClipStatus?,
        isLiveEnded: Boolean,
        isRelatedLiveShown: Boolean,
    ): Boolean = ShoppingLiveViewerSdkUiConfigsManager.isSolutionWatermarkShow &&
            status?.isWatermarkVisible == true &&
            !isLiveEnded &&
            !isRelatedLiveShown
}
