/*
 * Flips isRealTimeVisible on the model's isPlayerVisible2 for each non-null flow value, but only
 * while isVisible() returns false.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun <T> Flow<T>.collectLatestNonNull(model: ShoppingLiveViewerLiveViewModel) {
    this.filterNotNull().collectLatest(){
        if (!model.isPlayerVisible2.isVisible()) {
            // Each qualifying emission negates the flag, so its values alternate.
            model.isPlayerVisible2.isRealTimeVisible = !model.isPlayerVisible2.isRealTimeVisible
        }
    }
}
