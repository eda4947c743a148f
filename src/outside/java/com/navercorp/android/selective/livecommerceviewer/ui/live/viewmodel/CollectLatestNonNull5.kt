/*
 * Passes each non-null flow value to the model's setPlayerState as a Boolean.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun <T> Flow<T>.collectLatestNonNull(model: ShoppingLiveViewerLiveViewModel) {
    this.filterNotNull()
        .collectLatest { isPlaying ->
            model.setPlayerState(isPlaying as Boolean)
        }
}
