/*
 * Wraps a local Player and forwards each playback call to whichever player is active: the local
 * one, or a remote one built from a factory passed to selectPlayer. Assigning the private player
 * property runs changePlayer. That method takes position, duration, state and disabled tracks from
 * the outgoing player, then stops and releases it. It moves listeners, surface and speed to the
 * incoming player and, if playback was underway, re-prepares it from a copy of the stream source.
 * Events from the active player are relayed to this object's listeners, and a remote disconnect
 * error switches back to the local player.
 */
package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams
import kotlin.properties.Delegates

/**
 * 플레이어 사이의 브릿지 역할을 하는 [Player] 구현체
 */
class BridgePlayer(private val localPlayer: Player) : Player {
    override val playingAd: Boolean = false

    /**
     * Observable, so each reassignment to a different player runs changePlayer after the new value
     * is already stored; assigning the same player does nothing.
     */
    private var player: Player by Delegates.observable(localPlayer) { property, oldValue, newValue ->
        if (oldValue != newValue) {
            changePlayer(newValue, oldValue)
        }
    }

    /**
     * Kept in the field as well as forwarded, so changePlayer can hand it to the next player when
     * playback was in progress.
     */
    override var playWhenReady: Boolean = false
        set(value) {
            field = value
            player.playWhenReady = value
        }

    /**
     * Set from relayed StateChanged events and by changePlayer; only real changes are logged and
     * passed to eventListener.
     */
    override var state: Player.State by Delegates.observable(Player.State.IDLE) { _, oldState, newState ->
        if (oldState != newState) {
            Logger.d(TAG, "stateChanged : oldState = $oldState newState = $newState")
            eventListener?.invoke(PlayerEvent.StateChanged(newState))
        }
    }

    /**
     * The field keeps the surface so changePlayer can attach it to the incoming player.
     */
    override var surface: Surface? = null
        set(value) {
            field = value
            player.surface = value
        }

    override val videoWidth: Int?
        get() = player.videoWidth
    override val videoHeight: Int?
        get() = player.videoHeight
    override val contentPosition: Long
        get() = currentPosition
    override val contentDuration: Long
        get() = duration

    /**
     * Kept so changePlayer can copy the speed to the incoming player.
     */
    override var playbackSpeed: Float = 1f
        set(value) {
            field = value
            player.playbackSpeed = value
        }

    override val currentTrackMap: Map<Int, String>?
        get() = player.currentTrackMap

    override var volume: Float = 1f
        set(value) {
            field = value
            player.volume = value
        }

    override var throwable: Throwable?
        get() = player.throwable
        set(value) {
            player.throwable = value
        }

    override var audioEffectParams: Set<AudioEffectParams>?
        get() = player.audioEffectParams
        set(value) {
            player.audioEffectParams = value
        }

    /**
     * While the active player reports no content position, as right after a swap, this returns the
     * position saved from the previous player until the new one reports prepared.
     */
    override val currentPosition: Long
        get() = when {
            player.contentPosition > 0 -> player.currentPosition
            else -> lastPlayedPosition
        }
    override val bufferedPosition: Long
        get() = player.bufferedPosition
    private var lastPlayedPosition: Long = 0
    /**
     * Same fallback as currentPosition: a non-positive duration from the active player yields the
     * duration saved at the last swap.
     */
    override val duration: Long
        get() = when {
            player.duration > 0 -> player.duration
            else -> lastPlayedDuration
        }
    private var lastPlayedDuration: Long = 0

    override var prepared: Boolean
        get() = player.prepared
        set(value) {
            player.prepared = value
        }

    override var currentStream: MediaStream?
        get() = player.currentStream
        set(value) {
            player.currentStream = value
        }

    override var eventListener: ((PlayerEvent) -> Unit)? = null

    override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null

    private var remotePlayer: Player? = null

    override var mediaStreamSource: MediaStreamSource? = null

    override var playbackParams: PlaybackParams = defaultPlaybackParamsOf()

    /**
     * remotePlayer is still null here, so player stays localPlayer and no swap runs; only the
     * listeners need hooking up.
     */
    init {
        player = remotePlayer ?: localPlayer
        initEventListener(player)
    }

