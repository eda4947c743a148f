/*
 * Watches player analytics events and, while a low-latency stream plays, tracks buffering episodes
 * in a timestamp queue to report unstable playback through a callback. Stream and state events set
 * lowLatencyPlayback and call invalidate, which starts or stops detection; while started, a 500 ms
 * main-thread timer and each state change run checkWarnOrNot. That check prunes old episodes and
 * compares their recent count or summed duration against the thresholds. A warning zeroes
 * warnInterval, which stops detection and clears the queue.
 */
package com.naver.prismplayer.test

import android.os.SystemClock
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.plusAssign
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class UnstableLowLatencyPlaybackDetector(
    preferredWarnInterval: Long = 0L,
    preferredBufferingCountThreshold: Int = 0,
    preferredBufferingDurationThreshold: Long = 0L,
    private val onUnstablePlaybackDetected: (bufferingCount: Int, bufferingDuration: Long) -> Unit
) : AnalyticsListener {

    /**
     * Episodes in the order buffering began; only the last can still be open (end of 0).
     */
    private val bufferingTimestampQueue = LinkedList<BufferingTimestamp>()

    private val disposables = CompositeDisposable()

    private var warnInterval = preferredWarnInterval
    private var bufferingCountThreshold = preferredBufferingCountThreshold
    private var bufferingDurationThreshold = preferredBufferingDurationThreshold

    /**
     * Detection needs a positive window and at least one positive threshold.
     */
    private val warnDetectable: Boolean
        get() = warnInterval > 0 && (bufferingCountThreshold > 0 || bufferingDurationThreshold > 0)

    private var lowLatencyPlayback = false
    /**
     * True exactly while the interval timer is subscribed and episodes are being recorded.
     */
    private var started = false

    override fun onInit(eventSnippet: EventSnippet) {
        val contentMedia = eventSnippet.contentMedia ?: return
        // AbTest values replace the constructor settings only when those settings cannot enable
        // detection, including after a warning has zeroed warnInterval.
        if (!warnDetectable) {
            val lowLatency = AbTest.lowLatency(
                PrismPlayer.configuration.serviceId,
                contentMedia.mediaMeta.serviceName
            )
            if (lowLatency != null) {
                warnInterval = lowLatency.warnInterval
                bufferingCountThreshold = lowLatency.bufferingCountThreshold
                bufferingDurationThreshold = lowLatency.bufferingDurationThreshold
            }
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        lowLatencyPlayback = false
        invalidate()
        // Disposes the timer even when invalidate returned early because started was already
        // false.
        disposables.clear()
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        super.onVideoTrackChanged(eventSnippet)
        lowLatencyPlayback = eventSnippet.currentStream?.isLowLatency == true
        invalidate()
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?
    ) {
        lowLatencyPlayback = eventSnippet.currentStream?.isLowLatency == true
        invalidate()

        if (started) {
            if (state == PrismPlayer.State.BUFFERING) {
                bufferingTimestampQueue.add(BufferingTimestamp(SystemClock.elapsedRealtime()))
            } else {
                // Any non-buffering state closes the open episode; an already closed last episode
                // is left unchanged.
                bufferingTimestampQueue.lastOrNull()
                    ?.takeIf { it.end == 0L }?.run { end = SystemClock.elapsedRealtime() }
            }

            checkWarnOrNot()
        }
    }

    private fun invalidate() {
        val isStart = lowLatencyPlayback && warnDetectable
        // Returning here prevents a second timer from being subscribed on repeated events.
        if (isStart == started) {
            return
        }

        started = isStart

        if (isStart) {
            // Periodic checks let an open episode's duration grow and old episodes expire without
            // any state change.
            disposables += Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { checkWarnOrNot() }
        } else {
            bufferingTimestampQueue.clear()
            disposables.clear()
        }
    }

    private fun checkWarnOrNot() {
        if (!started) {
            return
        }

        val currentRealTime = SystemClock.elapsedRealtime()

        // remove old items
        bufferingTimestampQueue.removeAll {
            // Only closed episodes that ended more than warnInterval ago are dropped.
            it.end > 0 && currentRealTime - it.end > warnInterval
        }

        // checks bufferingCountThreshold
        if (bufferingCountThreshold > 0) {
            // With warnInterval 10000, threshold 3 and now 20000, episodes starting at 11000,
            // 15000 and 19000 give a count of 3 and trigger a warning.
            val bufferingCount = bufferingTimestampQueue.count { currentRealTime - it.start < warnInterval }
            if (bufferingCount >= bufferingCountThreshold) {
                warn(bufferingCount = bufferingCount)
                return
            }
        }

        // checks bufferingDurationThreshold
        if (bufferingDurationThreshold > 0) {
            // Open episodes count up to now: a closed 2000 ms episode plus one open since 18000
            // with now 20000 sums to 4000.
            val bufferingDurationSum = bufferingTimestampQueue
                .fold(0L) { sum, timestamp ->
                    sum + if (timestamp.end == 0L) {
                        currentRealTime - timestamp.start
                    } else {
                        timestamp.duration
                    }
                }

            if (bufferingDurationSum >= bufferingDurationThreshold) {
                warn(bufferingDuration = bufferingDurationSum)
                return
            }
        }

    }

    private fun warn(bufferingCount: Int = 0, bufferingDuration: Long = 0L) {
        onUnstablePlaybackDetected(bufferingCount, bufferingDuration)
        // A zero window disables detection, so invalidate clears the queue and timer, allowing at
        // most one warning until onInit reloads settings.
        warnInterval = 0L
        invalidate()
    }

    internal class BufferingTimestamp(val start: Long, var end: Long = 0L) {
        /**
         * Negative while the episode is still open, so callers use it only once end is set.
         */
        val duration: Long get() = end - start

        override fun toString(): String =
            if (end == 0L) {
                "Buffering($start~NOW)"
            } else {
                "Buffering($start~$end, $duration)"
            }
    }

}
