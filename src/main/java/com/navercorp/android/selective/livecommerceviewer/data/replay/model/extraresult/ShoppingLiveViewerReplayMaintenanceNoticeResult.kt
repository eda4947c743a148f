/*
 * Carries a replay maintenance notice whose message may be null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult

data class ShoppingLiveViewerReplayMaintenanceNoticeResult (
    val message: String?,
)
