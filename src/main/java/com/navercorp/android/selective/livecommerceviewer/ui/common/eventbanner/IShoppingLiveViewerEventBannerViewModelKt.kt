/*
 * Extension that picks the event-banner ViewModel class for a viewer type; the JvmName annotation
 * fixes the name of the Java class that holds it.
 */
@file:JvmName("IShoppingLiveViewerEventBannerViewModelKt")

package com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner

import androidx.lifecycle.ViewModel
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveEventBannerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipEventBannerViewModel

/**
 * ShoppingLiveViewerType 에 해당하는 클래스를 반환한다.
 */
fun ShoppingLiveViewerType.toViewModelClass(): Class<out ViewModel>? {
    // As an expression over the enum with no else branch, this when must name every constant, so
    // adding a viewer type forces a choice here.
    return when (this) {
        ShoppingLiveViewerType.LIVE -> ShoppingLiveViewerLiveEventBannerViewModel::class.java
        // Replay gets null, meaning no banner ViewModel, so callers must handle a null return.
        ShoppingLiveViewerType.REPLAY -> null
        ShoppingLiveViewerType.SHORT_CLIP -> ShoppingLiveViewerShortClipEventBannerViewModel::class.java
    }
}
