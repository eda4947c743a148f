/*
 * Turns a repository into a suspending one-argument function, so code that expects a lambda can
 * request a group live count by Long id.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerGroupLiveCountResult
import kotlinx.coroutines.flow.Flow

// Suspend function reference to ShoppingLiveViewerLiveRepository.requestGroupLiveCount.
internal class ShoppingLiveViewerLiveRollingBannerViewModelCallBackAtPollingTime1 constructor(
  private val `$this` : ShoppingLiveViewerLiveRepository
) : suspend (Long) -> Flow<ShoppingLiveViewerGroupLiveCountResult> {
  public suspend fun requestGroupLiveCount2(p0: Long): Flow<ShoppingLiveViewerGroupLiveCountResult> {
    return `$this`.requestGroupLiveCount(p0)
  }

  /**
   * invoke just forwards to requestGroupLiveCount2, so both entry points make the same repository
   * call with the same argument and return the same Flow.
   */
  public override suspend fun invoke(p0: Long): Flow<ShoppingLiveViewerGroupLiveCountResult> =
      requestGroupLiveCount2(p0)
}
