/*
 * Supplies a new ShoppingLiveViewerShortClipRepository each time it is invoked, as a no-argument
 * function object rather than one shared instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.recommendpopup

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository

internal object ShortClipRepositoryFactory : () -> ShoppingLiveViewerShortClipRepository {

    override fun invoke(): ShoppingLiveViewerShortClipRepository {
        return ShoppingLiveViewerShortClipRepository()
    }
}
