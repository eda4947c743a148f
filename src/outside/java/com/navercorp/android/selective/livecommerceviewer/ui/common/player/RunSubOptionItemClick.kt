/*
 * Dispatches a clicked sub-option item to the player view model by the runtime type of its data:
 * subtitle, video quality, latency mode or playback speed. Data of any other type matches no
 * branch of the when, so the click does nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.quality.VideoTrack
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerOptionItem
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel

private suspend fun runSubOptionItemClick(
    item: ShoppingLiveViewerOptionItem,
    model: ShoppingLiveViewerPlayerViewModel,
) {
    when (val data = item.data) {
        is MediaText -> {
            // The "no subtitle" entry clears the selected subtitle
            val mediaText = if (data.id == ShoppingLiveViewerLiveMoreViewModel.noSubtitleId()) {
                null
            } else data

            ShoppingLiveViewerPlayerViewModel.selectSubtitle(model, mediaText)
            // The subtitle flag follows the choice, so picking the no-subtitle entry sets it to
            // false.
            ShoppingLiveViewerPlayerViewModel.applySubtitleFlag(model, mediaText != null)
        }

        is VideoTrack -> {
            // Resolution analytics events are sent before the quality change is requested.
            item.sendResolutionAceEvents()
            ShoppingLiveViewerPlayerViewModel.selectVideoQuality(model, data.getId())
        }

        is LiveLatencyMode -> {
            // Latency is the only branch that records the item as the selected option before
            // applying its mode.
            ShoppingLiveViewerPlayerViewModel.applySelectedOption(model, item)
            ShoppingLiveViewerPlayerViewModel.setLiveLatencyMode(model, data)
        }

        is ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed -> {
            ShoppingLiveViewerPlayerViewModel.setPlaybackSpeed(model, data)
        }
    }
}
