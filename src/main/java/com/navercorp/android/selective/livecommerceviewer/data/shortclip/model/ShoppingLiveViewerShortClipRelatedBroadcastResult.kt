/*
 * Holds a related broadcast's nullable status, link URL and expected start date.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue

data class ShoppingLiveViewerShortClipRelatedBroadcastResult(
    val status: ShoppingLiveStatus?,
    val linkUrl: String?,
    val expectedStartDate: String?
) {

    /**
     * Both flags are computed from status on each read, so a copy with a new status gives new flag
     * values.
     */
    val isOnAir: Boolean
        get() = status?.isSameProductLiveOnAir().isTrue()
    val isStandby: Boolean
        get() = status?.isSameProductLiveStandby().isTrue()

}
