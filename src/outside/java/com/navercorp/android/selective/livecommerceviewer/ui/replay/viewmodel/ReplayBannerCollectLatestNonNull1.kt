package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

// Collects the latest non-null web data result.
internal fun ShoppingLiveViewerReplayRollingBannerViewModel.collectLatestWebDataResults(
    flow: Flow<ShoppingLiveViewerWebDataResult?>
): suspend CoroutineScope.() -> Unit = {
    flow.filterNotNull().collectLatest(webDataResultCollector())
}
