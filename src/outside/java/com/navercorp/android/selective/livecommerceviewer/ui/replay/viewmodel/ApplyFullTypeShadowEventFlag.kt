/*
 * Forwards a received flag unchanged to the view model's shadow event producer, suspending for as
 * long as that emit does.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

/**
 * 수신된 값을 fullTypeShadowEventProducer로 보낸다.
 */
internal suspend fun ShoppingLiveViewerReplayChatViewModel.applyFullTypeShadowEventFlag(flag: Boolean) {
    fullTypeShadowEventProducer.emitShadowEvent(flag)
}
