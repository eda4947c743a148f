/*
 * Maps a viewer type to the promotion view model class that a ViewModelProvider should create for
 * it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.promotion

import androidx.lifecycle.ViewModel
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLivePromotionViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayPromotionViewModel

internal fun ShoppingLiveViewerType.toViewModelClass(): Class<out ViewModel> = when (this) {
    // Only REPLAY selects the replay view model; every other viewer type falls through to the live
    // one.
    ShoppingLiveViewerType.REPLAY -> ShoppingLiveViewerReplayPromotionViewModel::class.java
    else -> ShoppingLiveViewerLivePromotionViewModel::class.java
}
