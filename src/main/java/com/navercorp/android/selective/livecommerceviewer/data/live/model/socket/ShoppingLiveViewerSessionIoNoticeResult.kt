/*
 * Holds a notice from the session socket and decides which heads-up layer, if any, is visible.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

data class ShoppingLiveViewerSessionIoNoticeResult(
    val message: String?,
    val id: Long?,
    val deleted: Boolean?,
    val noticeType: ShoppingLiveViewerLiveNoticeType?,
) {
    /**
     * deleted must be exactly false, so a null deleted hides the layer just as true does.
     */
    fun isHeadsUpLayerVisible(): Boolean =
        noticeType == ShoppingLiveViewerLiveNoticeType.LAYER && deleted == false

    fun isMaintenanceHeadsUpLayerVisible(): Boolean =
        noticeType == ShoppingLiveViewerLiveNoticeType.MAINTENANCE && deleted == false
}
