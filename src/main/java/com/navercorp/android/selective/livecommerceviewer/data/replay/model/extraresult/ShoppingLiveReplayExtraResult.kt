/*
 * Bundles extra data for a replay broadcast: product and replay highlight lists, a notice page,
 * products and an optional maintenance notice, all nullable.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult

import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayNoticeListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.product.ShoppingLiveViewerReplayProductResult

data class ShoppingLiveReplayExtraResult(
    val broadcastId: Long?,
    val productIndices: List<ShoppingLiveViewerReplayHighlightResult>?,
    val replayIndices: List<ShoppingLiveViewerReplayHighlightResult>?,
    val replayNotices: ShoppingLiveViewerReplayNoticeListResult?,
    val replayProducts: ShoppingLiveViewerReplayProductResult?,
    val maintenanceNotice: ShoppingLiveViewerReplayMaintenanceNoticeResult?,
) {
    /**
     * Only replayIndices counts; productIndices is ignored, and a null list gives false.
     */
    fun hasHighlight(): Boolean {
        return replayIndices?.isNotEmpty() ?: false
    }

    /**
     * True whenever the notice object is present, even if its message is null.
     */
    fun hasMaintenanceNotice(): Boolean {
        return maintenanceNotice != null
    }

    fun getMaintenanceNoticeMessage(): String? {
        return maintenanceNotice?.message
    }
}
