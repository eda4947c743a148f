/*
 * Wraps a Player so that any thread can drive it. Setters store the new value in a local volatile
 * field and hand the real call to the player thread, and they block only where a caller must wait
 * for the result. updatePosition takes snapshots of position, buffered position and duration on
 * the player thread whenever an event from the wrapped player signals a change. Between snapshots,
 * currentPosition estimates the position from elapsed real time and playback speed. prepare must
 * run first, because it resets state and installs the listeners that feed these caches; release
 * wakes any blocked callers and then tears everything down on the player thread.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.scheduler.runOnMainThread
import com.naver.prismplayer.scheduler.runOnPlayerThread
import com.naver.prismplayer.scheduler.PLAYER_LOOPER
import com.naver.prismplayer.scheduler.PLAYER_SCHEDULER
import com.naver.prismplayer.scheduler.runOnPlayerThread
import com.naver.prismplayer.utils.dimensionOf
import android.os.Looper
import android.view.Surface
import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.PlayerMessage
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.ui.SharedSurface
import com.naver.prismplayer.ui.decrementRefCount
import com.naver.prismplayer.ui.incrementRefCount
import com.naver.prismplayer.utils.SystemClockCompat
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlin.properties.Delegates

/**
 * Request call of prismplayer from non-player-thread to player-thread.
 */
class AsyncPlayer(private val player: Player) : Player {
    /**
     * Receives every PlayerEvent from the wrapped player, posted to the main thread by event()
     * after the listener in initListener has touched the cached fields.
     */
    @Volatile
    override var eventListener: ((PlayerEvent) -> Unit)? = null
    @Volatile
    override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null
    @Volatile
    override var mediaStreamSource: MediaStreamSource? = null
    /**
     * Read and written only inside player-thread blocks, so it needs no volatile.
     */
    private var positionUpdater: PositionUpdater? = null
    /**
     * Set true only when a StateChanged event reports PLAYING or PAUSED, and cleared by stop and
     * reset; while it is false, updatePosition writes zeros instead of reading the player.
     */
    @Volatile
    override var prepared: Boolean = false
    @Volatile
    override var throwable: Throwable? = null

    /**
     * Holds the latch messages of callers parked in blockUntilDelivered, so that release can mark
     * them processed and let those callers return.
     */
    private val blockingOperations: MutableSet<PlayerMessage> =
        Collections.newSetFromMap(ConcurrentHashMap<PlayerMessage, Boolean>())

    /**
     * Target of a pending seek, or C.TIME_UNSET when there is none; currentPosition returns it as
     * is until SeekFinished arrives or a fresh snapshot clears it.
     */
    private val seekPosition = AtomicLong(C.TIME_UNSET)
    /**
     * Writing a new snapshot also drops the seek target, since the player's own position now
     * supersedes it; the setter is synchronized with the bufferedPosition getter so the two writes
     * are not seen half done there.
     */
    private var currentPositionInternal: Long
        get() = _currentPositionInternal.get()
        @Synchronized set(value) {
            _currentPositionInternal.set(value)
            seekPosition.set(C.TIME_UNSET)
        }
    private val _currentPositionInternal = AtomicLong(0)
    private val durationInternal = AtomicLong(0)
    private val bufferedPositionInternal = AtomicLong(0)
    /**
     * elapsedRealtime when the last snapshot was taken; 0 means there is no snapshot, and
     * currentPosition then skips estimation.
     */
    private val positionUpdateTimestamp = AtomicLong(0)

    /**
     * Logs only when the reason changes to a non-empty value, so the polling reason "workaround
     * update" is logged once rather than on every tick.
     */
    private var updatePositionReason by Delegates.observable("") { _, old, new ->
        if (old != new && new.isNotEmpty() && Logger.enableLogcat) {
            Logger.d(TAG, "updatePosition: reason=${new}")
        }
    }

    /**
     * The field is written before forwarding, so the getter returns the new value at once even
     * though the player applies it later.
     */
    @Volatile
    override var volume: Float = 1f
        set(value) {
            field = value
            runOnPlayerThread(false) {
                player.volume = value
            }
        }

    @Volatile
    override var playbackSpeed: Float = 1f
        set(value) {
            field = value
            runOnPlayerThread(false) {
                player.playbackSpeed = value
                // A snapshot is taken right after the change because currentPosition scales
                // elapsed time by this speed; at speed 2, 500 ms after a snapshot the estimate
                // advances by 1000 ms.
                updatePosition("playbackSpeed->${value}")
            }
        }

