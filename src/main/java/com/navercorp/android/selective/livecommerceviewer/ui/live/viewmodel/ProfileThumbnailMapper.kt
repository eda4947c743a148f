/*
 * Maps a live info result to its profile URL. It gives null when the result is null or its
 * profileUrl is null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult

internal object ProfileThumbnailMapper :
    (ShoppingLiveViewerLiveInfoResult?) -> String? {
    override fun invoke(result: ShoppingLiveViewerLiveInfoResult?): String? {
        return result?.profileUrl
    }
}
