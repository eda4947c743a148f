/*
 * Collects a flow and calls onFlickingRight on the view model for every non-null value.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun <T> Flow<T>.collectLatestNonNull(model: ShoppingLiveViewerLiveViewModel) {
    this.filterNotNull().collectLatest {
        // The value itself is not read.
        model.onFlickingRight()
    }
}