    @Volatile
    private var _playWhenReady: Boolean = false
    override var playWhenReady: Boolean
        get() = _playWhenReady
        set(value) {
            // A snapshot is taken before playback starts or stops, so the estimate starts from a
            // fresh position instead of a stale one.
            if (prepared) {
                updatePosition("playWhenReady->${value}")
            }
            runOnPlayerThread(false) {
                player.playWhenReady = value
            }
            _playWhenReady = value
        }
    @Volatile
    override var surface: Surface? = null
        set(newSurface) {
            val oldSurface = field
            if (newSurface == oldSurface) {
                return
            }
            // Blocks only when a non-shared surface is detached without a replacement, so the
            // wrapped player has dropped it by the time the setter returns.
            val blocking = oldSurface != null && oldSurface !is SharedSurface && newSurface == null
            field = newSurface
            runOnPlayerThread(blocking) {
                // Reference counts are adjusted on the player thread: the new surface is counted
                // as attached, and then the old one as detached.
                player.surface = newSurface?.incrementRefCount("attached")
                oldSurface?.decrementRefCount("detached")
            }
        }
    @Volatile
    private var _audioEffectParams: Set<AudioEffectParams>? = null
    override var audioEffectParams: Set<AudioEffectParams>?
        get() = _audioEffectParams
        set(value) {
            _audioEffectParams = value
            runOnPlayerThread(false) {
                player.audioEffectParams = value
            }
        }

    override fun selectPlayer(factory: Player.Factory?) {
        player.selectPlayer(factory)
    }

    @Volatile
    private var _playingAd: Boolean = false
    override val playingAd: Boolean get() = _playingAd
    override val contentPosition: Long get() = currentPosition
    override val contentDuration: Long get() = durationInternal.get()

    /**
     * Worked example: a snapshot of 10000 ms taken at time 50000, read at 50300 while playing at
     * speed 1.5, gives 10000 + 450 = 10450. When prepared and the duration is positive, the result
     * is clamped to the range 0 to duration.
     */
    override val currentPosition: Long
        get() {
            seekPosition.get().let {
                if (it != C.TIME_UNSET) {
                    return it
                }
            }
            var currentPosition = _currentPositionInternal.get()
            val duration = durationInternal.get()

            // The estimate is skipped when WORKAROUND_BUSY_POSITION_SYNC returns true; in that
            // case PositionUpdater refreshes the snapshot every 100 ms instead.
            if (prepared && state == Player.State.PLAYING && _playWhenReady && !(
                    WORKAROUND_BUSY_POSITION_SYNC(
                        mediaStreamSource?.isLive == true,
                        duration
                    )
                )
            ) {
                val formerTimestamp = positionUpdateTimestamp.get()
                if (formerTimestamp > 0) {
                    val currentTimestamp = SystemClockCompat.elapsedRealtime()
                    currentPosition += ((currentTimestamp - formerTimestamp) * playbackSpeed).toLong()
                }
            }
            return if (prepared && duration > 0) {
                currentPosition.coerceAtLeast(0).coerceAtMost(duration)
            } else currentPosition

        }

    override val duration: Long
        get() = durationInternal.get()

    override val bufferedPosition: Long
        /**
         * Never reports a buffered position behind the current position.
         */
        @Synchronized get() = max(bufferedPositionInternal.get(), currentPosition)

    override val videoWidth: Int?
        get() {
            // -1 means no VideoSizeChanged event has arrived yet, which is reported as null.
            if (_videoWidth < 0) return null
            return _videoWidth
        }
    override val videoHeight: Int?
        get() {
            if (_videoHeight < 0) return null
            return _videoHeight
        }


    @Volatile
    private var _videoWidth = -1
    @Volatile
    private var _videoHeight = -1

    @Volatile
    override var state: Player.State = Player.State.IDLE

    @Volatile
    override var playbackParams: PlaybackParams = defaultPlaybackParamsOf()

    /**
     * Mirrors TrackDisabled events, so isTrackDisabled can answer without switching threads; it is
     * cleared on reset.
     */
    private val trackDisabled: MutableMap<Int, Boolean> = ConcurrentHashMap()

    override val currentTrackMap: Map<Int, String>?
        get() {
            var ret: Map<Int, String> = emptyMap()
            // The caller blocks until the player thread has read the map; a null map becomes
            // empty, so this getter never returns null.
            runOnPlayerThread(true) {
                ret = player.currentTrackMap ?: emptyMap()
            }
            return ret
        }

    /**
     * This and the next few members call the wrapped player directly on the calling thread, with
     * no switch to the player thread.
     */
    override var currentStream: MediaStream?
        get() = player.currentStream
        set(value) {
            player.currentStream = value
        }
    override val livePosition: Long
        get() = player.livePosition

    override val timeShift: Long
        get() = player.timeShift

    override fun getExtra(key: String): Any? {
        return player.getExtra(key)
    }

