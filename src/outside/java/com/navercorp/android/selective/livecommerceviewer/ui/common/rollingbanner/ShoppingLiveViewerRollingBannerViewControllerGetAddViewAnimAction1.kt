/*
 * Stateless function object that takes a view and an end callback and passes both straight to
 * animateIconPulseOut.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import android.view.View

internal object ShoppingLiveViewerRollingBannerViewControllerGetAddViewAnimAction1 :
    (View, () -> Unit) -> Unit {
    override fun invoke(view: View, onAnimationEnd: () -> Unit) {
        animateIconPulseOut(targetView = view, onAnimationEnd = onAnimationEnd)
    }
}
