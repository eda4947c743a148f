package com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat

/**
 * A chat row of the live chat list: its id tells the adapter's diff whether two rows hold the same chat.
 */
interface IShoppingLiveViewerChatItem {
    val id: Long
}