    /**
     * Runs [action] on the player thread.
     *
     * @param blocking if true, the calling thread waits until [action] has been run.
     */
    private fun runOnPlayerThread(blocking: Boolean, action: () -> Unit) {
        // On the player looper the action runs inline, which also keeps a blocking call from
        // waiting on its own thread.
        if (PLAYER_LOOPER == Looper.myLooper()) {
            action()
        } else if (!blocking) {
            runOnPlayerThread(action)
        } else {
            // A PlayerMessage with a no-op sender and target serves only as a latch: the posted
            // action marks it processed, which releases blockUntilDelivered.
            val playerMessage = PlayerMessage(
                { },
                { _, _ -> },
                Timeline.EMPTY,
                0,
                Clock.DEFAULT,
                PLAYER_LOOPER
            ).send()
            blockingOperations += playerMessage
            runOnPlayerThread {
                action()
                playerMessage.markAsProcessed(true)
            }
            playerMessage.blockUntilDelivered()
            blockingOperations -= playerMessage
        }
    }

    /**
     * A null receiver drops the event; otherwise the block is posted to the main thread.
     */
    private fun <T> event(receiver: T?, block: T.() -> Unit) {
        receiver?.let {
            runOnMainThread { block(it) }
        }
    }

    override fun prepare(
        mediaStreamSource: MediaStreamSource,
        playbackParams: PlaybackParams,
        resetPlayer: Boolean
    ) {
        // The previous source is cleared and any updater is stopped before new listeners are
        // installed; the listener setup is handed to the player thread before player.prepare is.
        reset()
        initListener()
        this.mediaStreamSource = mediaStreamSource
        this.playbackParams = playbackParams
        // An effect set that is already present is kept; otherwise the source's normalize
        // parameter, if any, becomes a one-element set.
        audioEffectParams = audioEffectParams ?: mediaStreamSource.audioNormalizeParam?.let { setOf(it) }
        runOnPlayerThread(false) {
            player.prepare(mediaStreamSource, playbackParams, resetPlayer)
        }
    }

    override fun selectTrack(trackType: Int, id: String?) {
        runOnPlayerThread(false) {
            player.selectTrack(trackType, id)
        }
    }

    override fun sendAction(action: Action) {
        // A synchronized DIMENSION_REQUIRE action is answered on the calling thread from the
        // cached source dimension and never reaches the wrapped player; nothing is emitted if the
        // dimension or the stream is null.
        if (action.name == "DIMENSION_REQUIRE" && action.needSynchronized) {
            mediaStreamSource?.dimension?.let { dimension ->
                currentStream?.let {
                    invokeEvent(PlayerEvent.Dimension(it.dimensionOf(dimension)))
                }
            }
        } else {
            runOnPlayerThread(false) {
                player.sendAction(action)
            }
        }
    }

    override fun stop() {
        runOnPlayerThread(false) {
            player.stop()
        }
        // Cleared on the calling thread right away, so any snapshot that follows writes zeros.
        prepared = false
    }

