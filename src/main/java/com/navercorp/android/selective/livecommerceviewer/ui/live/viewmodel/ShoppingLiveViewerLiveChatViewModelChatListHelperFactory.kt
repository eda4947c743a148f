/*
 * Singleton factory that builds a new ShoppingLiveViewerChatListViewModelHelper on every invoke,
 * so callers never share one helper instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ui.common.chat.ShoppingLiveViewerChatListViewModelHelper

internal object ShoppingLiveViewerLiveChatViewModelChatListHelperFactory : () -> ShoppingLiveViewerChatListViewModelHelper {
    override fun invoke(): ShoppingLiveViewerChatListViewModelHelper = ShoppingLiveViewerChatListViewModelHelper()
}
