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
            // The player's current item index is used directly as a position in audioList, so both
            // must list items in the same order.
            getAudioSource?.invoke()?.audioList?.get(player.currentMediaItemIndex)
                ?: MediaMetadataCompat.Builder().build()
        } catch (e: IndexOutOfBoundsException) {
            CLog.e(e.message, e)
            MediaMetadataCompat.Builder().build()
        }
    }
}
