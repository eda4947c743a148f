/*
 * Holds a nullable list of reply results, with no paging value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model

data class ShoppingLiveViewerReplyListResult(
    val list: List<ShoppingLiveViewerReplyResult>?,
)
