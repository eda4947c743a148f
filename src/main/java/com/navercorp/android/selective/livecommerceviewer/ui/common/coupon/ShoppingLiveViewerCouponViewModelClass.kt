package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import androidx.lifecycle.ViewModel
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipCouponViewModel

/**
 * The coupon view model class of each viewer type, for looking the shared instance up in the viewer
 * fragment's ViewModelProvider.
 */
internal fun ShoppingLiveViewerType.toCouponViewModelClass(): Class<out ViewModel> =
    when (this) {
        ShoppingLiveViewerType.LIVE -> ShoppingLiveViewerLiveCouponViewModel::class.java
        ShoppingLiveViewerType.REPLAY -> ShoppingLiveViewerReplayCouponViewModel::class.java
        ShoppingLiveViewerType.SHORT_CLIP -> ShoppingLiveViewerShortClipCouponViewModel::class.java
    }
