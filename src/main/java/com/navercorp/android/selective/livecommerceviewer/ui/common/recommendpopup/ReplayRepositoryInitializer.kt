/*
 * Supplies a factory with no arguments that builds a new ShoppingLiveViewerReplayRepository on
 * every call, and a shared companion instance to pass wherever such a function is expected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository

class ReplayRepositoryInitializer : () -> ShoppingLiveViewerReplayRepository {

    override fun invoke(): ShoppingLiveViewerReplayRepository {
        return ShoppingLiveViewerReplayRepository()
    }

    companion object {
        val instance = ReplayRepositoryInitializer()
    }

}
