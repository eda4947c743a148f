package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

// Collects the latest non-null modal opened event.
internal fun ShoppingLiveViewerReplayRollingBannerViewModel.collectLatestModalOpened(
    flow: Flow<Unit?>
): suspend CoroutineScope.() -> Unit = {
    flow.filterNotNull().collectLatest(modalOpenedCollector())
}
