/*
 * Passes the enabled flag to fullTypeShadowEventProducer, suspending until its update call
 * returns.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

internal suspend fun ShoppingLiveViewerLiveChatViewModel.updateFullTypeShadowEvent(isEnabled: Boolean) {
    fullTypeShadowEventProducer.updateFullTypeShadow(isEnabled)
}