    class Factory(private val playerFactory: Player.Factory) : Player.Factory {
        override fun create(): Player {
            return BridgePlayer(playerFactory.create())
        }

        /**
         * The source is ignored; the result is built the same way as by create().
         */
        override fun create(mediaStreamSource: MediaStreamSource): Player =
            create()
    }

    /**
     * 원격디바이스용 플레이어를 설정한다.
     */
    private fun setRemotePlayer(value: Player?) {
        // Releases any previous remote player before replacing the reference.
        remotePlayer?.release()
        remotePlayer = value
    }

    private fun initEventListener(player: Player) {
        // The lambda uses the parameter, so the prepared check below reads the player that emitted
        // the event, not the field.
        player.eventListener = {
            when (it) {
                is PlayerEvent.StateChanged -> {
                    // IDLE reports are dropped, so the bridge keeps its last non-IDLE state, such
                    // as the BUFFERING set by changePlayer.
                    if (it.state != Player.State.IDLE) {
                        state = it.state
                    }
                    // Once the emitting player is prepared its own position and duration apply, so
                    // the saved fallbacks are zeroed.
                    if (player.prepared) {
                        lastPlayedDuration = 0
                        lastPlayedPosition = 0
                    }
                }
                is PlayerEvent.Error -> {
                    // A remote disconnect falls back to the local player instead of being reported
                    // as an error.
                    if (it.throwable is RemotePlayerError &&
                        (it.throwable as RemotePlayerError).errorReason == RemotePlayerError.ErrorReason.DISCONNECTED
                    ) {
                        detachPlayer()
                    } else {
                        eventListener?.invoke(it)
                    }
                }
                else -> {
                    eventListener?.invoke(it)
                }
            }
        }
        player.analyticsEventListener = {
            analyticsEventListener?.invoke(it)
        }
    }

    private fun releaseEventListener(player: Player) {
        player.eventListener = null
        player.analyticsEventListener = null
    }

    override fun seekTo(positionMs: Long) {
        Logger.d(TAG, "seekTo : positionMs = $positionMs")
        player.seekTo(positionMs)
    }

    override fun selectTrack(trackType: Int, id: String?) {
        updateSelectedTrack(trackType, id)
        player.selectTrack(trackType, id)
    }

    override fun sendAction(action: Action) {
        if (action.name == "LIVE_EDGE") {
            // live edge 여부 저장
            playingInLiveEdge = action.userData as? Boolean
        }
        player.sendAction(action)
    }

    override fun getExtra(key: String): Any? {
        // 0 means the local player is active, 1 a remote one, matching PlaybackTypeChanged.
        if (key == EXTRA_PLAYBACK_TYPE) {
            return if (player == localPlayer) {
                0
            } else {
                1
            }
        }
        // Other keys are looked up on the remote player first, then on the local one.
        remotePlayer?.getExtra(key)?.let {
            return it
        }
        localPlayer.getExtra(key)?.let {
            return it
        }
        return null
    }

    @Synchronized
    private fun attachPlayer(factory: Player.Factory) {
        // Uses the stored stream source when prepare has been called; assigning player runs
        // changePlayer before remotePlayer is set.
        Logger.d(TAG, "attachPlayer: factory = $factory")
        (mediaStreamSource?.let { factory.create(it) } ?: factory.create()).also {
            Logger.d(TAG, "attachPlayer : remote player")
            player = it
            remotePlayer = it
        }
    }

    @Synchronized
    private fun detachPlayer() {
        Logger.d(TAG, "detachPlayer")
        // Triggers changePlayer back to the local player when a remote one was active.
        player = localPlayer
        remotePlayer = null
    }

    override fun selectPlayer(factory: Player.Factory?) {
        Logger.d(TAG, "selectPlayer: factory=$factory")
        if (factory != null) {
            attachPlayer(factory)
        } else {
            detachPlayer()
        }
    }

    override fun prepare(
        mediaStreamSource: MediaStreamSource,
        playbackParams: PlaybackParams,
        reset: Boolean
    ) {
        Logger.d(TAG, "prepare")
        // Clears the saved live-edge flag before the new source is stored.
        reset()
        this.mediaStreamSource = mediaStreamSource
        this.playbackParams = playbackParams
        prepareInternal(mediaStreamSource, playbackParams, reset)
    }

