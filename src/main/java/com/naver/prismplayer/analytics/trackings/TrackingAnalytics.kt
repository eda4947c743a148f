/*
 * Sends HTTP GET tracking requests as watching time passes offsets set for the content. onInit
 * splits the content's trackings into a queue of one-shot progress trackings and a list of
 * repeating trackings, both sorted by offset. onProgress fires those that are due, skipping ads,
 * and fireTracking raises each tracking's sendCount. Loading, finished, error and release all call
 * release, which drops both collections and cancels pending requests. A non-empty transaction id
 * is added to each request as a "tid" query parameter.
 */
package com.naver.prismplayer.analytics.trackings

import android.net.Uri
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.appendQuery
import com.naver.prismplayer.utils.build
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

class TrackingAnalytics : AnalyticsListener {

    /**
     * 처리하지 않은 타이밍 리스트
     */
    private var elapsedProgressQueue: ConcurrentLinkedQueue<Tracking>? = null
    /**
     * Repetition trackings fire each time watching time passes another multiple of offsetMs;
     * sendCount counts the multiples already fired.
     */
    private var repetitionList: MutableList<Tracking>? = null

    private var tid: String? = null

    private val compositeDisposable = CompositeDisposable()

    //
    // AnalyticsListener
    //
    override fun onInit(eventSnippet: EventSnippet) {
        val content = eventSnippet.contentMedia ?: return
        val trackings = content.mediaApi.trackings

        if (!trackings.isNullOrEmpty()) {
            // Previous lists and requests are dropped before the new setup; content without
            // trackings keeps the prior state.
            release()
            tid = content.mediaMeta.transactionId
            setup(trackings)
        }
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, exception: PrismPlayerException?) {
        when (state) {
            PrismPlayer.State.LOADING,
            PrismPlayer.State.FINISHED,
            PrismPlayer.State.ERROR -> {
                // With both collections null, nothing fires until the next onInit sets them up
                // again.
                release()
                return
            }
            else -> {}
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) return
        val watchingTimeMs = eventSnippet.watchingTimeMs

        // only the earliest pending progress tracking is handled per progress event
        if(elapsedProgressQueue.isNullOrEmpty().not()) {
            // The queue is sorted by offset, so only its head can be due; it is polled after
            // firing, so several overdue entries drain one per progress event.
            val tracking = elapsedProgressQueue?.peek()!!
            if (watchingTimeMs >= tracking.offsetMs) {
                Logger.d(TAG, "onProgress : elapsed progress offset = ${tracking.offsetMs} watchingTime = $watchingTimeMs")
                fireTracking(tracking)
                elapsedProgressQueue?.poll()
            }
        }

        if(repetitionList.isNullOrEmpty().not()) {
            // For example, offset 30000 with sendCount 2 fires once watching time reaches 90000,
            // and a tracking fires at most once per event.
            repetitionList?.forEach { tracking ->
                if (watchingTimeMs >= tracking.offsetMs * (tracking.sendCount + 1)) {
                    Logger.d(TAG, "onProgress : elapsed repetition offset = ${tracking.offsetMs}  watchingTime = $watchingTimeMs")
                    fireTracking(tracking)
                }
            }
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        release()
    }

    private fun setup(trackingList: List<MediaTracking>, initialWatchingTime: Long = 0) {
        Logger.d(TAG, "setup : initialWatchingTime = $initialWatchingTime")
        // A negative start leaves both collections as they were.
        if (initialWatchingTime < 0) return

        val trackingListSequence = trackingList.asSequence()

        // Progress trackings before the start time are left out, as already passed.
        elapsedProgressQueue = trackingListSequence.filter { it.event == TrackingEventType.PROGRESS && it.offsetMs >= initialWatchingTime }
            .sortedBy { it.offsetMs }
            .map { it.toTracking() }
            .fold(ConcurrentLinkedQueue<Tracking>()) { queue, tracking ->
                queue.also { it.add(tracking) }
            }

        repetitionList = adjustRepetitionTrackingList(initialWatchingTime, trackingListSequence)
    }

    private fun adjustRepetitionTrackingList(initialWatchingTime: Long, trackingList: Sequence<MediaTracking>) =
            trackingList.filter { it.event == TrackingEventType.REPETITION }
            .sortedBy { it.offsetMs }
            .map { it.toTracking() }
            .fold(CopyOnWriteArrayList<Tracking>()) { list, tracking ->
                list.also { it.add(tracking) }
            }.also {
                // Multiples passed before the start are counted as sent. For example, offset 30000
                // and start 95000 give sendCount 3, so the next fire is at 120000.
                if (initialWatchingTime > 0) {
                    it.forEach { tracking ->
                        if (tracking.offsetMs * (tracking.sendCount + 1) < initialWatchingTime) {
                            tracking.sendCount = initialWatchingTime.div(tracking.offsetMs).toInt()
                        }
                    }
                }
            }

    /**
     * sendCount rises only when uri is non-null, so a tracking without a uri is checked again on
     * every event.
     */
    private fun fireTracking(tracking: Tracking) = tracking.uri
        ?.also { send(it) }
        ?.also { tracking.sendCount += 1 }

    private fun send(uri: Uri) {
        // fireTracking still counts this as a send, so an empty uri will not be retried.
        if (uri == Uri.EMPTY) {
            Logger.w(TAG, "send : uri is empty")
            return
        }

        val appendedUri = if(!tid.isNullOrEmpty()) uri.build { appendQuery("tid", tid) } else uri

        // Holding each subscription lets release cancel requests still in flight; failures are
        // only logged, never retried.
        compositeDisposable += appendedUri.httpGet(Http.headers(), allowCrossProtocolRedirects = true, logging = TAG).executeAsSingle()
            .subscribeOnIo()
            .subscribe({
                Logger.d(TAG, "Send Log Success")
            }, {
                Logger.w(TAG, "Send Log Failed message : ${it?.message}", it)
            })
    }

    private fun release() {
        elapsedProgressQueue?.clear()
        elapsedProgressQueue = null
        repetitionList?.clear()
        repetitionList = null
        // clear disposes the held requests but keeps the composite usable for later sends.
        compositeDisposable.clear()
        tid = null
    }

    companion object {
        private const val TAG = "TrackingAnalytics"
    }
}
