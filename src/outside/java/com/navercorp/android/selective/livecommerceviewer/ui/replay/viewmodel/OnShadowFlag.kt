/*
 * Starts a coroutine in the given scope that emits the flag to the shadow event producer,
 * returning without waiting for it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun ShoppingLiveViewerReplayChatViewModel.onShadowFlag(scope: CoroutineScope, flag: Boolean) {
    scope.launch { applyFullTypeShadowEventFlag(flag) }
}
