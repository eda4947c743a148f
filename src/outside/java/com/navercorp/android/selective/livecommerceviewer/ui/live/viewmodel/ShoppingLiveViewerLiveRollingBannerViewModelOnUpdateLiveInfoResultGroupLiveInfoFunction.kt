/*
 * Wraps a repository as a suspending two-argument function that passes both Long values to
 * requestGroupLiveInfo and returns the Flow it gives back.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerGroupLiveInfoResult
import kotlinx.coroutines.flow.Flow

// Suspend function reference to ShoppingLiveViewerLiveRepository.requestGroupLiveInfo.
internal class ShoppingLiveViewerLiveRollingBannerViewModelOnUpdateLiveInfoResultGroupLiveInfoFunction constructor(
  private val `$this` : ShoppingLiveViewerLiveRepository
) : suspend (Long, Long) -> Flow<ShoppingLiveViewerGroupLiveInfoResult> {
  public suspend fun requestGroupLiveInfo3(p0: Long, p1: Long)
      : Flow<ShoppingLiveViewerGroupLiveInfoResult> {
    return `$this`.requestGroupLiveInfo(p0, p1)
  }

  /**
   * invoke delegates to requestGroupLiveInfo3 with p0 then p1, keeping their positions, so the two
   * values must be supplied in the repository's expected order.
   */
  public override suspend fun invoke(p0: Long, p1: Long): Flow<ShoppingLiveViewerGroupLiveInfoResult> =
      requestGroupLiveInfo3(p0, p1)
}
