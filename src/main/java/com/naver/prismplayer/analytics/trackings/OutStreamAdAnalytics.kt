/*
 * Sends HTTP GET tracking beacons for a media's trackings as playback callbacks arrive. onInit
 * hands the trackings to setup, which splits them into three collections: lists keyed by event
 * type, percentile trackings checked against the playback position, and an ascending queue of
 * elapsed-time progress trackings. Player callbacks then pass the matching trackings to
 * fireTracking, which sends the URI, notifies trackingEvent and increments sendCount. release
 * empties all three collections and cancels pending requests, so callbacks before onInit or after
 * onRelease send nothing.
 */
package com.naver.prismplayer.analytics.trackings

import android.net.Uri
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentLinkedQueue

class OutStreamAdAnalytics(private val initialWatchingTime: Long = 0) :
    AnalyticsListener {
    private val compositeDisposable = CompositeDisposable()
    private var eventBasedList: Map<TrackingEventType, List<Tracking>>? = null
    private var offsetPercentileList: List<Tracking>? = null
    private var elapsedProgressQueue: ConcurrentLinkedQueue<Tracking>? = null
    private val isOutStreamAd: (EventSnippet) -> Boolean = { eventSnippet ->
        eventSnippet.contentMedia?.mediaMeta?.isOutStreamAd ?: false
    }
    /**
     * Keeps only trackings strictly past the already accumulated watching time: with
     * initialWatchingTime 5000, an offset of 5000 is dropped and 5001 kept.
     */
    private val initialWatchingTimeFilter: (MediaTracking, Long) -> Boolean =
        { tracking, initialWatchingTime ->
            tracking.offsetMs > initialWatchingTime
        }
    private val elapsedTimeFilter: (MediaTracking, Long) -> Boolean =
        { tracking, initialWatchingTime ->
            initialWatchingTimeFilter(tracking, initialWatchingTime) && tracking.triggerType == TrackingTriggerType.ELAPSED_TIME
        }
    internal var trackingEvent: ((Tracking) -> Unit)? = null

    override fun onInit(eventSnippet: EventSnippet) {
        // A null or empty tracking list leaves any earlier setup in place; only a non-empty list
        // replaces it.
        if (eventSnippet.contentMedia?.mediaApi?.trackings != null) {
            if (eventSnippet.contentMedia?.mediaApi?.trackings?.isEmpty() == true) {
                return
            }
            release()
            setup(
                eventSnippet.contentMedia?.mediaApi?.trackings!!,
                eventSnippet.initialPosition, initialWatchingTime
            )
        }
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?
    ) {
        when (state) {
            PrismPlayer.State.ERROR -> sendEventTracking(TrackingEventType.ERROR)
            PrismPlayer.State.FINISHED -> sendEventTracking(TrackingEventType.COMPLETED)
            else -> {
            }
        }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        // Impression and start are skipped for ad playback, and also for out-stream ads that begin
        // with a positive initial watching time.
        if (!eventSnippet.isAd && (initialWatchingTime <= 0 || !isOutStreamAd(eventSnippet))) {
            sendEventTracking(TrackingEventType.IMPRESSION)
            sendEventTracking(TrackingEventType.START)
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) return

        offsetPercentileList?.let {
            it.forEach { offsetTracking ->
                if (eventSnippet.currentPositionMs >= offsetTracking.offsetMs && offsetTracking.sendCount == 0) {
                    Logger.d(
                        TAG,
                        "onProgress : pecentile offset = ${offsetTracking.offsetMs} currentPosition = ${eventSnippet.currentPositionMs}"
                    )
                    fireTracking(offsetTracking)
                }
            }
        }

        // At most one progress tracking fires per call, and the queue is ascending, so the head is
        // the nearest offset. For example, initialWatchingTime 3000 plus watchingTimeMs 2500 gives
        // 5500, which fires a head at 5000; a head at 6000 waits for a later call.
        if (elapsedProgressQueue.isNullOrEmpty().not()) {
            val firstProgressTracking = elapsedProgressQueue?.peek()!!
            if (initialWatchingTime + eventSnippet.watchingTimeMs >= firstProgressTracking.offsetMs) {
                Logger.d(
                    TAG,
                    "onProgress : progress offset = ${firstProgressTracking.offsetMs} watchingTime = ${initialWatchingTime + eventSnippet.watchingTimeMs}"
                )
                fireTracking(firstProgressTracking)
                elapsedProgressQueue?.poll()
            }
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        release()
    }

    /**
     * Seeking re-arms percentile trackings at or after the current position and marks earlier ones
     * as sent. With position 30000, offset 30000 can fire again while offset 20000 cannot.
     */
    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        offsetPercentileList?.run {
            forEach {
                if (it.offsetMs >= eventSnippet.currentPositionMs) {
                    it.sendCount = 0
                } else {
                    it.sendCount = 1
                }
            }
        }
    }

    private fun setup(
        trackingList: List<MediaTracking>,
        initialPlayPosition: Long,
        initialWatchingTime: Long
    ) {
        Logger.d(
            TAG, "setup : initialPlayPosition = $initialPlayPosition " +
                "initialWatchingTime = $initialWatchingTime"
        )
        // A negative watching time leaves every collection null after the preceding release, so
        // nothing is tracked for this media.
        if (initialWatchingTime < 0) {
            return
        }
        val trackingElements = trackingList.asSequence()
        // Time-based events are kept out of this map because they fire by offset; the rest are
        // grouped so sendEventTracking can look them up by type.
        eventBasedList = trackingElements.filter { !TIME_BASED_EVENT_TYPES.contains(it.event) }
            .map { it.toTracking() }
            .groupBy { it.event }

        offsetPercentileList = trackingElements.filter { it.event == TrackingEventType.PERCENTILE }
            .map { it.toTracking() }
            .onEach {
                // With a start position of 0, sendCount keeps whatever toTracking produced;
                // otherwise offsets before the start position count as already sent.
                if (initialPlayPosition > 0) {
                    it.sendCount = if (it.offsetMs >= initialPlayPosition) 0 else 1
                }
            }.toList()


        // Sorting before building the queue is what lets onProgress look only at the head.
        elapsedProgressQueue = trackingElements
            .filter { it.event == TrackingEventType.PROGRESS && elapsedTimeFilter(it, initialWatchingTime) }
            .sortedBy { it.offsetMs }
            .map { it.toTracking() }
            .toCollection(ConcurrentLinkedQueue())
    }

    private fun sendEventTracking(trackingEventType: TrackingEventType) {
        eventBasedList?.get(trackingEventType)?.let { trackings ->
            Logger.d(TAG, "sendEventTracking : trackingEventType = $trackingEventType")
            trackings.forEach { tracking ->
                fireTracking(tracking)
            }
        }
    }

    /**
     * A tracking without a URI is neither sent nor counted, and trackingEvent is not notified for
     * it.
     */
    private fun fireTracking(tracking: Tracking) {
        tracking.uri?.let { uri ->
            send(uri)
            trackingEvent?.invoke(tracking)
            tracking.sendCount++
        }
    }

    private fun send(uri: Uri) {
        if (Uri.EMPTY == uri) {
            Logger.w(TAG, "send : uri is empty")
            return
        }

        // The request runs on the IO scheduler, and adding it to compositeDisposable lets release
        // cancel requests still in flight.
        compositeDisposable += uri.httpGet(logging = TAG).executeAsSingle()
            .subscribeOnIo()
            .subscribe({
                Logger.d(TAG, "Send Log Success")
            }, {
                Logger.w(TAG, "Send Log Failed message : ${it?.message}", it)
            })
    }

    /**
     * Runs both on onRelease and before each new setup, so trackings from a previous media cannot
     * fire for the next one.
     */
    private fun release() {
        offsetPercentileList = null
        eventBasedList = null
        elapsedProgressQueue?.clear()
        elapsedProgressQueue = null
        compositeDisposable.clear()
    }

    companion object {
        private const val TAG = "OutStreamAdAnalytics"
        /**
         * Event types in this set are left out of eventBasedList. PERCENTILE and PROGRESS get
         * their own collections in setup.
         */
        internal val TIME_BASED_EVENT_TYPES: Set<TrackingEventType> = setOf(
            TrackingEventType.PROGRESS,
            TrackingEventType.PERCENTILE,
            TrackingEventType.REPETITION
        )
    }
}
