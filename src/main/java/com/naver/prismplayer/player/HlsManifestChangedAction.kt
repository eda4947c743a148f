/*
 * Deferred action run on an HLS playlist change that checks and records media playlists on the
 * player, then sends a manifest changed analytics event.
 */
package com.naver.prismplayer.player

import android.net.Uri
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist

private class HlsManifestChangedAction(
    private val manifest: HlsPlaylist,
    private val player: OxePlayer,
    private val uri: Uri
) : () -> Unit {
    override fun invoke() {
        if (manifest is HlsMediaPlaylist) {
            // If the player judges this media playlist stuck, the action returns here, so neither
            // the last playlist nor analytics is updated.
            if (player.assertPlaylistStuck(manifest)) return
            player.lastHlsMediaPlaylist = manifest
        }
        // The safe call skips reporting when no analytics listener is set.
        player.analyticsEventListener?.invoke(AnalyticsEvent.ManifestChanged(uri, manifest))
    }
}
