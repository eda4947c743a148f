/*
 * Creates a brand-new ShoppingLiveViewerLiveRepository on every invocation, so two calls never
 * hand back the same instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository

internal object ShoppingLiveViewerLiveRollingBannerViewModelRepository :
    Function0<ShoppingLiveViewerLiveRepository> {
  public override fun invoke(): ShoppingLiveViewerLiveRepository {
    return ShoppingLiveViewerLiveRepository()
  }
}
