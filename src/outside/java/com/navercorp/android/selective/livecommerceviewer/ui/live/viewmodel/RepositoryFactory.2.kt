/*
 * Builds a new ShoppingLiveViewerLiveRepository on each call, usable wherever a no-argument
 * repository supplier is expected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository

internal object RepositoryFactory : () -> ShoppingLiveViewerLiveRepository {
    override operator fun invoke(): ShoppingLiveViewerLiveRepository {
        return ShoppingLiveViewerLiveRepository()
    }
}
