/*
 * Describes a chat or question to post, and can put the SDK-configured nickname into it when the
 * viewer is external.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.chat

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager

data class ShoppingLiveViewerChatCreate(
    val contents: String,
    val commentType: String,
    val nickname: String? = null
) {
    fun getDisplayNickNameIfLiveSolution(): ShoppingLiveViewerChatCreate {
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            // Returns a new copy, so the receiver keeps its old nickname; callers must use the
            // returned value.
            return this.copy(nickname = ShoppingLiveViewerSdkConfigsManager.getUserResultValidNickName())
        }
        return this
    }

    companion object {
        /**
         * Same strings as the constants in ShoppingLiveCommentType.
         */
        const val TYPE_CHAT = "CHATTING"
        const val TYPE_QUESTION = "QUESTION"
    }
}
