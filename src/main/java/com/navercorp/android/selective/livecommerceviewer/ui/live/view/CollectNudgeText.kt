/*
 * Suspends while collecting a flow of nudge text, skipping nulls and showing each text in the
 * controller's nudge text view.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import com.navercorp.android.selective.livecommerceviewer.tools.extension.setNudgeText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun collectNudgeText(
    flow: Flow<String?>,
    controller: ShoppingLiveViewerLiveViewController,
) {
    // collectLatest restarts the block for each newer text value.
    flow
        .filterNotNull()
        .collectLatest { nudgeText ->
            controller.tvNudgeText.setNudgeText(nudgeText)
        }
}
