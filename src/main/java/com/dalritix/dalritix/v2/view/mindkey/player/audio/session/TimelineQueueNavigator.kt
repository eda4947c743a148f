/*
 * Supplies the session queue's descriptions from the current playlist callback and lets the caller
 * see skip requests before the base navigator carries them out.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio.session

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player

class TimelineQueueNavigator(
    mediaSession: MediaSessionCompat,
    private val getCurrentPlaylistItems: (() -> List<MediaMetadataCompat>?)?,
    private val onSkipToNext: ((Player) -> Unit)?,
    private val onSkipToPrevious: ((Player) -> Unit)?,
) : com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator(mediaSession) {
    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        // A null list or an out-of-range index gives an empty description rather than an error.
        return getCurrentPlaylistItems?.invoke()?.getOrNull(windowIndex)?.description
            ?: MediaDescriptionCompat.Builder().build()
    }

    override fun onSkipToNext(player: Player) {
        // The callback runs before super, so it sees the player before the skip happens.
        onSkipToNext?.invoke(player)
        super.onSkipToNext(player)
    }

    override fun onSkipToPrevious(player: Player) {
        onSkipToPrevious?.invoke(player)
        super.onSkipToPrevious(player)
    }
}
