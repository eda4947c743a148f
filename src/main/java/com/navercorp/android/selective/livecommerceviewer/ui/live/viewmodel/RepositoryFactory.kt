/*
 * Singleton factory function that returns a new live repository on every call, so callers never
 * share an instance through it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository

internal object RepositoryFactory : () -> ShoppingLiveViewerLiveRepository {
    override fun invoke(): ShoppingLiveViewerLiveRepository {
        return ShoppingLiveViewerLiveRepository()
    }
}
