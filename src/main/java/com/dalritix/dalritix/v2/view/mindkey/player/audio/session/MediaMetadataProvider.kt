package com.dalritix.dalritix.v2.view.mindkey.player.audio.session

import android.support.v4.media.MediaMetadataCompat
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioSource
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

class MediaMetadataProvider(
    private val getAudioSource: (() -> AudioSource?)?
) : MediaSessionConnector.MediaMetadataProvider {
    override fun getMetadata(player: Player): MediaMetadataCompat {
        return try {
            // The player's current item is matched to an entry in audioList by the media ID held
            // as its tag, since the player's playlist may be a part of audioList in another order.
            val mediaId = player.currentMediaItem?.localConfiguration?.tag
            getAudioSource?.invoke()?.audioList?.find {
                mediaId != null && it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
            }
                ?: MediaMetadataCompat.Builder().build()
        } catch (e: IndexOutOfBoundsException) {
            CLog.e(e.message, e)
            MediaMetadataCompat.Builder().build()
        }
    }
}
