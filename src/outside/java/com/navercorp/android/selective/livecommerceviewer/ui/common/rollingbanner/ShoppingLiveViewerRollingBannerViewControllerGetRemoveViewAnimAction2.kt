package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import android.view.View

internal object ShoppingLiveViewerRollingBannerViewControllerGetRemoveViewAnimAction2 :
    (View, () -> Unit) -> Unit {
    // The end callback is not passed on; this animation has no completion action.
    override fun invoke(view: View, onAnimationEnd: () -> Unit) {
        // Callers waiting on onAnimationEnd are never notified through this variant.
        slideUpAndShrink(targetView = view)
    }
}
