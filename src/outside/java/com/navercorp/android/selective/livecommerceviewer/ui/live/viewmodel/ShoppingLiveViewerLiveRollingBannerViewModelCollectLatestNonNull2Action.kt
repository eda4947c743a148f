package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

// On every emitted event, passes true to the view model.
internal class ShoppingLiveViewerLiveRollingBannerViewModelCollectLatestNonNull2Action constructor(
  private val `$this` : ShoppingLiveViewerLiveRollingBannerViewModel
) : suspend (Unit) -> Unit {
  /**
   * The Unit payload carries no data; only the arrival of an event matters.
   */
  public override suspend operator fun invoke(p0: Unit) {
    `$this`.updateFlag(true)
  }
}
