package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedLiveType

/**
 * 종료 상태와 연관 라이브 버튼 설정만으로 연관 라이브 정보를 도출하는 Resolver.
 */
class RelatedLiveInfoResolver {

    /**
     * Yields RelatedLive only for a live that has not ended with the button shown; otherwise null.
     */
    suspend operator fun invoke(
        isLiveEnded: Boolean,
        isRelatedLiveShown: Boolean,
    ): ShoppingLiveViewerShortClipRelatedLiveType.RelatedLive? = if (!isLiveEnded && isRelatedLiveShown) {
        ShoppingLiveViewerShortClipRelatedLiveType.RelatedLive
    } else {
        null
    }
}
