/*
 * Collector for live status values that starts the agreement acceptance request when the status
 * matches this viewer's promotion.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus

internal class PromotionStatusCollector(
    private val model: ShoppingLiveViewerLivePromotionViewModel
) : suspend (ShoppingLiveStatus) -> Unit {

    override suspend fun invoke(
        value: ShoppingLiveStatus
    ) {
        // The match is decided by `isRequestPromotion` against the promotion id from the viewer
        // request info; statuses that do not match are ignored.
        if (value.isRequestPromotion(model.viewerRequestInfo.promotionId)) {
            model.requestAgreementIsAccepted(model.getLiveInfo().viewerId)
        }
    }
}
