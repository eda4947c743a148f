package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository

// Replay repository, created on first use.
internal fun replayRepository(): Lazy<ShoppingLiveViewerReplayRepository> =
    lazy { ShoppingLiveViewerReplayRepository() }
