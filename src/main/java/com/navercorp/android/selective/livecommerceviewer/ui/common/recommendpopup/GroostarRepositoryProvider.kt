package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.common.api.groostar.ShoppingLiveViewerGroostarRepository

// Supplies a new repository instance on each call.
object GroostarRepositoryProvider : () -> ShoppingLiveViewerGroostarRepository {
    /**
     * No caching: each invoke constructs a separate repository, so two callers get distinct
     * instances.
     */
    override fun invoke() = ShoppingLiveViewerGroostarRepository()
}
