/*
 * Plays media through a ProxyPlayer that wraps an AndroidMediaPlayer and overrides track
 * selection. Selecting a video stream re-prepares the current source and seeks back to the saved
 * position. Other track types only record the choice, with type 2 also handed to the parent, and
 * then emit TrackChanged. Factory builds a fresh instance on every call.
 */
package com.naver.prismplayer.player

import android.content.Context
import com.naver.prismplayer.player.proxy.ProxyPlayer

class OemPlayer constructor(
    context: Context,
    audioFocusHandler: AudioFocusHandler?,
    dataInterceptors: List<DataInterceptor>? = null
) : ProxyPlayer(
    context = context,
    player = AndroidMediaPlayer(context, audioFocusHandler),
    dataInterceptors = dataInterceptors
) {
    override fun selectTrack(trackType: Int, id: String?) {
        // Both checks make selection a silent no-op until a source exists and preparation has
        // finished, so no event is sent then.
        val src = mediaStreamSource ?: return
        if (!prepared)
            return
        when (trackType) {
            // video track: re-prepare with the new stream
            0 -> {
                updateSelectedTrack(trackType, id)
                // A null video id is still stored but causes no re-prepare and no event.
                id?.let {
                    updateVideoTrack(src, it)
                    invokeTrackChanged(trackType, it)
                }
            }
            1, 3 -> {
                updateSelectedTrack(trackType, id)
                invokeTrackChanged(trackType, id)
            }
            2 -> {
                updateSelectedTrack(trackType, id)
                super.selectTrack(trackType, id)
                invokeTrackChanged(trackType, id)
            }
            else -> {
            }
        }
    }

    private fun invokeTrackChanged(trackType: Int, id: String?) {
        eventListener?.invoke(
            PlayerEvent.TrackChanged(
                trackType,
                id
            )
        )
    }

    private fun updateVideoTrack(src: MediaStreamSource, id: String?) {
        // Returns without reloading when no stream in any set that is not audio-only has this id.
        src.streamSets
            .asSequence()
            .flatMap { it.mediaStreams }
            .filter { !it.isAudioOnly }
            .find { it.id == id } ?: return
        // Position is saved before prepare and restored after, so a switch at position 42000
        // resumes at 42000.
        val position = currentPosition
        prepare(src, playbackParams, false)
        seekTo(position)
    }

    override fun prepareWithProxyStreamSource(
        proxyStreamSource: MediaStreamSource,
        playbackParams: PlaybackParams,
        reset: Boolean
    ) {
        player.prepare(proxyStreamSource, playbackParams, reset)
    }

    class Factory(
        private val context: Context,
        private val audioFocusHandler: AudioFocusHandler? = null,
        private val dataInterceptors: List<DataInterceptor>? = null
    ) : Player.Factory {
        override fun create(mediaStreamSource: MediaStreamSource): Player {
            return create()
        }

        override fun create(): Player {
            return OemPlayer(context, audioFocusHandler, dataInterceptors);
        }
    }
}
