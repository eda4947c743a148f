/*
 * Supplies a factory with no arguments that builds a new ShoppingLiveViewerLiveRepository on every
 * call, and a shared companion instance to pass wherever such a function is expected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveRepository

class LiveRepositoryInitializer : () -> ShoppingLiveViewerLiveRepository {

    override fun invoke(): ShoppingLiveViewerLiveRepository {
        return ShoppingLiveViewerLiveRepository()
    }

    companion object {
        val instance = LiveRepositoryInitializer()
    }

}
