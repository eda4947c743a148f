/*
 * Works out when an event should pop up and how long it stays alive. It chooses between a pop time
 * measured against the media's timed metadata and a due time measured against server time, reading
 * both from TimeUtils. popTimeInfo returns a PopTimeInfo, and remainingLifeTime adds popDuration
 * to that result's remaining time.
 */
package tv.vallerio.sdk.data.util

import kotlin.math.abs
import tv.vallerio.sdk.data.util.model.PopTimeInfo
import tv.vallerio.sdk.protocol.struct.EventTime

object EventTimeUtils {

    /**
     * A missing or non-positive popTime gives IMMEDIATELY. Otherwise both candidates are built and
     * the one closer to now by absolute value wins, with pop time winning ties. For example, pop
     * remains -500 and due remains 2000 picks pop.
     */
    fun popTimeInfo(eventTime: EventTime?): PopTimeInfo {
        return when {
            immediatelyShow(eventTime) -> PopTimeInfo.immediately()
            else -> {
                val isInfinityLifeTime = isInfinityLifeTime(eventTime)
                val viaPopTime = when {
                    // Pop time can only be used while timed metadata is available; otherwise this
                    // candidate fails and due time decides alone.
                    TimeUtils.timedMetadata > 0 -> {
                        with(eventTime!!) {
                            val remainsMillisecond = TimeUtils.getPopTimeRemains(popTime)
                            if (!isInfinityLifeTime && (remainsMillisecond + popDuration <= 0)) {
                                PopTimeInfo.fail()
                            } else {
                                PopTimeInfo.popTimeOf(remainsMillisecond)
                            }
                        }
                    }
                    else -> {
                        PopTimeInfo.fail()
                    }
                }
                // The `!!` holds because immediatelyShow returned false, which requires a non-null
                // eventTime.
                val viaDueTime = with(eventTime!!) {
                    val remainsMillisecond = TimeUtils.getDueTimeRemains(dueTime)
                    // A finite lifetime that has already run out fails. For example, remains -6000
                    // plus popDuration 5000 gives -1000, so this candidate fails.
                    if (!isInfinityLifeTime && (remainsMillisecond + popDuration <= 0)) {
                        PopTimeInfo.fail()
                    } else {
                        PopTimeInfo.dueTimeOf(remainsMillisecond)
                    }
                }
                when {
                    viaPopTime.isFail() -> viaDueTime
                    else -> {
                        if (abs(viaPopTime.remainsTime) > abs(viaDueTime.remainsTime)) {
                            viaDueTime
                        } else {
                            viaPopTime
                        }
                    }
                }
            }
        }
    }

    /**
     * A null event, a non-positive popDuration, or Int.MAX_VALUE and above all count as infinite,
     * which turns off the expiry checks.
     */
    fun isInfinityLifeTime(eventTime: EventTime?): Boolean = when {
        eventTime == null || eventTime.popDuration <= 0 ||
            eventTime.popDuration >= Int.MAX_VALUE -> true
        else -> false
    }

    // when empty popTime
    private fun immediatelyShow(eventTime: EventTime?): Boolean = when {
        eventTime != null && eventTime.popTime != null &&
            eventTime.popTime!!.time > 0 -> false
        else -> true
    }

    fun remainingLifeTime(eventTime: EventTime?): Long {
        return if (eventTime == null) {
            0L
        } else {
            val info = EventTimeUtils.popTimeInfo(eventTime)
            if (info.isFail()) {
                0L
            } else {
                // With remains -3000 and popDuration 5000, 2000 ms are left; an expired result is
                // clamped to 0.
                maxOf((info.remainsTime + eventTime.popDuration), 0L)
            }
        }
    }
}
