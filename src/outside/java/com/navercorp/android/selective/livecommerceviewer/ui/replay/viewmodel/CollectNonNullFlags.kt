/*
 * Collects a flow of nullable values, drops the nulls, casts each remaining value to Boolean and
 * passes it to onNonNullFlag.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * 수신된 값에 대해 null 값이 아닌 경우에만 처리한다.
 */
internal suspend inline fun ShoppingLiveViewerReplayChatViewModel.collectNonNullFlags(flow: Flow<Any?>) {
    // collectLatest cancels an unfinished handler when a newer value arrives; every non-null value
    // must be a Boolean or the cast fails.
    flow.filterNotNull()
        .collectLatest { flag: Any ->
            onNonNullFlag(flag as Boolean)
        }
}
