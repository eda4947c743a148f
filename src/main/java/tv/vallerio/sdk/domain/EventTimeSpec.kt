/*
 * Turns an EventTime into a timed sequence of PREPARE, CLEAR, SHOW and HIDE steps. An
 * EventTimeSnapshot fixes the wait and show durations once, when it is built. observableOf then
 * sleeps on an io thread through those intervals and emits each step in that fixed order, checking
 * for disposal between sleeps. The generic overloads pair each step with a target and run the
 * matching AsyncSpec callback on the Android main thread. SHOW and HIDE are left out when the
 * snapshot is invalid or no show is wanted.
 */
package tv.vallerio.sdk.domain

import android.util.Pair
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import tv.vallerio.sdk.data.util.EventTimeUtils
import tv.vallerio.sdk.data.util.model.PopTimeInfo
import tv.vallerio.sdk.protocol.struct.EventTime

object EventTimeSpec {
    private const val DELAY_TIMES_CLEAR = 250L

    /**
     * Every timing value is computed from the clock at construction, so a snapshot built long
     * before subscribing still waits by the older numbers; the private constructor leaves
     * eventTimeSnapshotOf as the only way to build one.
     */
    class EventTimeSnapshot private constructor(eventTime: EventTime?) {
        val popTimeInfo: PopTimeInfo
        val realWaitTimeUntilShow: Long
        val isValid: kotlin.Boolean
        val isInfinityLifeTime: kotlin.Boolean
        val waitTimeUntilShow: Long
        /**
         * Stays 0 when the snapshot is invalid or eventTime is null, which makes observableOf skip
         * SHOW unless the life time is infinite.
         */
        var shownTime = 0L

        init {
            popTimeInfo = EventTimeUtils.popTimeInfo(eventTime)
            realWaitTimeUntilShow = popTimeInfo.remainsTime
            isValid = !popTimeInfo.isFail()
            isInfinityLifeTime = EventTimeUtils.isInfinityLifeTime(eventTime)
            // The clear delay is already spent before waiting for the show time
            waitTimeUntilShow = Math.max(realWaitTimeUntilShow - DELAY_TIMES_CLEAR, 0L)
            if (isValid && eventTime != null) {
                val popDuration = eventTime.popDuration
                // A negative remaining time means the show window has already begun: -3000 with
                // popDuration 10000 leaves 7000 ms shown, while -12000 clamps to 0, so nothing is
                // shown.
                shownTime = if (realWaitTimeUntilShow < 0L) {
                    (realWaitTimeUntilShow + popDuration).coerceAtLeast(0L)
                } else {
                    popDuration.toLong()
                }
            }
        }

        /**
         * Wall-clock time (ms) at which the item hides: the wait until it shows plus the time it
         * stays shown, counted from this snapshot.
         */
        val hideTime: Long = System.currentTimeMillis() + realWaitTimeUntilShow.coerceAtLeast(0L) + shownTime

        override fun toString(): String {
            return "EventTimeSpec.EventTimeSnapshot(valid=" + isValid + ", isInfinityLifeTime=" + isInfinityLifeTime +
                    ", realWaitTimeUntilShow=" + realWaitTimeUntilShow + ", waitTimeUntilShow=" + waitTimeUntilShow +
                    ", shownTime=" + shownTime + ", popTimeInfo=" + popTimeInfo + ")"
        }

        companion object {
            fun eventTimeSnapshotOf(eventTime: EventTime?): EventTimeSnapshot {
                return EventTimeSnapshot(eventTime)
            }
        }
    }

    enum class Step {
        PREPARE, CLEAR, SHOW, HIDE
    }

    interface AsyncSpec<T> {
        fun onPrepare(target: T) {}
        fun onClear(target: T) {}
        fun onShow(target: T)
        fun onHide(target: T) {}
    }

    /**
     * PREPARE comes at once, then the sleeps add up to the real wait before CLEAR: remainsTime
     * 1000 gives 250 + 750 ms, while 100 gives 250 + 0, so CLEAR can come slightly late for short
     * waits.
     */
    fun observableOf(eventTimeSnapshot: EventTimeSnapshot, isWillShow: Boolean): Observable<Step> {
        Timber.d(eventTimeSnapshot.toString())
        return Observable.create<Step> { emitter ->
            try {
                emitter.onNext(Step.PREPARE)
                // Thread.sleep blocks, which is why the stream is subscribed on the io scheduler
                // below; an interrupt during any sleep lands in the catch.
                Thread.sleep(DELAY_TIMES_CLEAR)
                if (emitter.isDisposed) return@create
                Thread.sleep(eventTimeSnapshot.waitTimeUntilShow)
                if (emitter.isDisposed) return@create
                emitter.onNext(Step.CLEAR)
                if (isWillShow && eventTimeSnapshot.isValid) {
                    if (eventTimeSnapshot.isInfinityLifeTime || eventTimeSnapshot.shownTime > 0) {
                        if (emitter.isDisposed) return@create
                        emitter.onNext(Step.SHOW)
                        // With an infinite life time no HIDE is sent and the stream completes
                        // right after SHOW.
                        if (!eventTimeSnapshot.isInfinityLifeTime) {
                            Thread.sleep(eventTimeSnapshot.shownTime)
                            if (emitter.isDisposed) return@create
                            emitter.onNext(Step.HIDE)
                        }
                    }
                }
                if (emitter.isDisposed) return@create
                emitter.onComplete()
            } catch (e: InterruptedException) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                } else {
                    Timber.w(e)
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * The callback for each step runs on the main thread before that step is passed downstream,
     * always with the same target.
     */
    fun <T> observableOf(eventTimeSnapshot: EventTimeSnapshot, isWillShow: Boolean, target: T, spec: AsyncSpec<T>): Observable<Step> {
        return observableOf(eventTimeSnapshot, isWillShow)
                .map { step -> Pair.create(step, target) }
                .flatMap { pair ->
                    Observable.just(pair)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { p ->
                                when (p.first) {
                                    Step.PREPARE -> spec.onPrepare(p.second)
                                    Step.CLEAR -> spec.onClear(p.second)
                                    Step.SHOW -> spec.onShow(p.second)
                                    Step.HIDE -> spec.onHide(p.second)
                                }
                            }
                            .map { it.first }
                }
    }

    /**
     * Takes the snapshot at call time rather than at subscription and always asks for the show.
     */
    fun observableOf(eventTime: EventTime?): Observable<Step> {
        return observableOf(EventTimeSnapshot.eventTimeSnapshotOf(eventTime), true)
    }

    fun <T> observableOf(eventTime: EventTime?, target: T, spec: AsyncSpec<T>): Observable<Step> {
        return observableOf(EventTimeSnapshot.eventTimeSnapshotOf(eventTime), true, target, spec)
    }
}
