/*
 * A singleton no-argument function object whose every invocation returns a newly constructed chat
 * list view model helper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ui.common.chat.ShoppingLiveViewerChatListViewModelHelper

internal object LambdaForInitializingOfChatListViewModelHelper : () -> ShoppingLiveViewerChatListViewModelHelper {

    override operator fun invoke(): ShoppingLiveViewerChatListViewModelHelper {
        // No instance is kept, so repeated calls yield separate helpers.
        return ShoppingLiveViewerChatListViewModelHelper()
    }
}
