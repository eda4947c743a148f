/*
 * Calls the view model's onFlickingRight for each non-null value a flow emits.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun <T> Flow<T>.collectLatestNonNull(model: ShoppingLiveViewerLiveViewModel) {
    this.filterNotNull().collectLatest() {
        // The emitted value is ignored; only its arrival matters.
        model.onFlickingRight()
    }
}
