/*
 * Collects a nullable web data flow, drops its nulls and passes each remaining result to the view
 * model's web banner helper through the paired action. Because collectLatest is used, a newer
 * value cancels any handling of an older one still running.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class ShoppingLiveViewerLiveRollingBannerViewModelCollectLatestNonNull1 constructor(
  private val `$this_collectLatestNonNull` : Flow<ShoppingLiveViewerWebDataResult?>,
  `$this` : ShoppingLiveViewerLiveRollingBannerViewModel
) : suspend (CoroutineScope) -> Unit {
  private val `$tmp0` : Flow<ShoppingLiveViewerWebDataResult?> = this.`$this_collectLatestNonNull`

  /**
   * filterNotNull only builds a cold flow here, so nothing is collected until invoke runs.
   */
  private val `$tmp1` : Flow<ShoppingLiveViewerWebDataResult> = `$tmp0`.filterNotNull()

  private val `$tmp2` : ShoppingLiveViewerLiveRollingBannerViewModelCollectLatestNonNull1Action =
      ShoppingLiveViewerLiveRollingBannerViewModelCollectLatestNonNull1Action(`$this`)

  /**
   * The CoroutineScope argument is ignored; this call suspends until the source flow completes or
   * the calling coroutine is cancelled.
   */
  public override suspend operator fun invoke(p0: CoroutineScope): Unit = `$tmp1`.collectLatest(
      `$tmp2`)
}
