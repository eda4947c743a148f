/*
 * Turns player analytics callbacks into quality-of-experience metrics for the main content,
 * written into one mutable QoeSnapshot that onInit creates or takes from the cache. Seek and
 * buffering flags are properties whose setters count events and add up elapsed clock time on each
 * transition. Moving averages track video size, viewport and bandwidth, and they are paused while
 * an ad plays. A history of protocol timelines, measured in watching time, gives the share of
 * viewing spent on the most-watched protocol. reset clears only transient flags between timelines,
 * onReset also clears averages and history, and readers get a time-stamped copy through
 * qoeSnapshot.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.analytics.AnalyticsCache
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MovingAverage
import com.naver.prismplayer.analytics.SegmentInfoSnapshot
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.Clock
import com.naver.prismplayer.utils.DefaultClock
import com.naver.prismplayer.utils.takeIfNotEmpty
import kotlin.math.round

/**
 * TRACE is checked before DEBUG, so TRACE gives level 2, which enables only trace output, while
 * DEBUG alone gives level 4, which enables trace, debug and info; an empty tag gives 0 and
 * silences everything.
 */
class QoeSnapshotCollector(
    private val clock: Clock = DefaultClock(),
    private val debugTag: String = "QoeSnapshot",
    private val debugLevel: Int = when {
        debugTag.isEmpty() -> 0
        QoeAnalytics.TRACE -> 2
        QoeAnalytics.DEBUG -> 4
        else -> 0
    }
) : AnalyticsListener {

    private var snapshot: QoeSnapshot? = null
    // Falls back to EMPTY_SNAPSHOT when onInit never created one, and stamps loggingTime with the
    // clock at read time.
    val qoeSnapshot: QoeSnapshot
        get() = (snapshot ?: EMPTY_SNAPSHOT).copy(loggingTime = clock.now)

    // Latest snippet from onUpdateSnapshot; onPlayingContent and trace read its ad flag, not the
    // flag of the triggering callback.
    private var eventSnapshot = EventSnippet()
    // state
    private var playingContent = false
        set(value) {
            if (field == value) return
            field = value
            if (value) onPlayingContent()
        }

    // A true transition stores the start and increments the count; a false transition adds elapsed
    // time only if a start was stored, e.g. start 10_000 and end 10_750 adds 750.
    private var buffering: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            if (value) {
                bufferingStartTime = clock.now
                snapshot?.let { it.bufferingCount++ }
                debug("[+] bufferingCount: ${snapshot?.bufferingCount}")
            } else if (bufferingStartTime > 0) {
                val delta = (clock.now - bufferingStartTime).coerceAtLeast(0)
                snapshot?.let { it.bufferingDuration += delta }
                debug("[+] bufferingDuration: ${snapshot?.bufferingDuration} (delta=$delta)")
            }
        }
    // Follows the same rules as buffering, but for seekCount and seekDuration.
    private var seeking: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            if (value) {
                seekStartTime = clock.now
                snapshot?.let { it.seekCount++ }
                debug("[+] seekCount: ${snapshot?.seekCount}")
            } else if (seekStartTime > 0) {
                val delta = (clock.now - seekStartTime).coerceAtLeast(0)
                snapshot?.let { it.seekDuration += delta }
                debug("[+] seekDuration: ${snapshot?.seekDuration} (delta=$delta)")
            }
        }
    private var bufferingStartTime: Long = 0
    private var seekStartTime: Long = 0
    // Clock time of the first non-ad timeline change; only onReset sets it back to 0.
    private var playerLoadingStartTime: Long = 0
    // Time from the snippet's start time to onInit, added to the player loading time for
    // totalLoadingTime.
    private var loadingTime: Long = 0

    // video quality
    private var ignoreBufferingUntil: Long = 0
    private val averageVideoWidth = MovingAverage(clock)
    private val averageVideoHeight = MovingAverage(clock)
    private val averageViewportWidth = MovingAverage(clock)
    private val averageViewportHeight = MovingAverage(clock)
    private val averageBandwidth = MovingAverage(clock)

    // lastProtocolTimeline is the entry still being extended by updateProtocolTimeline; earlier
    // entries keep their last mark.
    private val protocolTimelineHistory = mutableListOf<ProtocolTimeLine>()
    private var lastProtocolTimeline: ProtocolTimeLine? = null

    // Leaves snapshot counters, averages and protocol history untouched.
    private fun reset(reason: String) {
        trace("reset: `$reason`")
        playingContent = false
        // Start times are zeroed before the flags are cleared, so an open seek or buffer ends
        // without adding any duration.
        seekStartTime = 0
        seeking = false
        bufferingStartTime = 0
        buffering = false
        ignoreBufferingUntil = 0
    }

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        // Without content media the snapshot stays as it was, possibly null, and every later
        // snapshot?. update is skipped.
        val mediaContent = eventSnippet.contentMedia ?: return
        loadingTime = clock.now - eventSnippet.startTimeMs
        trace("onInit")
        // A non-empty transaction id with a cached snapshot continues that snapshot's counters;
        // otherwise a fresh one starts at the snippet's start time.
        snapshot = mediaContent.mediaMeta.transactionId
            .takeIfNotEmpty()
            ?.let { AnalyticsCache.get(it)?.qoeSnapshot }
            ?: QoeSnapshot(playStartTime = eventSnippet.startTimeMs, title = mediaContent.mediaMeta.title ?: "")
                .also { info("[OK] playStartTime: ${it.playStartTime.toTimeString()}") }
    }

    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        trace("onTimelineChanged")
        reset("onTimelineChanged")
        // Only the first non-ad timeline since the last onReset starts the player loading clock.
        if (!newEventSnippet.isAd && playerLoadingStartTime == 0L) {
            playerLoadingStartTime = clock.now
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        reset("onReset")
        loadingTime = 0
        playerLoadingStartTime = 0
        averageVideoWidth.reset()
        averageVideoHeight.reset()
        averageViewportWidth.reset()
        averageViewportHeight.reset()
        averageBandwidth.reset()
        protocolTimelineHistory.clear()
        lastProtocolTimeline = null
    }

    // Ad snippets still set duration and still become eventSnapshot, but they skip watching time
    // and protocol tracking.
    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        eventSnapshot = eventSnippet
        if (!eventSnippet.isAd) {
            snapshot?.watchingTime = eventSnippet.watchingTimeMs
            debug("[+] watchingTime: ${eventSnippet.watchingTimeMs}")
            // Marks the current timeline first, so updateSegmentInfo computes the ratio from the
            // latest watching time.
            updateProtocolTimeline(eventSnippet)
            updateSegmentInfo()
        }
        snapshot?.duration = eventSnippet.durationMs
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        trace("onRenderedFirstFrame: playStarted=$playingContent")
        if (eventSnippet.isAd) return
        playingContent = true
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?
    ) {
        // Averages are paused during ads and resumed by the next non-ad state change.
        averageVideoWidth.paused = eventSnippet.isAd
        averageVideoHeight.paused = eventSnippet.isAd
        averageViewportWidth.paused = eventSnippet.isAd
        averageViewportHeight.paused = eventSnippet.isAd
        averageBandwidth.paused = eventSnippet.isAd

        if (eventSnippet.isAd) return

        when (state) {
            PrismPlayer.State.BUFFERING -> {
                trace("onPlayerStateChanged: BUFFERING, playStarted=$playingContent, seeking=$seeking")
                // Buffering counts only after content has started, outside a seek, and after the
                // ignore window; the window is cleared afterwards, so it suppresses at most one
                // BUFFERING.
                if (!seeking && playingContent && now() > ignoreBufferingUntil) {
                    buffering = true
                }
                ignoreBufferingUntil = 0
            }
            PrismPlayer.State.PAUSED,
            PrismPlayer.State.PLAYING -> {
                trace("onPlayerStateChanged: $state, playStarted=$playingContent, seeking=$seeking, buffering=$buffering")
                // Setting playingContent here can record loading times even if no first frame was
                // reported.
                playingContent = true
                // Clearing both flags closes any open seek or buffering period and adds its
                // duration.
                seeking = false
                buffering = false
                ignoreBufferingUntil = 0
            }
            PrismPlayer.State.ERROR -> {
                trace("onPlayerStateChanged: ERROR")
                // Nothing in this collector clears the error flag once it is set.
                snapshot?.error = true
                debug("[ERROR] error: true")
            }
            else -> {
                // ignore
            }
        }
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long) {
        if (eventSnippet.isAd) return
        seeking = true
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        if (eventSnippet.isAd) return
        seeking = false
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        trace("ignoreBuffering...")
        // Opens a 500 ms window in which a BUFFERING state is treated as part of the switch.
        ignoreBufferingUntil = now() + 500
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        trace("ignoreBuffering...")
        ignoreBufferingUntil = now() + 500

        if (eventSnippet.isAd) return

        val mediaStream = eventSnippet.currentStream ?: return
        // A new timeline starts when the history is empty or the loggable protocol differs from
        // the last one; the call returns early if history exists but no last timeline is held.
        if (protocolTimelineHistory.isEmpty() ||
            (lastProtocolTimeline ?: return).protocol != eventSnippet.currentStream?.let { getLoggableProtocol(it) }
        ) {
            // startTimeStamp is watching time, not clock time, so each timeline measures content
            // actually watched.
            lastProtocolTimeline = ProtocolTimeLine(
                protocol = getLoggableProtocol(mediaStream),
                segmentInfo = eventSnippet.segmentInfo,
                startTimeStamp = eventSnippet.watchingTimeMs
            ).also { protocolTimelineHistory.add(it) }
        }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        // Completion ends the ignore window early.
        ignoreBufferingUntil = 0
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        // An error ends the ignore window early, just as completion does.
        ignoreBufferingUntil = 0
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) return

        trace("onVideoSizeChanged: ${eventSnippet.videoWidth}x${eventSnippet.videoHeight}")
        updateVideoSize(eventSnippet)
        updateViewport(eventSnippet)
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) return

        trace("onViewportSizeChanged: ${eventSnippet.viewportWidth}x${eventSnippet.viewportHeight}")
        updateViewport(eventSnippet)
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) return

        updateVideoSize(eventSnippet)
        updateViewport(eventSnippet)
    }

    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bitrate: Long) {
        if (eventSnippet.isAd) return

        trace("onBandwidthEstimate: $bitrate bps")
        // Bitrate is in bits per second, matching the trace output.
        averageBandwidth += bitrate
        snapshot?.averageBandwidth = averageBandwidth.average
        debug("[+] averageBandwidth: ${averageBandwidth.average}")
    }

    private fun onPlayingContent() {
        if (eventSnapshot.isAd) return

        // A null snapshot also returns here, because null != 0L; once both times are non-zero they
        // are never overwritten.
        if (snapshot?.playerLoadingTime != 0L && snapshot?.totalLoadingTime != 0L) return
        // For example, playerLoadingStartTime 1_000, now 1_800 and loadingTime 300 give
        // playerLoadingTime 800 and totalLoadingTime 1_100.
        val playerLoadingTime = (clock.now - playerLoadingStartTime).coerceAtLeast(0)
        snapshot?.playerLoadingTime = playerLoadingTime
        snapshot?.totalLoadingTime = loadingTime + playerLoadingTime
        info("[OK] playerLoadingTime: ${snapshot?.playerLoadingTime}")
        info("[OK] totalLoadingTime: ${snapshot?.totalLoadingTime}")
    }

    private fun updateVideoSize(eventSnippet: EventSnippet) {
        val videoWidth = eventSnippet.videoWidth ?: return
        val videoHeight = eventSnippet.videoHeight ?: return

        // The first size seen while either stored dimension is 0 becomes the initial size.
        if (snapshot?.initialVideoWidth == 0 || snapshot?.initialVideoHeight == 0) {
            snapshot?.initialVideoWidth = videoWidth
            snapshot?.initialVideoHeight = videoHeight
            info("[OK] initialVideoSize: ${videoWidth}x${videoHeight}")
        }
        averageVideoWidth += videoWidth.toLong()
        snapshot?.averageVideoWidth = averageVideoWidth.average.toInt()
        averageVideoHeight += videoHeight.toLong()
        snapshot?.averageVideoHeight = averageVideoHeight.average.toInt()
        debug("[+] averageVideoSize: ${averageVideoWidth.average}x${averageVideoHeight.average}")
    }

    private fun updateViewport(eventSnippet: EventSnippet) {
        val viewportWidth = eventSnippet.viewportWidth ?: return
        val viewportHeight = eventSnippet.viewportHeight ?: return

        averageViewportWidth += viewportWidth.toLong()
        snapshot?.averageViewportWidth = averageViewportWidth.average.toInt()
        averageViewportHeight += viewportHeight.toLong()
        snapshot?.averageViewportHeight = averageViewportHeight.average.toInt()
        debug("[+] averageViewport: ${averageViewportWidth.average}x${averageViewportHeight.average}")
    }

    private fun updateProtocolTimeline(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) return

        lastProtocolTimeline?.run {
            segmentInfo = eventSnippet.segmentInfo
            mark(eventSnippet.watchingTimeMs)
        }
    }

    // Example: HLS 6_000 ms, then LL-HLS 2_000, then HLS 2_000 groups to HLS 8_000 and LL-HLS
    // 2_000, so the ratio is 80 and segment info comes from the first HLS entry that has any.
    private fun updateSegmentInfo() {
        if (protocolTimelineHistory.isEmpty()) return

        val segmentInfo: SegmentInfoSnapshot?
        var totalWatchingTime: Long
        var mainWatchingTime: Long
        if (protocolTimelineHistory.size > 1) {
            val timelines = protocolTimelineHistory
                .groupBy { it.protocol }
                .map { (_, timelines) ->
                    timelines.sumOf { it.watchingTime } to timelines.firstOrNull { it.segmentInfo != null }
                }
                .sortedByDescending { it.first }
            totalWatchingTime = timelines.sumOf { it.first }
            mainWatchingTime = timelines.first().first
            segmentInfo = timelines.first().second?.segmentInfo
        } else {
            with(protocolTimelineHistory.first()) {
                totalWatchingTime = watchingTime
                mainWatchingTime = totalWatchingTime
                segmentInfo = this.segmentInfo
            }
        }
        // A ratio of 100 stands in when either time is non-positive, e.g. before the first mark.
        val ratio = if (totalWatchingTime <= 0 || mainWatchingTime <= 0)
            100
        else
            round((mainWatchingTime.toDouble() / totalWatchingTime.toDouble()) * 100).toInt()
        snapshot?.apply {
            segmentRatioFactor = ratio
            segmentCount = segmentInfo?.segmentCount
            segmentDuration = segmentInfo?.segmentDuration
            segmentPartDuration = segmentInfo?.partDuration
            segmentPartCount = segmentInfo?.partCount
        }
    }

    private fun trace(msg: String) {
        if (debugLevel >= 2) {
            // The AD/CONTENT prefix comes from eventSnapshot, so it can lag behind the event being
            // logged.
            Logger.v(debugTag, "[${if (eventSnapshot.isAd) "AD" else "CONTENT"}] $msg")
        }
    }

    private fun debug(msg: String) {
        if (debugLevel >= 3) {
            Logger.d(debugTag, msg)
        }
    }

    private fun info(msg: String) {
        if (debugLevel >= 4) {
            Logger.i(debugTag, msg)
        }
    }

    // Low-latency HLS and DASH get their own labels, so a switch into or out of low latency starts
    // a new timeline.
    private fun getLoggableProtocol(stream: MediaStream) =
        if (stream.isLowLatency) when (stream.protocol) {
            MediaStreamProtocol.HLS -> "LL-HLS"
            MediaStreamProtocol.DASH -> "DASH-ULL"
            else -> stream.protocol.name
        } else
            stream.protocol.name

    // Holds one stretch of viewing on a single protocol, measured in watching time.
    private data class ProtocolTimeLine(
        val protocol: String,
        var segmentInfo: SegmentInfoSnapshot? = null,
        private val startTimeStamp: Long = 0L
    ) {
        private var endTimeStamp: Long = 0L

        val watchingTime: Long
            get() = (endTimeStamp - startTimeStamp).coerceAtLeast(0L)

        fun mark(endTimeStamp: Long) {
            this.endTimeStamp = endTimeStamp
        }
    }

    companion object {
        internal val EMPTY_SNAPSHOT = QoeSnapshot(playStartTime = 0)
    }
}
