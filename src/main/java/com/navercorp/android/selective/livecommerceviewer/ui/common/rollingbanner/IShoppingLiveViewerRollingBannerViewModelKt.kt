/*
 * Maps each viewer type to the rolling banner ViewModel class that serves it, and the JvmName
 * annotation sets the Java-facing class name of this file's top-level functions.
 */
@file:JvmName("IShoppingLiveViewerRollingBannerViewModelKt")

package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import androidx.lifecycle.ViewModel
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayRollingBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipRollingBannerViewModel

/**
 * The when lists every type and has no else branch, so a new ShoppingLiveViewerType value stops
 * this compiling until it is mapped to a class here.
 */
internal fun ShoppingLiveViewerType.toViewModelClass(): Class<out ViewModel> {
    return when (this) {
        ShoppingLiveViewerType.LIVE -> ShoppingLiveViewerLiveRollingBannerViewModel::class.java
        ShoppingLiveViewerType.REPLAY -> ShoppingLiveViewerReplayRollingBannerViewModel::class.java
        ShoppingLiveViewerType.SHORT_CLIP -> ShoppingLiveViewerShortClipRollingBannerViewModel::class.java
    }
}
