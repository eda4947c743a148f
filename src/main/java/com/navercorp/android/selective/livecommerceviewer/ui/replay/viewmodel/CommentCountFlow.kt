/*
 * Turns a flow of nullable replay count results into a flow of comment counts. Each value is
 * passed through CommentCountCollector, so a null result becomes 0.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayCountResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommentCountFlow(
  private val flow: Flow<ShoppingLiveViewerReplayCountResult?>,
) : Flow<Long> {
  override suspend fun collect(collector: FlowCollector<Long>) {
    flow.collect(CommentCountCollector(collector))
  }
}
