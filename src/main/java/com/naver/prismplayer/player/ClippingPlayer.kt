/*
 * Plays only a window of the wrapped Player's content, from startMs to endMs, and shows the
 * content as if it began at zero. The wrapper subtracts startMs from content positions and
 * durations, and adds it back to seeks before passing them on. Factory.createPlayer checks the
 * clip bounds and builds the wrapper. prepare() calls reset(), then installs listeners on the
 * inner player, then prepares it. On each content TimelineChanged, the listener seeks to startMs,
 * replays any deferred seek and arms a FinishAlarm that stops playback at the end bound. The flags
 * playingContent and playingClipping, the alarm and the inner listeners are cleared by reset(),
 * which runs on prepare, stop and release.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.Player.C

import android.view.Surface
import com.naver.prismplayer.Clip
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates

/**
 * 지정한 구간만 재생이 가능한 [Player]
 */
class ClippingPlayer private constructor(
    private val player: Player,
    private val startMs: Long = 0,
    private val endMs: Long = Player.C.TIME_END_OF_SOURCE
) : Player {

    /**
     * Created on each content TimelineChanged when endMs is explicit; disposed and set to null by
     * reset(). It stays null when the clip runs to the end of the source.
     */
    private var alarm: FinishAlarm? = null

    /**
     * A listener sees StateChanged only when the value really changes, so repeated identical
     * states from the inner player are not re-sent.
     */
    override var state by Delegates.observable(Player.State.IDLE) { _, old, new ->
        if (old != new) {
            eventListener?.invoke(PlayerEvent.StateChanged(new))
        }
    }

    // Player로 부터 전달받는 state에 다른 로직처리를 위해, 실제 전파하는 state와 별개로 라이프사이클 관리함.
    private var playingClipping by Delegates.observable(false) { _, old, new ->
        if (old != new && new) {
            // Fires once per false-to-true change. reset() sets the flag back to false, so the
            // event can fire again in a later session.
            analyticsEventListener?.invoke(
                AnalyticsEvent.ClippingLoaded(contentDuration, player.duration)
            )
        }
    }

    /**
     * True from the first non-ad TimelineChanged until reset(). It decides whether contentPosition
     * is shifted and whether seekTo runs now or is deferred.
     */
    private var playingContent = false
    /**
     * Long.MIN_VALUE + 1 means no pending seek. Only a positive value is replayed on
     * TimelineChanged, and reset() does not clear it.
     */
    private var pendingRelativeSeekPosition = Long.MIN_VALUE + 1

    init {
        Logger.d(TAG, "init: $this")
    }

    /**
     * A non-null value is also sent as PlayerEvent.Error. Setting null clears the error without an
     * event.
     */
    override var throwable: Throwable? = null
        set(value) {
            field = value
            if (null != value) {
                eventListener?.invoke(PlayerEvent.Error(value))
            }
        }

    /**
     * During an ad the inner player's own duration is reported, not the clip length.
     */
    override val duration: Long
        get() = when {
            !playingAd -> contentDuration
            else -> player.duration
        }

    /**
     * Example: startMs 10000 and endMs 30000 give 20000. With TIME_END_OF_SOURCE, startMs 5000 and
     * inner contentDuration 60000, the result is 55000.
     */
    override val contentDuration: Long
        get() = when {
            endMs != Player.C.TIME_END_OF_SOURCE && endMs > 0 -> {
                // startMs, endMs 값이 모두 명시인 경우
                (endMs - startMs).coerceAtLeast(0)
            }
            endMs == Player.C.TIME_END_OF_SOURCE && startMs > 0 -> {
                // Player의 Duration에서 startMs를 뺌.
                (player.contentDuration - startMs).coerceAtLeast(0)
            }
            else -> {
                // player의 duration 리턴
                player.contentDuration
            }
        }

    /**
     * The shift applies only after the content timeline arrived and the player is prepared. With
     * startMs 10000, an inner position of 12500 gives 2500, and 8000 gives 0 because of the clamp.
     */
    override val contentPosition: Long
        get() = when {
            startMs > 0 && playingContent && prepared -> {
                (player.contentPosition - startMs).coerceAtLeast(0)
            }
            else -> {
                player.contentPosition
            }
        }

    override val currentPosition: Long
        get() = when {
            !playingAd -> contentPosition
            else -> player.currentPosition
        }

    override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null
    override var eventListener: ((PlayerEvent) -> Unit)? = null

    override fun prepare(
        mediaStreamSource: MediaStreamSource,
        playbackParams: PlaybackParams,
        reset: Boolean
    ) {
        // Detaches the old listeners and alarm first. initListeners must come before
        // player.prepare, or the first TimelineChanged would be missed.
        reset()
        initListeners()
        player.prepare(mediaStreamSource, playbackParams, reset)
    }

    override fun selectPlayer(factory: Player.Factory?) {
        player.selectPlayer(factory)
    }

    override fun sendAction(action: Action) {
        player.sendAction(action)
    }

    private fun initListeners() {
        // Turns inner events into clip-relative events. After each event is handled, the alarm
        // also receives it.
        player.eventListener = { playerEvent ->
            when (playerEvent) {
                is PlayerEvent.TimelineChanged -> {
                    eventListener?.invoke(playerEvent)
                    // Ad timelines are passed on but do not start content handling.
                    if (!playingAd) {
                        playingContent = true

                        if (startMs > 0) {
                            // Absolute seek in source time, so the clip starts at startMs.
                            seekInternal(startMs, false)
                        }
                        // Runs after the startMs seek so a deferred user seek wins. It is
                        // relative, so startMs is added to it.
                        if (pendingRelativeSeekPosition > 0) {
                            seekInternal(pendingRelativeSeekPosition, true)
                            pendingRelativeSeekPosition = Long.MIN_VALUE + 1
                        }

                        // Example: startMs 10000 and endMs 30000 give an alarm offset of 20000.
                        // The alarm reads this wrapper's clip-relative currentPosition, which is
                        // why it receives this@ClippingPlayer.
                        val resolvedDuration = endMs - startMs
                        if (endMs != Player.C.TIME_END_OF_SOURCE && resolvedDuration > 0) {
                            Logger.d(TAG, "TimelineChanged resolvedDuration = $resolvedDuration")
                            alarm?.dispose()
                            alarm = FinishAlarm(this@ClippingPlayer, resolvedDuration) {
                                // stop() runs reset(), which disposes this alarm and detaches the
                                // inner listeners. FINISHED is then sent through this wrapper's
                                // own listener.
                                stop()
                                state = Player.State.FINISHED
                            }
                        }
                    }
                }
                is PlayerEvent.StateChanged -> {
                    // The first content PLAYING checks startMs against the inner duration. If
                    // startMs is at or past it, playback stops, START_EXCEEDS_END is reported and
                    // the state returns to IDLE.
                    if (playerEvent.state == Player.State.PLAYING && playingContent) {
                        /**
                         * 비디오 재생시작시,
                         * 1. 비디오 준비 성공했고 && 2. 유효한 startMs - endMs 를 가졌다고 판단함.
                         */
                        if (startMs >= player.duration) {
                            stop()
                            throwable =
                                    ErrorCode.Player.Clip.START_EXCEEDS_END.toException("startMs >= player.duration")
                            state = Player.State.IDLE
                        } else {
                            playingClipping = true
                            state = playerEvent.state
                        }
                    } else {
                        state = playerEvent.state
                    }
                }

                is PlayerEvent.SeekFinished -> {
                    // Sent again with the clip-relative position instead of the inner one.
                    eventListener?.invoke(PlayerEvent.SeekFinished(currentPosition))
                }

                is PlayerEvent.Error -> {
                    // Goes through the throwable setter, which sends the Error event.
                    throwable = playerEvent.throwable
                }
                else -> {
                    eventListener?.invoke(playerEvent)
                }
            }
            alarm?.notifyEvent(playerEvent)
        }

        // Analytics events are passed on unchanged.
        player.analyticsEventListener = { analyticsEvent ->
            analyticsEventListener?.invoke(analyticsEvent)
        }
    }

    // region Player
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

    override var playWhenReady: Boolean
        get() = player.playWhenReady
        set(value) {
            player.playWhenReady = value
        }

    override var playbackSpeed: Float
        get() = player.playbackSpeed
        set(value) {
            player.playbackSpeed = value
        }

    override var playbackParams: PlaybackParams
        get() = player.playbackParams
        set(value) {
            player.playbackParams = value
        }

    override var volume: Float
        get() = player.volume
        set(value) {
            player.volume = value
        }

    override var surface: Surface?
        get() = player.surface
        set(value) {
            player.surface = value
        }

    override val videoWidth: Int?
        get() = player.videoWidth

    override val videoHeight: Int?
        get() = player.videoHeight

    override val bufferedPosition: Long
        get() = player.bufferedPosition

    /**
     * The inner ad flag decides whether duration, currentPosition and the alarm use clip logic.
     */
    override val playingAd: Boolean
        get() = player.playingAd

    override val timeShift: Long
        get() = player.timeShift

    override val livePosition: Long
        get() = player.livePosition

    override val currentTrackMap: Map<Int, String>?
        get() = player.currentTrackMap

    override fun isTrackDisabled(@C.TrackType trackType: Int): Boolean {
        return player.isTrackDisabled(trackType)
    }

    override fun setTrackDisabled(@C.TrackType trackType: Int, disabled: Boolean) {
        player.setTrackDisabled(trackType, disabled)
    }

    override fun selectTrack(@C.TrackType trackType: Int, id: String?) {
        player.selectTrack(trackType, id)
    }

    override fun getExtra(key: String): Any? {
        return player.getExtra(key)
    }

    override val mediaStreamSource: MediaStreamSource?
        get() = player.mediaStreamSource

    override var audioEffectParams: Set<AudioEffectParams>?
        get() = player.audioEffectParams
        set(value) {
            player.audioEffectParams = value
        }
    // endregion

    // region seek
    override fun seekTo(positionMs: Long) {
        // Before the content timeline exists, the position is stored and replayed on the next
        // TimelineChanged. Only the latest call is kept.
        if (!playingContent) {
            pendingRelativeSeekPosition = positionMs
            return
        }

        seekInternal(positionMs, true)
    }

    private fun seekInternal(positionMs: Long, isRelative: Boolean) {
        // false means positionMs is already in source time. true means it is clip-relative and is
        // converted first.
        if (!isRelative) {
            player.seekTo(positionMs)
        } else {
            player.seekTo(toCurrentRealTimeMs(positionMs))
        }
    }

    private fun toCurrentRealTimeMs(positionMs: Long): Long {
        // Example: startMs 10000 and seekTo(5000) give a source seek to 15000.
        return if (startMs > 0) positionMs + startMs else positionMs
    }
    // endregion

    // region stop, release
    override fun release() {
        // Clears wrapper state and detaches listeners before the inner player is released.
        reset()
        player.release()
    }

    override fun stop() {
        // The inner player is stopped before reset() detaches the listeners.
        player.stop()
        reset()
    }

    /**
     * Clears the per-session content flags, the alarm and the inner listeners.
     */
    private fun reset() {
        playingContent = false
        playingClipping = false
        alarm?.dispose()
        alarm = null
        releaseListeners()
    }

    /**
     * Stops events from an earlier session reaching this wrapper.
     */
    private fun releaseListeners() {
        player.eventListener = null
        player.analyticsEventListener = null
    }
    // endregion

    class Factory constructor(
        override val playerFactory: Player.Factory,
        private val clip: Clip?,
        private val durationMs: Long
    ) : ConditionalFactory {

        override fun createPlayer(): Player? {
            // Without a clip this factory makes no player.
            if (null == clip) return null

            val startMs = clip.startMs
            val endMs = clip.endMs
            val durationMs = durationMs

            // startMs, endMs value sanitize.
            val sanitizedStartMs = 0L.coerceAtLeast(startMs)
            // A negative end becomes 0. TIME_END_OF_SOURCE is kept as it is.
            val sanitizedEndMs = if (endMs != Player.C.TIME_END_OF_SOURCE) {
                0L.coerceAtLeast(endMs)
            } else {
                endMs
            }

            // duration이 있고 endMs가 duration을 넘으면 TIME_END_OF_SOURCE로 처리
            val validEndMs = when {
                // A durationMs of 0 or less means the length is unknown, so the end is kept.
                // Example: with duration 60000, an end of 90000 becomes TIME_END_OF_SOURCE.
                durationMs <= 0 -> sanitizedEndMs
                sanitizedEndMs > durationMs -> Player.C.TIME_END_OF_SOURCE
                else -> sanitizedEndMs
            }

            /**
             * startMs >= endMs: 예외 처리
             */
            if (
                validEndMs != Player.C.TIME_END_OF_SOURCE &&
                sanitizedStartMs >= validEndMs
            ) {
                // Example: start 30000 with end 20000 throws. Start 0 with end 0 also throws,
                // because the end was clamped to 0.
                throw ErrorCode.Player.Clip.START_EXCEEDS_END.toException("endMs != Player.C.TIME_END_OF_SOURCE && startMs >= endMs")
            }

            // The inner player comes from the wrapped factory, and the clip bounds are applied
            // around it.
            val player = this.playerFactory.create()
            return ClippingPlayer(
                player,
                sanitizedStartMs,
                validEndMs
            )
        }
    }

    /**
     * Runs block once when the player's position reaches offset. It polls while content is
     * PLAYING, and also checks when a seek starts.
     */
    private class FinishAlarm constructor(
        private val player: Player,
        private val offset: Long,
        private val pollingIntervalMs: Long = POLLING_INTERVAL_MS,
        private val block: () -> Unit
    ) {
        private var pollingDispose: Disposable? = null
        /**
         * Makes block run only once until dispose() is called.
         */
        private val dispatched = AtomicBoolean(false)

        fun notifyEvent(event: PlayerEvent) {
            when (event) {
                is PlayerEvent.StateChanged -> {
                    when (event.state) {
                        Player.State.PLAYING -> {
                            // Polling runs only during content playback. Any other state stops it.
                            if (!player.playingAd) {
                                startTimer()
                            }
                        }
                        else -> resetTimer()
                    }
                }
                is PlayerEvent.SeekStart -> {
                    if (!player.playingAd) {
                        // Checks the position reported when a seek starts.
                        dispatch(player.currentPosition)
                    }
                }
                else -> {
                    // Pass
                }
            }
        }

        private fun resetTimer() {
            pollingDispose?.dispose()
            pollingDispose = null
        }

        private fun startTimer() {
            resetTimer()
            // The initial delay of 0 gives an immediate check. Later checks follow every
            // pollingIntervalMs on the main thread, so the end is noticed within about one
            // interval.
            pollingDispose = Observable
                .interval(
                    0, pollingIntervalMs, TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread()
                )
                .subscribe {
                    dispatch(player.currentPosition)
                }
        }

        private fun dispatch(position: Long) {
            // A position of 0 never triggers, and neither does a position below offset.
            if (
                position > 0 &&
                offset <= position &&
                !dispatched.get()
            ) {
                // block may call dispose() through stop(), which clears the flag. The flag is set
                // to true after block returns.
                block.invoke()
                dispatched.set(true)
            }
        }

        fun dispose() {
            // Stops polling and clears the flag, so a new alarm session can fire again.
            resetTimer()
            dispatched.set(false)
        }
    }


    companion object {
        private const val TAG = "ClippingPlayer"

        // FinishAlarm의 재생 위치 확인 주기
        private const val POLLING_INTERVAL_MS = 500L
    }
}
