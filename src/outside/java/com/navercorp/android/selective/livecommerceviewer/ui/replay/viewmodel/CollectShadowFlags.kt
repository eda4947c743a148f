/*
 * Works like collectNonNullFlags but sends each non-null value, cast to Boolean, to onShadowFlag
 * along with the given scope.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend inline fun ShoppingLiveViewerReplayChatViewModel.collectShadowFlags(
    scope: CoroutineScope,
    flow: Flow<Any?>,
) {
    // onShadowFlag only launches a coroutine and returns, so the emits it starts run in the passed
    // scope and are not cancelled by collectLatest.
    flow.filterNotNull()
        .collectLatest { flag: Any ->
            onShadowFlag(scope, flag as Boolean)
        }
}
