/*
 * Rolls the chat down on a signal; newValue is ignored, so true and false act alike.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal suspend fun ShoppingLiveViewerLiveChatViewModel.onRollDownSignal(newValue: Boolean) {
    rollDownChat()
}
