/*
 * Supplies the short clip repository as a function object; each invoke call builds a new
 * repository instead of reusing one.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository

internal object ShoppingLiveViewerShortClipRepositoryProvider : () -> ShoppingLiveViewerShortClipRepository {

    override fun invoke(): ShoppingLiveViewerShortClipRepository {
        return ShoppingLiveViewerShortClipRepository()
    }

}
