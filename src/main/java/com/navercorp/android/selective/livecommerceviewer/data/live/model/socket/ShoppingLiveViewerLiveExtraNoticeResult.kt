/*
 * Holds an extra notice from the live socket and tells whether it was consumed before polling
 * started.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil

data class ShoppingLiveViewerLiveExtraNoticeResult(
    val id: Long?,
    val message: String?,
    val consumedAt: String?,
) {
    /**
     * Parses consumedAt and checks whether its time is strictly earlier than pollingStartTime; a
     * null consumedAt, or a time equal to pollingStartTime, gives false.
     */
    fun isPastNoticeOnPollingMode(pollingStartTime: Long): Boolean =
        consumedAt?.let {
            ShoppingLiveViewerDateUtil.parseDate(it).time < pollingStartTime
        } ?: false
}
