/*
 * Runs the view model's seamless-login success handler for each non-null signal. collectLatest
 * cancels a still-running earlier handler call when a new signal arrives.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun initCollectorsCollectLatestNonNull3(
    seamlessLoginSucceededFlow: Flow<Unit?>,
    model: ShoppingLiveViewerLiveChatViewModel,
) {
    seamlessLoginSucceededFlow.filterNotNull().collectLatest { model.onSeamlessLoginSuccessResult() }
}
