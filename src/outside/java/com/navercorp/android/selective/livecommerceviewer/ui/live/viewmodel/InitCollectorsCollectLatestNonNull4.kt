/*
 * Forwards each non-null tooltip Boolean from the flow to the chat-start routine.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal suspend fun initCollectorsCollectLatestNonNull4(
    tooltipLiveChatEventFlow: Flow<Boolean?>,
    scope: CoroutineScope,
    model: ShoppingLiveViewerLiveChatViewModel,
) {
    tooltipLiveChatEventFlow.filterNotNull().collectLatest { viewerInfoTooltipUseNoticeChatEvent ->
        scope.launch {
            initCollectorsStartChat(model, viewerInfoTooltipUseNoticeChatEvent)
        }
    }
}
