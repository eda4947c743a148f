/*
 * Sends periodic live watching pings during non-ad playback in the ready state. onInit stores the
 * signed watching URI, onProgress checks on each progress event whether a ping is due and submits
 * it to the executor, and onReset clears all state and cancels any pending request. The threads
 * coordinate through atomics: triggerTime is the clock tick at which the next ping may fire,
 * requestTime is the tick when the outstanding request started (or TIME_UNSET), and each result
 * sets the next trigger.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.api.live.LiveWatchingResponse
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.api.requestLiveWatching
import com.naver.prismplayer.api.toHmacUri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Clock
import com.naver.prismplayer.utils.DefaultClock
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.toTimeString
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

internal class LivePingSender(
        private val clock: Clock = DefaultClock(),
        private val executor: ExecutorService = ioExecutor
) : AnalyticsListener {

    companion object {
        private const val TAG = "LivePingSender"

        private const val TIMEOUT_MILLIS = 5_000
        private const val DEFAULT_PERIOD_MILLIS = 10_000L

        // Marks that no request is currently in flight
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Shared by every instance that uses the default executor, and created on first use.
         */
        private val ioExecutor by lazy {
            Executors.newCachedThreadPool(LivePingThreadFactory())
        }
    }

    @Volatile
    private var watchingUri: HmacUri? = null

    @Volatile
    private var watchingFuture: Future<LiveWatchingResponse?>? = null

    private val pingCount = AtomicInteger(0)
    private val triggerTime = AtomicLong(0L)
    private val requestTime = AtomicLong(TIME_UNSET)

    /**
     * Set by onReset and passed to execute so an in-flight request can stop. Only onInit clears
     * it, and only when a watching URI is present.
     */
    private val canceled = AtomicBoolean(false)

    override fun onInit(eventSnippet: EventSnippet) {
        Logger.v(TAG, "onInit: watchingUri=${eventSnippet.contentMedia?.mediaApi?.watching?.uri}")
        eventSnippet.contentMedia?.mediaApi?.watching?.toHmacUri()?.let {
            watchingUri = it
            canceled.set(false)
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        Logger.v(TAG, "onReset")
        watchingUri = null

        canceled.set(true)
        watchingFuture?.let { cancelIfRunning(it) }
        watchingFuture = null
        pingCount.set(0)
        triggerTime.set(0L)
        requestTime.set(TIME_UNSET)
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd || !eventSnippet.playerState.isReady || canceled.get()) {
            return
        }

        val currentTime = clock.tick
        val requestTime = requestTime.get()
        // Timeout check: a request started at tick 1000 counts as timed out once the tick passes
        // 6000. compareAndSet lets only one caller cancel it.
        if (requestTime > 0L && currentTime > requestTime + TIMEOUT_MILLIS &&
                this.requestTime.compareAndSet(requestTime, TIME_UNSET)) {
            Logger.w(TAG, "[#${pingCount.get()}] timeout! ${clock.now.toTimeString()}")

            watchingFuture?.let { cancelIfRunning(it) }
            watchingFuture = null
        }

        // triggerTime starts at 0, so the first eligible progress event fires at once.
        val scheduledTime = triggerTime.get()
        if (scheduledTime > currentTime) {
            return
        }

        // Long.MAX_VALUE blocks further triggers until the request's success or failure handler
        // schedules the next one.
        triggerTime.compareAndSet(scheduledTime, Long.MAX_VALUE)
        Logger.d(TAG, "[#${pingCount.get()}] trigger! ${clock.now.toTimeString()}")

        watchingFuture?.let { cancelIfRunning(it) }
        watchingFuture = sendWatchingCp(eventSnippet)
    }

    private fun sendWatchingCp(eventSnippet: EventSnippet): Future<LiveWatchingResponse?> {
        return executor.submit(Callable {
            // onReset may clear the URI after submission. Resetting triggerTime to 0 lets the next
            // eligible progress event try again.
            val uri = watchingUri ?: run {
                triggerTime.set(0L)
                return@Callable null
            }

            val result = try {
                // pingCount grows only on success, so every request stays the first ping until one
                // succeeds.
                val isFirstPing = pingCount.get() == 0
                val videoId = eventSnippet.currentVideoTrack?.displayName ?: ""
                val playerType = eventSnippet.contentMedia?.mediaApi?.watching?.callbackData?.get("playerType")
                val response = requestLiveWatching(uri, isFirstPing, videoId, playerType, TIMEOUT_MILLIS)
                // Recorded after the request is built but before it runs. This is the start time
                // that the timeout check in onProgress measures from.
                requestTime.set(clock.tick)
                parseJson(response.execute(canceled).body, LiveWatchingResponse::class.java)
            } catch (e: Throwable) {
                onRequestFailure(e)
                return@Callable null
            }

            // callPeriod is in seconds, so a value of 30 schedules the next ping 30000 ms later.
            onRequestSuccess(result.callPeriod * 1000)
            result
        })
    }

    /**
     * Failures retry after DEFAULT_PERIOD_MILLIS, which is 10 seconds.
     */
    private fun onRequestFailure(t: Throwable, period: Long = DEFAULT_PERIOD_MILLIS) {
        Logger.w(TAG, "[#${pingCount.get()}] Failed to send `watchingCp`. scheduled @ ${(clock.now + period).toTimeString()} (+$period ms)", t)
        triggerTime.set(clock.tick + period)
        requestTime.set(TIME_UNSET)
    }

    private fun onRequestSuccess(period: Long) {
        Logger.d(TAG, "[#${pingCount.incrementAndGet()}] scheduled @ ${(clock.now + period).toTimeString()} (+$period ms)")
        triggerTime.set(clock.tick + period)
        requestTime.set(TIME_UNSET)
    }

    private fun cancelIfRunning(future: Future<*>) {
        if (!future.isDone) {
            // cancel(true) interrupts the worker thread if the task is running.
            future.cancel(true)
        }
    }
}
