/*
 * Each invoke constructs a new ShoppingLiveViewerCardLiveRepository with no arguments, so callers
 * never share a repository instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.live

import com.navercorp.android.selective.livecommerceviewer.data.card.ShoppingLiveViewerCardLiveRepository

internal object LiveRepositoryFactory : () -> ShoppingLiveViewerCardLiveRepository {
    override fun invoke(): ShoppingLiveViewerCardLiveRepository {
        return ShoppingLiveViewerCardLiveRepository()
    }
}
