/*
 * Forwards a metadata list, an optional starting item, the play-when-ready flag and a position to
 * AudioPlayerService.preparePlaylist, acting as a four-argument function value without changing
 * any of them.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import android.support.v4.media.MediaMetadataCompat

internal class PreparePlaylistCallback(private val receiver: AudioPlayerService) : (List<MediaMetadataCompat>, MediaMetadataCompat?, Boolean, Long) -> Unit {
    override operator fun invoke(metadataList: List<MediaMetadataCompat>, metadata: MediaMetadataCompat?, playWhenReady: Boolean, position: Long) {
        receiver.preparePlaylist(metadataList, metadata, playWhenReady, position)
    }
}
