/*
 * A singleton function object that produces an empty chat result list whenever it is invoked.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatResult

internal object InitializeCandidateChatListShoppingLiveViewerReplayChatViewModel :
    () -> List<ShoppingLiveViewerLiveChatResult> {

    override fun invoke(): List<ShoppingLiveViewerLiveChatResult> {
        // Each call builds a new ArrayList, so two callers never share the same list.
        return ArrayList()
    }
}
