/*
 * Factory function object whose every call builds a new repository; the companion holds one shared
 * factory, while each invoke still returns a fresh instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository

internal class ShoppingLiveViewerLiveRepositoryFactory : () -> ShoppingLiveViewerLiveRepository {
    override fun invoke(): ShoppingLiveViewerLiveRepository {
        return ShoppingLiveViewerLiveRepository()
    }

    companion object {
        val instance = ShoppingLiveViewerLiveRepositoryFactory()
    }
}
