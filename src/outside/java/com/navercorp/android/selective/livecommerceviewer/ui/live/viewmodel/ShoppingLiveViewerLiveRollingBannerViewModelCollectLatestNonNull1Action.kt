package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult

// Hands each non-null web data result to the view model's web banner helper.
internal class ShoppingLiveViewerLiveRollingBannerViewModelCollectLatestNonNull1Action constructor(
  private val `$this` : ShoppingLiveViewerLiveRollingBannerViewModel
) : suspend (ShoppingLiveViewerWebDataResult) -> Unit {
  /**
   * Runs under collectLatest, so it is cancelled if a newer result arrives while this call is
   * still suspended.
   */
  public override suspend operator fun
      invoke(p0: ShoppingLiveViewerWebDataResult) {
    `$this`.openBannerFromWebHelper.onWebDataResult(p0)
  }
}
