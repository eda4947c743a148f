/*
 * Acts as a repository factory: each invoke() builds a fresh replay repository, and the shared
 * companion instance lets callers pass one provider around.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository

internal class ShoppingLiveViewerReplayRepositoryProvider :
    () -> ShoppingLiveViewerReplayRepository {
    override fun invoke(): ShoppingLiveViewerReplayRepository {
        return ShoppingLiveViewerReplayRepository()
    }

    companion object {
        val instance = ShoppingLiveViewerReplayRepositoryProvider()
    }
}
