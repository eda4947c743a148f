/*
 * Holds one page of replay comments. Every field is nullable, and hasNext, lastCommentNo and
 * lastCreatedAtMilli line up with the paging parameters of requestReplayChatList.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model

import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatResult

data class ShoppingLiveViewerReplayChatListResult(
    val hasNext: Boolean?,
    val lastCommentNo: Long?,
    val lastCreatedAtMilli: Long?,
    val comments: List<ShoppingLiveViewerLiveChatResult>?,
)
