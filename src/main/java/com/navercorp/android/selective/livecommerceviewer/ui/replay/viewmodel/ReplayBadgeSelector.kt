/*
 * A function object that picks the replay badge out of a live info result, usable where a plain
 * function type is expected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge

private object ReplayBadgeSelector : (ShoppingLiveViewerLiveInfoResult?) -> ShoppingLiveViewerBadge? {
    override fun invoke(result: ShoppingLiveViewerLiveInfoResult?): ShoppingLiveViewerBadge? {
        // Null input short-circuits to a null badge.
        return result?.getReplayBadge()
    }
}
