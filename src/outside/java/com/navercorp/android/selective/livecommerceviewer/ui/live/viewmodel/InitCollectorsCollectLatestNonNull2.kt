/*
 * Each non-null emission triggers the view model's seamless-login success handling. The emitted
 * value itself is ignored, and null emissions are skipped.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun initCollectorsCollectLatestNonNull2(
    ageLimitModalTypeFlow: Flow<Unit?>,
    model: ShoppingLiveViewerLiveChatViewModel,
) {
    ageLimitModalTypeFlow.filterNotNull().collectLatest { model.onSeamlessLoginSuccessResult() }
}
