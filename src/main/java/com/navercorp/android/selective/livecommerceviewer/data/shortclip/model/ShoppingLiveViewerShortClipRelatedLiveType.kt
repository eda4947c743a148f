/*
 * Lists the related-live cases: a related live, the same product on air, or the same product
 * scheduled, which adds an optional start date and a link flag.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

import java.util.Date

sealed class ShoppingLiveViewerShortClipRelatedLiveType {
    /**
     * 연관 라이브
     */
    object RelatedLive : ShoppingLiveViewerShortClipRelatedLiveType()

    /**
     * 같은 상품 방송 중
     */
    object SameProductOnAir : ShoppingLiveViewerShortClipRelatedLiveType()

    /**
     * 같은 상품 방송 예정
     */
    class SameProductStandby(
        val expectedStartDate: Date?,
        val hasLinkUrl: Boolean
    ) : ShoppingLiveViewerShortClipRelatedLiveType()
}
