package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult

// Hands every web data result to the rolling banner's web helper.
internal fun ShoppingLiveViewerReplayRollingBannerViewModel.webDataResultCollector(): suspend (ShoppingLiveViewerWebDataResult) -> Unit =
    { webDataResult ->
        rollingBannerWebHelper.onWebDataResult(webDataResult)
    }
