/*
 * Holds one replay highlight entry and decides whether it offers a usable index time for a given
 * product key. Its analytics event depends on whether an image source type is present.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult

import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.nonNegativeOrNull

data class ShoppingLiveViewerReplayHighlightResult (
    val broadcastId: Long?,
    val exposed: Boolean?,
    val id: Long?,
    val indexTime: String?,
    val indexTimeSec: Long?,
    val message: String,
    val productKey: String,
    val thumbnailImage: String?,
    val updatedBy: String?,
    val imageSourceType: ShoppingLiveViewerHighlightImageSourceTypeResult?,
) {
    /**
     * True only when the keys match, the argument is non-null, exposed is exactly true and
     * indexTimeSec passes nonNegativeOrNull; a null exposed counts as false.
     */
    fun hasExposedIndexTimeSec(productKey: String?) = (this.productKey == productKey) && (productKey != null) && (exposed == true) && (indexTimeSec.nonNegativeOrNull()) != null

    fun sendAceEvent() {
        this.imageSourceType.sendAceEvent()
    }
}

// Without a source type the highlight was added manually.
fun ShoppingLiveViewerHighlightImageSourceTypeResult?.sendAceEvent() {
    // The receiver is nullable, so callers can pass imageSourceType directly without checking it
    // first.
    when (this) {
        null -> ShoppingLiveViewerAceClient.instance.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_INDEX_MANUAL)
        else -> ShoppingLiveViewerAceClient.instance.sendNclicksEvent(this.aceEvent)
    }
}
