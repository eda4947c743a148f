/*
 * A suspending task that must run inside a coroutine. If that coroutine is cancelled during the
 * delay, no chat item is added.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.pickRandomColor
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerNoticeChatItem

import kotlinx.coroutines.delay

/**
 * 5초 뒤에 시청 리워드 알림 메시지를 공지 채팅으로 추가한다.
 *
 * @param message 리워드 알림 메시지
 */
internal class ShoppingLiveViewerLiveChatViewModelWatchingRewardChatNotice(
    private val message: String,
    private val viewModel: ShoppingLiveViewerLiveChatViewModel
) {

    suspend operator fun invoke() {
        delay(5000L)
        // Returns without adding anything when there is no application context, because the notice
        // color is picked from it.
        val context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return
        val text = message.trim()
        // An empty or whitespace-only message adds nothing. Otherwise the trimmed text is what
        // gets shown.
        if (text.isEmpty()) {
            return
        }
        viewModel.chatItemManager.addChatItems(
            listOf(
                ShoppingLiveViewerNoticeChatItem(
                    message = text,
                    color = context.pickRandomColor()
                )
            ),
            isScroll = true
        )
    }
}
