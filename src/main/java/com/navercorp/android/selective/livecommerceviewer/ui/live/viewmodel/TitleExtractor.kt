/*
 * Maps a live-info result to its title, giving null when the result is null. The constructor is
 * private, so callers use the one shared instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult

internal class TitleExtractor private constructor() : (ShoppingLiveViewerLiveInfoResult?) -> String? {
    companion object {
        val instance = TitleExtractor()
    }

    override fun invoke(result: ShoppingLiveViewerLiveInfoResult?): String? {
        return result?.title
    }
}
