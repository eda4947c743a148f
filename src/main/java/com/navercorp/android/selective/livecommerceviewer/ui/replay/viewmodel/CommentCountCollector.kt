package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayCountResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the comment count of each replay count result, or 0 when it is missing.
 */
class CommentCountCollector<in T>(
  private val collector: FlowCollector<Long>,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Both a null result and a missing count emit 0, so downstream always gets a number.
    collector.emit((value as ShoppingLiveViewerReplayCountResult?)?.commentCount ?: 0L)
  }
}
