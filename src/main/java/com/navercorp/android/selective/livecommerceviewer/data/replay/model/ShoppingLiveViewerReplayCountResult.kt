/*
 * Holds a replay's viewer, like and comment totals, each nullable.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model

data class ShoppingLiveViewerReplayCountResult(
    val viewerCount: Long?,
    val likeCount: Long?,
    val commentCount: Long?,
)