    override fun seekTo(positionMs: Long) {
        // Recorded first, so currentPosition shows the target before the player has processed the
        // seek.
        seekPosition.set(positionMs)
        runOnPlayerThread(false) {
            player.seekTo(positionMs)
        }

    }

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        runOnPlayerThread(false) {
            player.setTrackDisabled(trackType, disabled)
        }
    }

    override fun isTrackDisabled(trackType: Int): Boolean {
        // Track types that were never reported count as enabled.
        return trackDisabled[trackType] ?: false
    }

    private fun initListener() {
        runOnPlayerThread(false) {
            // Translates player events into the cached fields, then forwards each event to the
            // caller's listener.
            player.eventListener = { e: PlayerEvent ->
                when (e) {
                    is PlayerEvent.VideoSizeChanged -> {
                        _videoWidth = e.width
                        _videoHeight = e.height
                    }
                    is PlayerEvent.TimelineChanged -> {
                        _playingAd = player.playingAd
                    }
                    is PlayerEvent.StateChanged -> {
                        // prepared is set before the snapshot is taken, so the snapshot reads real
                        // values rather than zeros.
                        if (e.state == Player.State.PLAYING || e.state == Player.State.PAUSED) {
                            prepared = true
                        }
                        state = e.state
                        updatePosition("stateChanged->${e.state}")
                        runOnPlayerThread(false) {
                            // The polling updater runs only while playing and the workaround
                            // applies; any other state stops it.
                            if (e.state == Player.State.PLAYING && WORKAROUND_BUSY_POSITION_SYNC(
                                    mediaStreamSource?.isLive == true,
                                    durationInternal.get()
                                )
                            ) {
                                positionUpdater = PositionUpdater({ updatePosition("workaround update") })
                                    .apply { start() }
                            } else {
                                positionUpdater?.stop()
                                positionUpdater = null
                            }
                        }
                    }
                    is PlayerEvent.Error -> {
                        // Polling stops on an error, and the throwable is published on the main
                        // thread.
                        runOnPlayerThread(false) {
                            positionUpdater?.stop()
                        }
                        runOnMainThread {
                            throwable = e.throwable
                        }
                    }
                    is PlayerEvent.SeekFinished -> {
                        updatePosition("seekFinished")
                        // Clearing the seek target lets currentPosition fall back to the snapshot
                        // and the estimate.
                        seekPosition.set(C.TIME_UNSET)
                    }
                    is PlayerEvent.ManifestUpdate -> {
                        mediaStreamSource?.run {
                            if (isLive) {
                                updatePosition("liveManifestUpdate")
                            }
                        }
                    }
                    is PlayerEvent.SpeedChanged -> {
                        updatePosition("changeSpeed->${e.speed}")
                    }
                    is PlayerEvent.LoadingChanged -> {
                        updatePosition(if (e.isLoading) "loading" else "loaded")
                    }
                    is PlayerEvent.AudioEffectParamsChanged -> {
                        _audioEffectParams = e.audioEffectParams
                    }
                    is PlayerEvent.TrackChanged -> {
                        mediaStreamSource = player.mediaStreamSource
                    }

                    is PlayerEvent.TrackDisabled -> {
                        trackDisabled[e.trackType] = e.disabled
                    }
                    else -> {}
                }

                event(eventListener) { invoke(e) }
            }
            player.analyticsEventListener = { e: AnalyticsEvent ->
                if (e is AnalyticsEvent.PositionDiscontinuity) {
                    updatePosition("positionDiscontinue")
                }

                event(analyticsEventListener) { invoke(e) }
            }
        }
    }

    override fun release() {
        // Blocked callers are released first with markAsProcessed(false), so none waits on work
        // that teardown may discard.
        blockingOperations.forEach {
            it.markAsProcessed(false)
        }
        blockingOperations.clear()
        reset()
        runOnPlayerThread(false) {
            player.eventListener = null
            player.analyticsEventListener = null
            player.release()
            // Runs on the player looper, so the surface setter's blocking path runs inline and
            // cannot wait on itself.
            surface = null
            _playWhenReady = false
            currentPositionInternal = 0L
            bufferedPositionInternal.set(0L)
            durationInternal.set(0L)
            positionUpdateTimestamp.set(0L)
        }
    }

    /**
     * Always runs its body on the player thread: a prepared player is read, and an unprepared one
     * yields zeros and timestamp 0.
     */
    private fun updatePosition(reason: String = "") {
        updatePositionReason = reason
        runOnPlayerThread(false) {
            if (prepared) {
                currentPositionInternal = player.currentPosition
                bufferedPositionInternal.set(player.bufferedPosition)
                durationInternal.set(player.duration)
                positionUpdateTimestamp.set(SystemClockCompat.elapsedRealtime())
            } else {
                currentPositionInternal = 0L
                bufferedPositionInternal.set(0L)
                durationInternal.set(0L)
                positionUpdateTimestamp.set(0L)
            }
        }
    }

    /**
     * Runs only from prepare and release; the updater is stopped on the player thread because that
     * is the only thread that touches it.
     */
    private fun reset() {
        updatePositionReason = ""
        mediaStreamSource = null
        prepared = false
        runOnPlayerThread(false) {
            positionUpdater?.stop()
            positionUpdater = null
        }
        trackDisabled.clear()
    }

    /**
     * Invokes the consumer repeatedly on the player scheduler. The first tick comes at once, and
     * with backpressure set to latest and a buffer of one, at most one tick waits. Errors are
     * logged and end the polling.
     */
    private class PositionUpdater(
        private val consumer: () -> Unit,
        private val intervalTimeMs: Long = DEFAULT_POSITION_UPDATER_INTERVAL_MS
    ) {
        private var pollingDispose: Disposable? = null

        fun start() {
            // A running subscription is disposed first, so start never leaves two pollers running.
            quietlyClose()
            pollingDispose = Flowable.interval(0, intervalTimeMs, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .observeOn(PLAYER_SCHEDULER, false, 1)
                .subscribe({
                    consumer.invoke()
                }, {
                    Logger.w(TAG, "[PositionUpdater] ${it.message}")
                })
        }

        fun stop() {
            quietlyClose()
        }

        private fun quietlyClose() {
            pollingDispose?.dispose()
            pollingDispose = null
        }
    }

    private companion object {
        const val TAG = "AsyncPlayer"

        /**
         * Polling interval of [PositionUpdater].
         */
        const val DEFAULT_POSITION_UPDATER_INTERVAL_MS = 100L
    }

    /**
     * Wraps each created player in an AsyncPlayer; the overload that takes a source ignores it.
     */
    class Factory(
        private val playerFactory: Player.Factory
    ) : Player.Factory {
        override fun create(): Player {
            return AsyncPlayer(playerFactory.create())
        }

        override fun create(mediaStreamSource: MediaStreamSource): Player {
            return create()
        }
    }
}
