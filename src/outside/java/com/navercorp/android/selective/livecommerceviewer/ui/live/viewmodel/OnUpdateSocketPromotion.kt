/*
 * Reacts to a socket promotion update by showing a promotion-start heads-up only when the
 * promotion is in progress and the live is not known to be blind; every other case does nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveHeadsUpLayer

internal fun OnUpdateSocketPromotion(
    promotionData: ShoppingLivePromotionDataResult?,
    viewModel: ShoppingLiveViewerLiveHeadsUpViewModel,
    getViewerId: () -> Long,
    showHeadsUp: (ShoppingLiveHeadsUpLayer) -> Unit,
) {
    // A null promotionData makes the safe call yield null, which never equals PROGRESS, so nothing
    // is shown.
    if (promotionData?.status == ShoppingLivePromotionStatus.PROGRESS) {
        val liveStatus: ShoppingLiveStatus? = viewModel.viewerDataStore.liveStatus.value
        // 상태를 아직 모르거나 블라인드가 아닐 때만 알림을 띄웁니다.
        if (liveStatus == null || !liveStatus.isBlind()) {
            // The viewer id is read from getViewerId only after both checks pass, so each shown
            // heads-up uses the id current at that moment.
            val url = ShoppingLiveViewerUrl.getPromotionUrl(
                getViewerId(),
                true
            )
            showHeadsUp(ShoppingLiveHeadsUpLayer.PromotionStart(url))
        }
    }
}
