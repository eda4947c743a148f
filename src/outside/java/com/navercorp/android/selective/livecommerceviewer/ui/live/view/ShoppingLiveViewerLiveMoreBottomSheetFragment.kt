package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import android.view.View
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.VideoTrack
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.prismplayer.getDisplayableVideoTracks
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerOptionItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerSubOptionAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerResolution

fun View.setShareDescription() {
    contentDescription =
        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_bottom_more_layout_share)
    setTypedAccessibilityDelegate(
        AccessibilityDelegateTypes.BUTTON,
        R.string.shopping_live_viewer_accessibility_bottom_more_layout_share_hint
    )
}

fun View.setReportDescription() {
    contentDescription = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_more_report)
    setTypedAccessibilityDelegate(
        AccessibilityDelegateTypes.BUTTON,
        R.string.shopping_live_viewer_accessibility_bottom_more_layout_report_hint
    )
}

fun View.setResolutionDescription(text: String) {
    // Reads as "<option label>. <current value>", e.g. "Resolution. 720p"; the ". " makes screen
    // readers pause between the two parts.
    contentDescription = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_resolution) + ". " + text
    setTypedAccessibilityDelegate(
        AccessibilityDelegateTypes.BUTTON,
        R.string.shopping_live_viewer_accessibility_bottom_more_layout_resolution_hint
    )
}

fun View.setSubtitleDescription(text: String) {
    contentDescription = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_subtitle) + ". " + text
    setTypedAccessibilityDelegate(
        AccessibilityDelegateTypes.BUTTON,
        R.string.shopping_live_viewer_accessibility_bottom_more_layout_subtitle_hint
    )
}

/**
 * Adaptive tracks are labelled with the auto-resolution string instead of their displayName.
 */
fun resolutionTitle(track: VideoTrack): String {
    return if (track.isAdaptive) {
        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_auto_resolution)
    } else {
        track.displayName
    }
}

fun ShoppingLiveViewerSubOptionAdapter.addResolutionOptions(player: PrismPlayer): Boolean {
    val currentVideoTrack = player.videoTrack
    val optionTitle = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_resolution)
    // Tracks whose title is not a recognised resolution title are dropped, so the list may be
    // shorter than the displayable tracks.
    val resolutionOptions = player.displayableVideoTracks
        .mapNotNull { track ->
            val title = resolutionTitle(track)
            track.takeIf { ShoppingLiveViewerResolution.isResolutionTitle(title) }
        }
        .map { track ->
            ShoppingLiveViewerOptionItem(
                title = resolutionTitle(track),
                isChecked = track.id == currentVideoTrack?.id,
                arg = track
            )
        }
    updateOptions(optionTitle, resolutionOptions)
    // Always true, even when no resolution is listed.
    return true
}

fun ShoppingLiveViewerSubOptionAdapter.addSubtitleOptions(player: PrismPlayer): Boolean {
    // Only the first text track is offered. With no text tracks the adapter is left unchanged and
    // false is returned.
    val textTrack = player.textTracks.firstOrNull() ?: return false
    updateOptions(
        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_subtitle),
        listOf(
            ShoppingLiveViewerOptionItem(
                title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_not_use),
                isChecked = player.textTrack == null,
                arg = MediaText(ShoppingLiveViewerLiveMoreViewModel.disabledSubtitleId)
            ),
            ShoppingLiveViewerOptionItem(
                title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_use),
                isChecked = player.textTrack != null,
                arg = textTrack
            )
        )
    )
    return true
}
