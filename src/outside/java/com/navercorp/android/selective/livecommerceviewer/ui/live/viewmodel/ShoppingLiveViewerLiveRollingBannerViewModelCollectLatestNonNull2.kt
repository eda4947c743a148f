/*
 * Collects a nullable Unit event flow, skips its nulls and, through the paired action, calls
 * updateFlag(true) on the view model for each remaining event.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class ShoppingLiveViewerLiveRollingBannerViewModelCollectLatestNonNull2 constructor(
  private val `$this_collectLatestNonNull` : Flow<Unit?>,
  `$this` : ShoppingLiveViewerLiveRollingBannerViewModel
) : suspend (CoroutineScope) -> Unit {
  private val `$tmp0` : Flow<Unit?> = this.`$this_collectLatestNonNull`

  private val `$tmp1` : Flow<Unit> = `$tmp0`.filterNotNull()

  private val `$tmp2` : ShoppingLiveViewerLiveRollingBannerViewModelCollectLatestNonNull2Action =
      ShoppingLiveViewerLiveRollingBannerViewModelCollectLatestNonNull2Action(`$this`)

  /**
   * collectLatest cancels an action still in progress when the next event arrives; the scope
   * parameter goes unused.
   */
  public override suspend operator fun invoke(p0: CoroutineScope): Unit = `$tmp1`.collectLatest(
      `$tmp2`)
}
