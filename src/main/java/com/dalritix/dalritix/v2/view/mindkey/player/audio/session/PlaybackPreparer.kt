/*
 * Answers media-session prepare and play requests by media ID: inside the audio source's whenReady
 * callback it finds the matching item, builds a playlist from every item sharing its album, and
 * passes both to preparePlayList with start position 0. Plain, search and URI requests are
 * ignored, and custom commands are forwarded to the optional onCommand handler.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio.session

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioSource
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

class PlaybackPreparer(
    private val getAudioSource: (() -> AudioSource?)?,
    private val preparePlayList: ((List<MediaMetadataCompat>, MediaMetadataCompat, Boolean, Long) -> Unit)?,
    private val onCommand: ((Player, String, Bundle?, ResultReceiver?) -> Boolean)? = null
) :
    MediaSessionConnector.PlaybackPreparer {
    /**
     * Search actions are advertised, but onPrepareFromSearch does nothing with them.
     */
    override fun getSupportedPrepareActions(): Long {
        return PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
    }

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        val audioSource = getAudioSource?.invoke() ?: return
        audioSource.whenReady {
            val selectedAudio =
                audioSource.find { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId }
            // An unknown media ID prepares nothing.
            selectedAudio ?: return@whenReady
            preparePlayList?.invoke(buildPlaylist(selectedAudio), selectedAudio, playWhenReady, 0L)
        }
    }

    /**
     * The plain, search and URI prepare requests do nothing; custom commands go to the onCommand
     * handler the service passes.
     */
    override fun onPrepare(playWhenReady: Boolean) = Unit
    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) = Unit
    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit
    override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
        // With no handler this returns false, so the connector treats the command as not handled.
        return onCommand?.invoke(player, command, extras, cb) ?: false
    }

    /**
     * Reads the source again and returns an empty list if it is gone; items whose album is null
     * all match a selected item with a null album.
     */
    private fun buildPlaylist(initialAudio: MediaMetadataCompat): List<MediaMetadataCompat> {
        return getAudioSource?.invoke()?.let { source ->
            val newMediaItems = ArrayList<MediaMetadataCompat>()
            source.forEach {
                if (it.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) == initialAudio.getString(
                        MediaMetadataCompat.METADATA_KEY_ALBUM
                    )
                ) {
                    newMediaItems.add(it)
                }
            }
            // sortedBy is stable, so tied track numbers keep source order. For example, a selected
            // item in album A with items A/2, B/1, A/1 yields [A/1, A/2]. An item with no track
            // number reads as 0 and sorts first.
            newMediaItems.sortedBy { it.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER) }
        } ?: emptyList()
    }
}
