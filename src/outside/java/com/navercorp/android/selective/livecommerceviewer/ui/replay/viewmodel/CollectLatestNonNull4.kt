/*
 * Collects the flow with nulls dropped and runs a new CollectLatestNonNull4Action per value;
 * collectLatest cancels a still-running action when a newer value arrives.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class CollectLatestNonNull4(
    private val flow: Flow<Any?>,
    private val model: ShoppingLiveViewerReplayViewModel,
) {
    suspend fun collect() {
        flow.filterNotNull().collectLatest {
            CollectLatestNonNull4Action(model).invoke(it)
        }
    }
}
