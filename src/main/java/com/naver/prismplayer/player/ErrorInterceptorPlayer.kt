/*
 * Wraps another Player and passes its error events through a list of ErrorInterceptor objects in
 * order; each interceptor can ask for a delayed restore or restart, consume the error, or pass it
 * on. While a recovery is running (retryCount above zero), currentPosition and duration report
 * snapshots, seeks and track selections are queued, and the inner player's state changes are
 * hidden until it reaches PLAYING or PAUSED. Reaching one of those states resets the counters,
 * sends a completed ErrorIntercept event and runs the queued jobs in order. A one-second ticker
 * runs while the inner player is BUFFERING and fires one-shot handlers registered for audio sink
 * errors that arrive as analytics events. Most other members delegate straight to the wrapped
 * player.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.scheduler.millisecondsAfter
import com.naver.prismplayer.scheduler.myScheduler
import com.naver.prismplayer.Feature
import android.view.Surface
import androidx.media3.exoplayer.audio.AudioSink
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.utils.SystemClockCompat
import com.naver.prismplayer.utils.plusAssign
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * Returns a copy whose feature set leaves out every denied feature, so features {A, B, C} with {B}
 * denied become {A, C}; a null collection returns the same source unchanged.
 */
internal fun MediaStreamSource.denylist(deniedFeatures: Collection<Feature>?): MediaStreamSource {
    deniedFeatures ?: return this
    return copyWith(features = features.filter {
        it !in deniedFeatures
    }.toSet())
}



/**
 * A null interceptor list means every error event is forwarded unchanged and no recovery is tried.
 */
