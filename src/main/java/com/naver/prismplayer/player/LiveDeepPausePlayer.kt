/*
 * Wraps another Player so a live stream can be fully stopped while it looks merely paused, and
 * later restarted from the same media source. A DEEP_PAUSE action sets a request flag. Once the
 * inner player is out of IDLE, deepPauseOrWakeUp records a snapshot of the inner player's
 * position, duration, live position, play intent and state, then stops it and reports PAUSED.
 * While the snapshot exists, the position getters answer from it, state and playWhenReady read
 * PAUSED and false, and inner events are held back from both listeners. Clearing the request, or
 * setting playWhenReady to true, drops the snapshot and prepares the inner player again.
 */
package com.naver.prismplayer.player

import android.view.Surface

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams

internal class LiveDeepPausePlayer(private val player: Player) : Player {

    override var eventListener: PlayerEventListener? = null
    override var analyticsEventListener: AnalyticsEventListener? = null

    /**
     * Non-null exactly while deep paused. deepPaused is derived from it, and its frozen values are
     * what the getters report during that time.
     */
    private var snapshot: DeepPauseSnapshot? = null
    /**
     * Requested deep pause. It only takes effect once the inner player leaves IDLE, which is why
     * every inner state change checks it again.
     */
    private var deepPauseWhenReady = false
    /**
     * Set for the whole of reset, so that turning the request off there does not wake up and
     * re-prepare the inner player.
     */
    private var resetInProgress = false

    init {
        // The state check runs before the deepPaused check. So an event that starts a deep pause
        // is itself dropped, and so is anything the inner player sends while the snapshot exists.
        player.eventListener = { e ->
            if (e is PlayerEvent.StateChanged) {
                deepPauseOrWakeUp()
            }
            if (!deepPaused) {
                eventListener?.invoke(e)
            }
        }
        player.analyticsEventListener = { e ->
            if (!deepPaused) {
                analyticsEventListener?.invoke(e)
            }
        }
    }

    override val livePosition: Long
        get() = snapshot?.livePosition ?: player.livePosition

    override val currentPosition: Long
        get() = snapshot?.position ?: player.currentPosition

    override val duration: Long
        get() = snapshot?.duration ?: player.duration

    /**
     * Reports PAUSED during a deep pause even though the inner player has been stopped. Writes
     * always go straight through.
     */
    override var state: Player.State
        get() = if (deepPaused) Player.State.PAUSED else player.state
        set(value) {
            player.state = value
        }

    override var playWhenReady: Boolean
        get() = if (deepPaused) {
            false
        } else {
            player.playWhenReady
        }
        set(value) {
            // The value is kept in the snapshot so the wake-up restores it. True also ends the
            // deep pause, so a player that only looks paused resumes when asked to play.
            if (deepPaused) {
                snapshot = snapshot?.copy(playWhenReady = value)
                // playWhenReady에 의해서 deep pause 해제되도록
                if (value) {
                    Logger.v(TAG, "deep pause canceled by `playWhenReady`")
                    setDeepPauseWhenReady(false)
                }
            } else {
                player.playWhenReady = value
            }
        }

    private fun setDeepPauseWhenReady(value: Boolean) {
        // Only a real change runs deepPauseOrWakeUp, so repeated DEEP_PAUSE actions with the same
        // value do nothing.
        if (deepPauseWhenReady == value) {
            return
        }
        deepPauseWhenReady = value
        deepPauseOrWakeUp()
    }

    private val deepPaused: Boolean
        get() = snapshot != null

    override fun isTrackDisabled(trackType: Int): Boolean = player.isTrackDisabled(trackType)

    override fun prepare(
        mediaStreamSource: MediaStreamSource,
        playbackParams: PlaybackParams,
        reset: Boolean
    ) {
        // A resetting prepare discards any deep pause first, so the inner prepare below is not
        // followed by a second, wake-up prepare.
        if (reset) {
            reset("prepare")
        }
        player.prepare(mediaStreamSource, playbackParams, reset)
    }

    override fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    override fun stop() {
        reset("stop")
        player.stop()
    }

    override fun release() {
        reset("release")
        player.release()
    }

    override fun sendAction(action: Action) {
        // Only userData exactly equal to true requests a deep pause; false, null or any other
        // value cancels it. This action is never passed on to the inner player.
        when (action.name) {
            "DEEP_PAUSE" -> setDeepPauseWhenReady(action.userData == true)
            else -> player.sendAction(action)
        }
    }

    private fun reset(reason: String) {
        // The flag blocks deepPauseOrWakeUp, so clearing the request and dropping the snapshot
        // here do not re-prepare a player that stop, release or prepare is about to handle.
        resetInProgress = true
        if (deepPauseWhenReady) {
            Logger.v(TAG, "deep pause canceled by `reset: $reason`")
        }
        setDeepPauseWhenReady(false)
        snapshot = null
        resetInProgress = false
    }

