/*
 * Stateless function object that takes a view and an end callback and passes both straight to
 * animateBannerOut.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import android.view.View

internal object ShoppingLiveViewerRollingBannerViewControllerGetRemoveViewAnimAction1 :
    (View, () -> Unit) -> Unit {
    override fun invoke(view: View, onAnimationEnd: () -> Unit) {
        animateBannerOut(targetView = view, onAnimationEnd = onAnimationEnd)
    }
}