class ErrorInterceptorPlayer(
    private val player: Player,
    private val errorInterceptors: List<ErrorInterceptor>? = null
) : Player {

    /**
     * Records the error being recovered, the retry count before its increment, and the interceptor
     * that chose recovery; this is used to build the completed ErrorIntercept event.
     */
    private class ErrorSnapshot(
        val error: Throwable,
        val retryCount: Int,
        val interceptor: ErrorInterceptor,
        val timestamp: Long = SystemClockCompat.elapsedRealtime()
    )

    private var errorSnapshot: ErrorSnapshot? = null
    /**
     * Counts restore or restart attempts in the current error episode. It is reset to 0 on
     * recovery, on a consumed error or on an unhandled error.
     */
    private var retryCount = 0
    /**
     * Holds the elapsedRealtime of the first error in the episode, with 0 meaning none; the
     * elapsed time given to interceptors is measured from it.
     */
    private var firstErrorTimeMs = 0L
    /**
     * Captured only at the first retry and reported during recovery. seekTo during recovery also
     * overwrites it, so a later restore resumes from the requested position.
     */
    private var positionSnapshot = 0L
    private var durationSnapshot = 0L
    /**
     * Actions deferred during recovery, keyed by name, with at most one entry per key; they run in
     * insertion order once the player recovers.
     */
    private val pendingJobs = LinkedList<Pair<String, () -> Unit>>()
    /**
     * Holds the scheduled delayed restore or restart. It is cleared on each new error, on
     * recovery, on stop and on release, so an outdated retry cannot fire.
     */
    private val errorDisposables = CompositeDisposable()
    private val bufferingDisposables = CompositeDisposable()
    private var bufferingTimestamp = 0L

    /**
     * A one-shot action that runs once a single buffering period lasts at least
     * bufferingThresholdMs; key prevents duplicate registrations.
     */
    private data class InfiniteBufferingHandler(
        val bufferingThresholdMs: Long,
        val key: String? = null,
        val run: () -> Unit
    )

    private val infiniteBufferingHandlers = ArrayList<InfiniteBufferingHandler>()

    private val isRecoveringError: Boolean
        get() = retryCount > 0

    override var eventListener: ((PlayerEvent) -> Unit)? = null

    /**
     * During recovery this reports the snapshot position (or the last seek target) instead of the
     * inner player's value.
     */
    override val currentPosition
        get() = if (isRecoveringError) positionSnapshot else player.currentPosition

    override val duration
        get() = if (isRecoveringError) durationSnapshot else player.duration

    override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null

    /**
     * Starts from the inner player's state; the setter sends StateChanged only when the value
     * really changes, so repeated assignments stay silent.
     */
    override var state: Player.State = player.state
        set(value) {
            if (field == value) return
            field = value
            eventListener?.invoke(PlayerEvent.StateChanged(value))
        }

    init {
        // Error and state-change events are intercepted here; every other event goes straight to
        // the outer listener.
        player.eventListener = { event ->
            when (event) {
                is PlayerEvent.Error -> handleErrorEvent(event)
                is PlayerEvent.StateChanged -> handleInternalPlayerStateChanged(event.state)
                else -> eventListener?.invoke(event)
            }
        }
        // Recoverable audio sink failures trigger recovery here, but the event is still forwarded
        // to the outer analytics listener.
        player.analyticsEventListener = { event ->
            if (event is AnalyticsEvent.UnhandledError) handleUnhandledErrorEvent(event)
            analyticsEventListener?.invoke(event)
        }
    }

    /**
     * The buffering ticker always follows the inner state, whether or not a recovery is running;
     * only the exposed state is held back during recovery.
     */
    private fun handleInternalPlayerStateChanged(internalState: Player.State) {
        if (internalState != Player.State.BUFFERING) {
            bufferingDisposables.clear()
        } else {
            bufferingTimestamp = SystemClockCompat.elapsedRealtime()
            // Each tick measures how long buffering has lasted: buffering that started at 10_000
            // ms and a tick at 13_000 ms give 3000, which meets a 3_000 ms threshold.
            bufferingDisposables += Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS, myScheduler).subscribe {
                handleLongBuffering(SystemClockCompat.elapsedRealtime() - bufferingTimestamp)
            }
        }
        if (!isRecoveringError) {
            // recovering 중이 아닐 경우 플레이어의 state 변화를 그대로 적용.
            state = internalState
            return
        }

        Logger.d(TAG, "recovering... internal player state changed: $internalState")

        // Only PLAYING and PAUSED count as recovered; other states are logged, and the outer state
        // keeps the value set when recovery began.
        if (internalState !in RECOVERED_STATES) {
            // 아직 복구가 안되었음.
            return
        }

        // Error recovered!!!
        val errorIntercept = errorSnapshot?.let {
            // Measured from the first error of the episode, not from the latest retry.
            val errorElapsedTimeMs = SystemClockCompat.elapsedRealtime() - firstErrorTimeMs
            Logger.i(TAG, "Error recovered: retried=$retryCount, elapsedTime=$errorElapsedTimeMs")
            PlayerEvent.ErrorIntercept(
                error = it.error,
                interceptor = it.interceptor,
                retryCount = it.retryCount,
                completed = true,
                errorDurationMs = errorElapsedTimeMs
            )
        }
        // Counters are reset before the event and the state are published, so listeners already
        // read the inner player's live position and duration.
        retryCount = 0
        firstErrorTimeMs = 0L
        errorSnapshot = null
        // Cancels any retry that is still scheduled, since playback has already recovered.
        errorDisposables.clear()
        errorIntercept?.let { eventListener?.invoke(it) }

        // recovering 이 끝났으므로 최신 state 를 적용.
        state = internalState

        // pending job 을 실행한다.
        pendingJobs.forEach { (name, job) ->
            Logger.d(TAG, "execute pending job: `$name`")
            // Jobs run after the recovered state is applied; each key holds only its latest
            // request.
            job.invoke()
        }
        pendingJobs.clear()
    }

    /**
     * Asks the interceptors in order; the first result that is a restore, restart or consume ends
     * the search, while null, PROCEED or other types move on to the next interceptor.
     */
    private fun handleErrorEvent(errorEvent: PlayerEvent.Error) {
        // Drops a retry scheduled for an earlier error, so only the decision about the latest
        // error takes effect.
        errorDisposables.clear()

        errorInterceptors?.let { interceptors ->
            val nowMs = SystemClockCompat.elapsedRealtime()
            // Later errors in the same episode keep the first timestamp, so a first error at 5_000
            // ms and a second at 8_000 ms give an elapsed time of 3000.
            if (firstErrorTimeMs == 0L) {
                firstErrorTimeMs = nowMs
            }
            val elapsedTime = nowMs - firstErrorTimeMs

            interceptors.forEach {
                it.intercept(errorEvent.throwable, retryCount, elapsedTime, this)?.let { result ->
                    when (result.type) {
                        // 1: restore, 2: restart
                        1, 2 -> {
                            // If the inner player is IDLE the outer state is left unchanged;
                            // otherwise it shows BUFFERING during recovery.
                            if (player.state != Player.State.IDLE) {
                                state = Player.State.BUFFERING
                            }

                            errorSnapshot = ErrorSnapshot(
                                error = errorEvent.throwable,
                                retryCount = retryCount,
                                interceptor = it
                            )
                            // Taken only on the first attempt, so later retries keep the position
                            // and duration from before the original error.
                            if (retryCount == 0) {
                                positionSnapshot = player.currentPosition
                                durationSnapshot = player.duration
                            }
                            retryCount += 1
                            Logger.i(
                                TAG, """
                            error recovering....
                            ..delay=${result.delayMs}
                            ..error=${errorEvent.throwable}
                            ..retryCount=$retryCount
                            ..elapsedTime=$elapsedTime
                            ..interceptor=${it.javaClass.simpleName}
                        """.trimIndent()
                            )
                            // Reports the count before its increment, so the first attempt reports
                            // 0.
                            eventListener?.invoke(
                                PlayerEvent.ErrorIntercept(
                                    error = errorEvent.throwable,
                                    interceptor = it,
                                    retryCount = retryCount - 1,
                                    errorDurationMs = elapsedTime
                                )
                            )
                            // After delayMs, type 1 restores at the snapshot position and any
                            // other type restarts; the surface invalidation is sent afterwards if
                            // requested.
                            errorDisposables += result.delayMs.millisecondsAfter() {
                                if (result.type == 1) restore(result) else restart(result)
                                if (result.invalidateSurface) {
                                    eventListener?.invoke(PlayerEvent.InvalidateSurface())
                                }
                            }
                        }
                        // 3: the error is consumed
                        3 -> {
                            Logger.i(
                                TAG, """
                            error consumed....
                            ..delay=${result.delayMs}
                            ..error=${errorEvent.throwable}
                            ..retryCount=$retryCount
                            ..elapsedTime=$elapsedTime
                            ..interceptor=${it.javaClass.simpleName}
                        """.trimIndent()
                            )
                            // A consumed error is reported as an ErrorIntercept, not forwarded as
                            // an Error, and the episode counters are reset.
                            eventListener?.invoke(
                                PlayerEvent.ErrorIntercept(
                                    error = errorEvent.throwable,
                                    interceptor = it,
                                    retryCount = retryCount,
                                    errorDurationMs = elapsedTime
                                )
                            )
                            retryCount = 0
                            firstErrorTimeMs = 0L
                            return
                        }
                        // other types: try the next interceptor
                        else -> return@let
                    }
                    // 복구를 시도한 경우이므로 잠시 루프를 중단.
                    return
                }
            }
        }
        // No interceptor acted, so the episode ends and the original error reaches the outer
        // listener.
        retryCount = 0
        firstErrorTimeMs = 0L
        eventListener?.invoke(errorEvent)
    }

    /**
     * Recoverable initialization and write failures restore at once with audio offload turned off;
     * configuration failures are only logged; an unexpected discontinuity restores only after a
     * buffering period of at least 3 seconds.
     */
    private fun handleUnhandledErrorEvent(event: AnalyticsEvent.UnhandledError) {
        when {
            event.cause is AudioSink.InitializationException -> {
                if ((event.cause as AudioSink.InitializationException).isRecoverable) {
                    // This restore does not go through handleErrorEvent, so retryCount is
                    // unchanged and the state is not hidden.
                    restore(ErrorInterceptor.Result(1, extras = mapOf("AUDIO_OFFLOAD" to false)))
                }
            }
            event.cause is AudioSink.ConfigurationException -> {
                Logger.e(TAG, "[AudioSink.ConfigurationException] ${event.cause?.message ?: "by UnhandledAudioFormatException"}")
            }
            event.cause is AudioSink.WriteException -> {
                if ((event.cause as AudioSink.WriteException).isRecoverable) {
                    restore(ErrorInterceptor.Result(1, extras = mapOf("AUDIO_OFFLOAD" to false)))
                }
            }
            event.cause is AudioSink.UnexpectedDiscontinuityException -> {
                runWhenBufferingIsOver(3_000L, "UnexpectedDiscontinuityException") {
                    restore(ErrorInterceptor.Result(1, extras = mapOf("AUDIO_OFFLOAD" to false)))
                }
            }
        }
    }

    /**
     * The first handler whose threshold has been reached is removed before it runs, so each
     * handler fires once and at most one runs per tick.
     */
    private fun handleLongBuffering(bufferingTime: Long) {
        infiniteBufferingHandlers.firstOrNull { it.bufferingThresholdMs <= bufferingTime }?.let { handler ->
            infiniteBufferingHandlers.remove(handler)
            Logger.i(TAG, "handleLongBuffering: ${bufferingTime / 1000.0}, `${handler.key}`")
            handler.run()
        }
    }

    /**
     * Skips the registration if a handler with the same key is still pending; a null key skips
     * that check. Handlers stay registered across buffering periods until one period lasts long
     * enough.
     */
    private fun runWhenBufferingIsOver(milliseconds: Long, key: String? = null, block: () -> Unit) {
        if (key != null) {
            infiniteBufferingHandlers.forEach {
                if (it.key == key) {
                    return
                }
            }
        }
        Logger.v(TAG, "InfiniteBufferingHandler: `$key`")
        infiniteBufferingHandlers.add(InfiniteBufferingHandler(milliseconds, key ?: "", block))
    }

    /**
     * Sends no positionMs, unlike restore, so the source restarts without a resume position.
     */
    internal fun restart(result: ErrorInterceptor.Result) {
        player.sendAction(
            "SOURCE_RESTART",
            RestartParams(
                deniedFeatures = result.deniedFeatures,
                extras = result.extras,
                hint = TAG
            )
        )
    }

    /**
     * Reads currentPosition when it fires, so during recovery it uses the snapshot or the latest
     * seek target, not the position the inner player reports while restarting.
     */
    internal fun restore(result: ErrorInterceptor.Result) {
        val position = currentPosition
        Logger.i(TAG, "restore: @$position, deniedFeatures=${result.deniedFeatures}")
        player.sendAction(
            "SOURCE_RESTART",
            RestartParams(
                deniedFeatures = result.deniedFeatures,
                positionMs = position,
                extras = result.extras,
                hint = TAG
            )
        )
    }

    /**
     * During recovery the seek is shown to listeners at once by moving the snapshot: with a
     * snapshot of 30_000 and a seek to 60_000, both seek events fire and later reads return
     * 60_000, while the real seek waits for recovery.
     */
    override fun seekTo(positionMs: Long) {
        if (isRecoveringError && positionSnapshot != positionMs) {
            eventListener?.invoke(PlayerEvent.SeekStart(positionMs, currentPosition))
            positionSnapshot = positionMs
            eventListener?.invoke(PlayerEvent.SeekFinished(positionMs))
        }
        executeWhenReady("seek") {
            player.seekTo(positionMs)
        }
    }

    override fun selectTrack(trackType: Int, id: String?) {
        // Keyed by track type, so requests for different types queue separately and a new request
        // for the same type replaces the old one.
        executeWhenReady("selectTrack.$trackType") {
            player.selectTrack(trackType, id)
        }
    }

    private fun cancelPendingJob(key: String) {
        pendingJobs.removeAll { it.first == key }
    }

    /**
     * Runs the block immediately when no recovery is running; otherwise it replaces any job with
     * the same key and moves it to the end of the queue.
     */
    private fun executeWhenReady(key: String, block: () -> Unit) {
        if (!isRecoveringError) {
            block.invoke()
            return
        }

        Logger.d(TAG, "`$key` will be executed after recovery.")
        cancelPendingJob(key)

        pendingJobs.add(key to block)
    }

    /**
     * Cancels the scheduled retries and the buffering ticker before stopping the inner player.
     */
    override fun stop() {
        errorDisposables.clear()
        bufferingDisposables.clear()
        player.stop()
    }

    /**
     * Also detaches from the inner player's events so no late event reaches this wrapper.
     */
    override fun release() {
        errorDisposables.clear()
        bufferingDisposables.clear()
        player.eventListener = null
        player.release()
    }

    /**
     * Wraps every player it creates with the same interceptor list; create with a source ignores
     * the source argument.
     */
    class Factory(
        private val playerFactory: Player.Factory,
        private val errorInterceptors: List<ErrorInterceptor>? = null
    ) : Player.Factory {

        override fun create(): Player {
            return ErrorInterceptorPlayer(playerFactory.create(), errorInterceptors)
        }

        override fun create(mediaStreamSource: MediaStreamSource): Player {
            return create()
        }
    }


    companion object {
        private const val TAG = "ErrorFallbackPlayer"

        /**
         * The inner states that end a recovery.
         */
        private val RECOVERED_STATES = setOf(Player.State.PLAYING, Player.State.PAUSED)
    }

    /**
     * The members from here on delegate directly to the inner player and are not affected by
     * recovery.
     */
    override val contentDuration: Long
        get() = player.contentDuration

    override val contentPosition: Long
        get() = player.contentPosition

    override val playingAd: Boolean
        get() = player.playingAd

    override var playbackParams: PlaybackParams
        get() = player.playbackParams
        set(value) {
            player.playbackParams = value
        }

    override var surface: Surface?
        get() = player.surface
        set(value) {
            player.surface = value
        }

    override var volume: Float
        get() = player.volume
        set(value) {
            player.volume = value
        }

    override var playWhenReady: Boolean
        get() = player.playWhenReady
        set(value) {
            player.playWhenReady = value
        }

    override var audioEffectParams: Set<AudioEffectParams>?
        get() = player.audioEffectParams
        set(value) {
            player.audioEffectParams = value
        }

    override var playbackSpeed: Float
        get() = player.playbackSpeed
        set(value) {
            player.playbackSpeed = value
        }

    override var throwable: Throwable?
        get() = player.throwable
        set(value) {
            player.throwable = value
        }

    override val livePosition: Long
        get() = player.livePosition

    override val videoWidth: Int?
        get() = player.videoWidth

    override val videoHeight: Int?
        get() = player.videoHeight

    override val bufferedPosition: Long
        get() = player.bufferedPosition

    override val currentTrackMap: Map<Int, String>?
        get() = player.currentTrackMap

    override var currentStream: MediaStream?
        get() = player.currentStream
        set(value) {
            player.currentStream = value
        }

    override val timeShift: Long
        get() = player.timeShift

    override val mediaStreamSource: MediaStreamSource?
        get() = player.mediaStreamSource

    override var prepared: Boolean
        get() = player.prepared
        set(value) {
            player.prepared = value
        }

    override fun getExtra(key: String): Any? {
        return player.getExtra(key)
    }

    override fun prepare(mediaStreamSource: MediaStreamSource, playbackParams: PlaybackParams, reset: Boolean) {
        player.prepare(mediaStreamSource, playbackParams, reset)
    }

    override fun selectPlayer(factory: Player.Factory?) {
        player.selectPlayer(factory)
    }

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        player.setTrackDisabled(trackType, disabled)
    }


    override fun isTrackDisabled(trackType: Int): Boolean {
        return player.isTrackDisabled(trackType)
    }

    /**
     * Actions pass straight through and are not queued during recovery, unlike seekTo and
     * selectTrack.
     */
    override fun sendAction(action: Action) {
        player.sendAction(action)
    }
}
