/*
 * Holds a reply-chat payload: the original comment's fields plus the reply's id and message.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.chat

data class ShoppingLiveReplyChatSocketResult(
    val commentNo: String? = null,
    val commentNickname: String? = null,
    val commentMessage: String? = null,
    val commentIdNo: String? = null,
    val replyId: Long? = null,
    val replyMessage: String? = null
) {
    /**
     * Built again on each read; a null part prints as "null", so nickname "a" with no message
     * gives "a null".
     */
    val replyChatBannerMessage: String get() = "$commentNickname $commentMessage"
}
