/*
 * Maps each viewer type to the coupon ViewModel class that serves it. The when is exhaustive over
 * the three ShoppingLiveViewerType values with no else branch, so adding a type without a matching
 * class fails to compile.
 */
@file:JvmName("IShoppingLiveViewerCouponViewModelKt")

package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import androidx.lifecycle.ViewModel
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayCouponViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipCouponViewModel

/**
 * 쿠폰 뷰어 유형에 따라 일치하는 쿠폰 [ViewModel] 클래스를 반환합니다.
 */
internal fun ShoppingLiveViewerType.couponViewModelClass(): Class<out ViewModel> {
    return when (this) {
        ShoppingLiveViewerType.LIVE -> ShoppingLiveViewerLiveCouponViewModel::class.java
        ShoppingLiveViewerType.REPLAY -> ShoppingLiveViewerReplayCouponViewModel::class.java
        ShoppingLiveViewerType.SHORT_CLIP -> ShoppingLiveViewerShortClipCouponViewModel::class.java
    }
}
