/*
 * Collects a flow of like visibility flags until cancelled, ignoring nulls and passing each flag
 * to the controller's like animation binding.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun collectLikeVisible(
    flow: Flow<Boolean?>,
    controller: ShoppingLiveViewerLiveViewController,
) {
    flow
        .filterNotNull()
        .collectLatest { visible ->
            controller.bindLikeLottieVisible(visible)
        }
}
