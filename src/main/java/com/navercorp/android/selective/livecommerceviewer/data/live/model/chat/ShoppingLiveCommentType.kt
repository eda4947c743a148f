/*
 * Groups the string constants that mark a comment as chatting or a question.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.chat

class ShoppingLiveCommentType {
    companion object {
        const val TYPE_COMMENT = "CHATTING"
        const val TYPE_QUESTION = "QUESTION"
    }
}
