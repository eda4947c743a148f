/*
 * Stateless singleton function value that supplies repository instances, so code that needs a
 * repository can accept a factory instead of building one itself.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository

/**
 * [ShoppingLiveViewerLiveRepositoryFactory]
 *
 * [ShoppingLiveViewerLiveRepository]를 생성하는 [Function0]
 */
internal object ShoppingLiveViewerLiveRepositoryFactory : () -> ShoppingLiveViewerLiveRepository {
    /**
     * Each call constructs a new repository; no instance is cached or shared.
     */
    override fun invoke() = ShoppingLiveViewerLiveRepository()
}
