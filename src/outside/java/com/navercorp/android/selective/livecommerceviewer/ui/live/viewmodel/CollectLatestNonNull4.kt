/*
 * Calls onFlickingRight on the view model whenever the flow emits a non-null value.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun <T> Flow<T>.collectLatestNonNull(model: ShoppingLiveViewerLiveViewModel) {
    this.filterNotNull().collectLatest() {
        // The emitted value is discarded.
        model.onFlickingRight()
    }
}
