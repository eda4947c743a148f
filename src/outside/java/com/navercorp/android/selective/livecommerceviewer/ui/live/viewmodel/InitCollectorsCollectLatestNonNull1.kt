/*
 * Passes each non-null age-limit product group from the flow to the chat view model. collectLatest
 * cancels an unfinished handler call when a newer group arrives.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun initCollectorsCollectLatestNonNull1(
    ageLimitProductGroupFlow: Flow<AgeLimitProductGroup?>,
    model: ShoppingLiveViewerLiveChatViewModel,
) {
    ageLimitProductGroupFlow.filterNotNull().collectLatest(model::onLiveProductGroupAgeLimit)
}
