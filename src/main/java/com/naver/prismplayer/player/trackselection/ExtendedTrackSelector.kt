package com.naver.prismplayer.player.trackselection

import android.content.Context
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection

/**
 * The player's track selector: media3's default selector over the player's own adaptive
 * selection factory.
 */
class ExtendedTrackSelector(
    context: Context,
    trackSelectionFactory: ExoTrackSelection.Factory
) : DefaultTrackSelector(context, trackSelectionFactory)
