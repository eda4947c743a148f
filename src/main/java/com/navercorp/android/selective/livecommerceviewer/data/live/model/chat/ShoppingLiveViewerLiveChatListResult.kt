/*
 * Holds a nullable list of live chat results plus a nullable next value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.chat

data class ShoppingLiveViewerLiveChatListResult(
    val list: List<ShoppingLiveViewerLiveChatResult>?,
    val next: Long?
)
