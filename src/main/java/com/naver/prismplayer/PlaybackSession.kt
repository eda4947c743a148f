/*
 * Callback contract for a playback session where every hook has an empty default, so implementers
 * override only what they need. onLoad returns no Loader unless overridden, and Factory builds a
 * session per Source and may return null.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException

interface PlaybackSession {
    fun onLoad(player: PrismPlayer, source: Source): Loader? = null

    fun onLoadPlayerState(player: PrismPlayer, media: Media) {}

    fun onLoadError(player: PrismPlayer, error: PrismPlayerException) {}

    fun onStart(player: PrismPlayer, media: Media) {}

    fun onStop(player: PrismPlayer) {}

    fun onPlayerFocusChanged(player: PrismPlayer, priority: Int, previousPriority: Int) {}

    fun onSavePlayerState(player: PrismPlayer, media: Media) {}

    fun onError(player: PrismPlayer, error: PrismPlayerException) {}

    interface Factory {
        fun create(source: Source): PlaybackSession?
    }
}
