/*
 * Handles a socket promotion-winner update: when winning is impossible it shows a
 * zero-participants heads-up with the promotion name; otherwise it shows a not-winner heads-up
 * unless the user's id is in the chat winner list, and winners get nothing here.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionWinningStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveSessionIoPromotionWinnerDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveHeadsUpLayer

internal fun OnUpdateSocketPromotionWinner(
    promotionData: ShoppingLiveSessionIoPromotionWinnerDataResult,
    viewModel: ShoppingLiveViewerLiveHeadsUpViewModel,
    getViewerId: () -> Long,
    showHeadsUp: (ShoppingLiveHeadsUpLayer) -> Unit,
) {
    // UNABLE returns early, so the winner-list check below never runs for it.
    if (promotionData.winningStatus == ShoppingLivePromotionWinningStatus.UNABLE) {
        // The message joins the promotion name and the localized text with a single space.
        showHeadsUp(
            ShoppingLiveHeadsUpLayer.PromotionZeroParticipants(
                "${promotionData.name} ${
                    ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_promotion_zero_participants)
                }"
            )
        )
        return
    }
    val viewerUser: ShoppingLiveViewerUserResult? = viewModel.viewerDataStore.viewerUser.value
    val viewerUserId = viewerUser?.userId
    val chatWinnerIdNos = promotionData.chatWinnerIdNos
    // A missing winner list, or a null or blank user id, counts as not winning before the list is
    // ever searched.
    if (chatWinnerIdNos == null ||
        (viewerUserId == null || viewerUserId.isBlank()) ||
        !chatWinnerIdNos.contains(viewerUserId)
    ) {
        // A null promotion id becomes an empty string when the result URL is built.
        val url = ShoppingLiveViewerUrl.getPromotionResultUrl(
            getViewerId(),
            promotionData.id ?: ""
        )
        showHeadsUp(ShoppingLiveHeadsUpLayer.PromotionIsNotWinner(url))
    }
}
