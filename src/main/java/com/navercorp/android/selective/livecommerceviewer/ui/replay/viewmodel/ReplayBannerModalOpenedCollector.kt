package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

// Marks the modal as opened on every event.
internal fun ShoppingLiveViewerReplayRollingBannerViewModel.modalOpenedCollector(): suspend (Unit) -> Unit =
    {
        isModalOpened = true
    }
