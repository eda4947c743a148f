package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

// Emits fresh rolling banner info whenever any of the given flows emits; their values are not used.
internal fun ShoppingLiveViewerReplayRollingBannerViewModel.rollingBannerInfoFlow(
    vararg flows: Flow<Any?>
): Flow<ShoppingLiveViewerRollingBannerInfo> =
    combine(*flows) {
        // Nothing is emitted until every flow has emitted at least once; after that, any emission
        // rebuilds the info.
        buildRollingBannerInfo()
    }
