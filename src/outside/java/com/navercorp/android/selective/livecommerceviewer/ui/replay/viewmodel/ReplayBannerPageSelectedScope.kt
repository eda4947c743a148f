package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import kotlinx.coroutines.CoroutineScope

// Scope used when a banner page gets selected, created on first use.
internal fun ShoppingLiveViewerReplayRollingBannerViewModel.pageSelectedScope(): Lazy<CoroutineScope> =
    lazy { createCoroutineScope() }
