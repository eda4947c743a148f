/*
 * Holds one option row's title, description, selection and payload. For unselected items whose
 * payload is a VideoTrack, it sends ace events for each ShoppingLiveViewerResolution whose title
 * equals this item's title.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import com.naver.prismplayer.player.quality.VideoTrack
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerResolution

data class ShoppingLiveViewerOptionItem(
    val title: String,
    val description: String = "",
    val selected: Boolean = false,
    val data: Any? = null,
) {
    fun sendResolutionAceEvents() {

        // Selected items and non-VideoTrack payloads send nothing. If no title matches, nothing is
        // sent, and every matching entry sends once.
        if (selected.not() && data != null) {
            if (data is VideoTrack) {
                ShoppingLiveViewerResolution.values()
                    .filter { it.title == title }
                    .map { it.sendAceEvent() }
            }
        }
    }
}