    override fun selectTrack(trackType: Int, id: String?) {
        player.selectTrack(trackType, id)
    }

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        player.setTrackDisabled(trackType, disabled)
    }

    /**
     * Enters or leaves deep pause depending on deepPauseWhenReady. It is called from the request
     * setter and from every inner StateChanged.
     */
    private fun deepPauseOrWakeUp() {
        if (resetInProgress) {
            return
        }
        if (deepPaused && deepPauseWhenReady) {
            // already deep paused
            return
        }
        if (deepPauseWhenReady) {
            // Nothing is loaded yet, so the request stays pending until a later state change.
            if (player.state == Player.State.IDLE) {
                return
            }
            // The snapshot must exist before stop(). Any state change the stop causes then hits
            // the already-deep-paused return, and the getters no longer read the stopped player.
            snapshot = DeepPauseSnapshot(
                position = player.currentPosition,
                duration = player.duration,
                livePosition = player.livePosition,
                playWhenReady = player.playWhenReady,
                state = player.state
            )
            Logger.d(TAG, "deep pause... $snapshot")
            player.stop()
            // A synthetic PAUSED goes to the listener only if the captured state was something
            // else. For example, captured PLAYING gives PAUSED, while captured PAUSED sends
            // nothing.
            if (snapshot?.state ?: null != Player.State.PAUSED) {
                eventListener?.invoke(PlayerEvent.StateChanged(Player.State.PAUSED))
            }
        } else {
            // The snapshot is cleared before prepare, so state changes from the new prepare find
            // nothing to do here and reach the listener again.
            val snapshot = this.snapshot
            this.snapshot = null
            val mediaStreamSource = this.mediaStreamSource
            // Without a source to prepare, the deep pause still ends but the inner player stays
            // stopped.
            if (snapshot != null && mediaStreamSource != null) {
                Logger.d(TAG, "wake up!! $snapshot")
                player.prepare(mediaStreamSource, playbackParams, false)
                // Restores the play intent captured at deep pause, or last set through
                // playWhenReady while paused. The position is not restored here.
                player.playWhenReady = snapshot.playWhenReady
            }
        }
    }

    companion object {
        private const val TAG = "DeepPausePlayer"
    }

    override var audioEffectParams: Set<AudioEffectParams>?
        get() = player.audioEffectParams
        set(value) {
            player.audioEffectParams = value
        }

    override val bufferedPosition: Long
        get() = player.bufferedPosition
    override val contentDuration: Long
        get() = player.contentDuration
    override val contentPosition: Long
        get() = player.contentPosition
    override var currentStream: MediaStream?
        get() = player.currentStream
        set(value) {
            player.currentStream = value
        }
    override val currentTrackMap: Map<Int, String>?
        get() = player.currentTrackMap

    override fun getExtra(key: String): Any? = player.getExtra(key)
    override val mediaStreamSource: MediaStreamSource?
        get() = player.mediaStreamSource

    override var playbackParams: PlaybackParams
        get() = player.playbackParams
        set(value) {
            player.playbackParams = value
        }

    override var playbackSpeed: Float
        get() = player.playbackSpeed
        set(value) {
            player.playbackSpeed = value
        }

    override val playingAd: Boolean
        get() = player.playingAd
    override var prepared: Boolean
        get() = player.prepared
        set(value) {
            player.prepared = value
        }
    override var surface: Surface?
        get() = player.surface
        set(value) {
            player.surface = value
        }
    override var throwable: Throwable?
        get() = player.throwable
        set(value) {
            player.throwable = value
        }
    override val timeShift: Long
        get() = player.timeShift
    override val videoHeight: Int?
        get() = player.videoHeight
    override val videoWidth: Int?
        get() = player.videoWidth
    override var volume: Float
        get() = player.volume
        set(value) {
            player.volume = value
        }

    override fun selectPlayer(factory: Player.Factory?) {
        player.selectPlayer(factory)
    }

    private data class DeepPauseSnapshot(
        val position: Long,
        val duration: Long,
        val livePosition: Long,
        val playWhenReady: Boolean,
        val state: Player.State
    )

    /**
     * Wraps every player the given factory creates, with or without a media source.
     */
    class Factory(val factory: Player.Factory) : Player.Factory {

        override fun create(mediaStreamSource: MediaStreamSource): Player {
            return LiveDeepPausePlayer(factory.create(mediaStreamSource))
        }

        override fun create(): Player {
            return LiveDeepPausePlayer(factory.create())
        }
    }
}
