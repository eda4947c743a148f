/*
 * Computes the watermark's bottom margin in pixels for the live view model. It adds the seekbar
 * height to the base margin only in one case.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.naver.prismplayer.player.LiveLatencyMode
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

internal fun ShoppingLiveViewerLiveViewModel.watermarkMarginBottom(status: ShoppingLiveStatus?, latencyMode: LiveLatencyMode?, isPlaying: Boolean) = ResourceUtils.getDimensionPixelSize(R.dimen.shopping_live_viewer_solution_watermark_margin_bottom).let {
    val isLL = latencyMode == LiveLatencyMode.LOW_LATENCY
    val isSeekbar = status?.isAddSeekbarHeight() == true
    // All three conditions must hold: the status asks for seekbar height, the stream is not low
    // latency, and playback is on. A null status counts as no seekbar, and a null latency mode
    // counts as not low latency.
    if (isSeekbar && !isLL && isPlaying) {
        it + ResourceUtils.getDimensionPixelSize(R.dimen.shopping_live_viewer_seekbar_height)
    } else {
        it
    }
}