    private fun prepareInternal(
        mediaStreamSource: MediaStreamSource,
        playbackParams: PlaybackParams,
        reset: Boolean
    ) {
        // Goes through the field, so after a swap this prepares the new player.
        player.prepare(mediaStreamSource, playbackParams, reset)
    }

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        player.setTrackDisabled(trackType, disabled)
    }

    override fun isTrackDisabled(trackType: Int): Boolean {
        return player.isTrackDisabled(trackType)
    }

    override fun stop() {
        Logger.d(TAG, "stop :")
        player.stop()
        reset()
    }

    override fun release() {
        Logger.d(TAG, "release :")
        reset()
        localPlayer.release()
        // Releases the remote player, if any, and forgets it.
        setRemotePlayer(null)
        throwable = null
        lastPlayedPosition = 0
        lastPlayedDuration = 0
    }

    private fun reset() {
        playingInLiveEdge = null
    }

    private var playingInLiveEdge: Boolean? = null

    /**
     * player를 [newPlayer]로 변경한다.
     */
    fun changePlayer(newPlayer: Player, oldPlayer: Player) {
        // Save current state, position and duration
        val positionMs = oldPlayer.currentPosition
        // Read from the old player before it is stopped and released below; only track types 0, 1
        // and 2 are carried over.
        val state = oldPlayer.state
        val duration = oldPlayer.duration
        val trackDisabledSet = mapOf(
            0 to oldPlayer.isTrackDisabled(0),
            1 to oldPlayer.isTrackDisabled(1),
            2 to oldPlayer.isTrackDisabled(2)
        )

        // Listeners are removed first so the old player's stop and release emit nothing through
        // this bridge.
        releaseEventListener(oldPlayer)
        var copy = oldPlayer.mediaStreamSource?.copyWith()
        val isLive = copy?.isLive == true
        val isTimeMachine = isLive && copy?.meta?.isTimeMachine == true
        // Only a time-machine live stream in a playback state whose last LIVE_EDGE action carried
        // true counts as at the live point.
        val isInLivePoint = isLive && isTimeMachine && state.isPlaybackState() && playingInLiveEdge == true

        oldPlayer.stop()
        oldPlayer.release()
        initEventListener(newPlayer)

        surface?.let {
            newPlayer.surface = it
        }
        newPlayer.playbackSpeed = playbackSpeed
        Logger.d(TAG, "setPlayer: state = $state positionMs = $positionMs , duration $duration ")
        // If the old player was not in a playback state, the new player only gets surface and
        // speed and is not prepared.
        if (state.isPlaybackState()) {
            newPlayer.playWhenReady = playWhenReady

            lastPlayedPosition = positionMs
            lastPlayedDuration = duration
            // Reports BUFFERING while the new player prepares; the saved position and duration
            // serve currentPosition and duration meanwhile.
            this.state = Player.State.BUFFERING
            // Without a stream source to copy there is nothing to prepare, so the swap ends here.
            copy = copy ?: return
            this.mediaStreamSource = copy
            // Example: at 90000 ms a VOD or off-edge time-machine stream resumes at 90000, while a
            // plain live stream, one at the live point, or any non-positive position starts at 0.
            copy.startPosition = when {
                positionMs <= 0 -> 0
                isLive && !isTimeMachine -> {
                    0
                }
                isInLivePoint -> {
                    0
                }
                else -> {
                    positionMs
                }
            }
            // player already holds newPlayer when this callback runs, so this prepares the
            // incoming player with the stored playback params.
            prepareInternal(copy, playbackParams, false)
            newPlayer.rebaseTrackDisabled(trackDisabledSet)
            // 0 for the local player, 1 for a remote one, the same values getExtra returns.
            invokeEvent(PlayerEvent.PlaybackTypeChanged(if (newPlayer == localPlayer) 0 else 1))
        }
    }

    companion object {
        private const val TAG = "BridgePlayer"
        /**
         * [Player] 로 부터 플레이어의 종류를 확인할수 있는 Key
         */
        const val EXTRA_PLAYBACK_TYPE = "BridgePlayer.PLAYBACK_TYPE"
    }
}
