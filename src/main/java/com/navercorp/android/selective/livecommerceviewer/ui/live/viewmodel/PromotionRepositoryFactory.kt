/*
 * Supplies a new ShoppingLiveViewerLiveRepository on each call, as a function object of type () ->
 * repository.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository

private object PromotionRepositoryFactory : () -> ShoppingLiveViewerLiveRepository {
    override fun invoke(): ShoppingLiveViewerLiveRepository {
        return ShoppingLiveViewerLiveRepository()
    }
}
