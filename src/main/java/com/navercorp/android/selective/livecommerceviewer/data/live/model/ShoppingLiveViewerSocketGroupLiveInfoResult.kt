/*
 * Holds a single nullable next broadcast id for a group live.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model

data class ShoppingLiveViewerSocketGroupLiveInfoResult(
    val nextBroadcastId: Long?
)
