package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

// Null values are skipped; only a present banner type is handed to the controller.
internal suspend fun Flow<ShoppingLiveViewerRollingBannerType?>.collectBannerSelect(
    controller: ShoppingLiveViewerRollingBannerViewController
) = collectLatest { type ->
    if (type != null) {
        // Any newer value, even null, cancels this call if it is still suspended.
        controller.onBannerSelected(type)
    }
}
