/*
 * Reacts to any non-null flag by refreshing the chat state; the flag's value is not read.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

internal inline fun ShoppingLiveViewerReplayChatViewModel.onNonNullFlag(flag: Boolean) {
    refreshChatState()
}
