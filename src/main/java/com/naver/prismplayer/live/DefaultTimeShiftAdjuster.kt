/*
 * Keeps an estimate, in milliseconds, of how far playback is behind the live edge of a broadcast,
 * where 0 means at the edge. Seeks record a drift, and seeks and most position discontinuities
 * mark the estimate invalid. The next playback state change, or the end of the broadcast, then
 * recomputes a stored base from duration minus position and that drift. It also starts or pauses a
 * stopwatch depending on the state. The public value is the base plus the stopwatch time while the
 * broadcast is live, and the base minus it after the broadcast ends.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.StopWatch
import com.naver.prismplayer.utils.toTimeString
import kotlin.math.absoluteValue

class DefaultTimeShiftAdjuster(
    private val minTimeShiftForRealTimePlayback: Long
) : BaseTimeShiftAdjuster() {
    companion object {
        /**
         * Seek offsets of at most this many milliseconds, either way, count as no drift, so small
         * seeks fall back to the default distance rule.
         */
        private const val HIKING_TIME_THRESHOLD = 500
    }

    override val timeShift: Long
        get() {
            // A base of 0 returns 0 whatever the clock shows, which is why the state handling
            // raises a zero base to 1 before starting the clock. For example, while live, base 1
            // and clock 3000 give 3001.
            return if (_timeShift > 0) {
                if (broadcastEnded) {
                    (_timeShift - clock.timeMs).coerceAtLeast(0)
                } else {
                    _timeShift + clock.timeMs
                }
            } else {
                0
            }
        }

    private var _timeShift = 0L

    private var seekDrift = 0L

    private var invalidate = true

    private var clock = StopWatch()

    private var timeShiftReason = ""

    override fun onBroadcastEnded() {
        super.onBroadcastEnded()
        // Passes the current state as both states so the clock is re-armed under the
        // ended-broadcast rules, where it runs during playback.
        invalidateTimeShiftAndClock(state, state)
    }

    override fun onSeekBy(offset: Long) {
        seekDrift = if (offset.absoluteValue > HIKING_TIME_THRESHOLD) offset else 0
        Logger.d(tag, "onSeek: ${seekDrift.toTimeString(showSign = true)}, timeShift=${timeShift.toTimeString()}")
        // Only flags a recompute; the new base is taken at the next invalidateTimeShiftAndClock
        // call.
        invalidate = true
    }

    override fun onPositionDiscontinuity(reason: Int) {
        Logger.d(tag, "onPositionDiscontinuity: $reason")
        // 1, 2 는 타임쉬프트를 다시 계산하지 않는다.
        when (reason) {
            1,
            2 -> {
                // pass
            }
            else -> {
                invalidate = true
            }
        }
    }

    override fun onPlaybackStateChanged(state: Player.State, prevState: Player.State) {
        invalidateTimeShiftAndClock(state, prevState)
    }

    private fun computeTimeShift(): Long {
        val seekDrift = seekDrift
        return if (seekDrift == 0L) {
            computeDefaultTimeShift(duration - position)
        } else {
            // Read through the getter, so it still includes the clock time since the last
            // recompute; the clock is stopped only after this returns.
            val timeShift = timeShift
            // Example with minTimeShiftForRealTimePlayback 10000: timeShift 20000 and a seek by
            // -5000 give guessPast 25000. If duration minus position is 26000, the gap of 1000 is
            // under the limit and 25000 is kept.
            if (!isInLiveEdge(timeShift) || !isToTheFuture(this.seekDrift)) {
                val guessPresent = (duration - position).coerceAtLeast(0)
                val guessPast = (timeShift + -this.seekDrift).coerceAtLeast(0)
                if (isInLiveEdge(guessPresent) && isInLiveEdge(guessPast)) {
                    // 실시간을 지도했는데 실시간... 이건 확실히 live edge.
                    timeShiftReason = "edge beyond doubt!"
                    0L
                } else {
                    // 위치를 추측해서 맞췄다면 그대로...
                    if ((guessPresent - guessPast).absoluteValue < minTimeShiftForRealTimePlayback) {
                        timeShiftReason = "by expectation"
                        // Expected positions less than 500 ms behind count as the edge.
                        guessPast.takeIf { it >= 500 } ?: 0L
                    } else {
                        // 오차가 커 보이는 상황.
                        // 기본 방식을 따른다.
                        computeDefaultTimeShift(duration - position)
                    }
                }
            } else {
                // 무의미한 앞으로 드래그
                timeShiftReason = "ignored: was in live edge & seek to future"
                0L // ignored
            }
        }
    }

    private fun computeDefaultTimeShift(distance: Long): Long {
        // Example with a limit of 10000: a distance of 8000 snaps to the edge (0), and 15000 is
        // kept.
        return if (distance < minTimeShiftForRealTimePlayback) {
            timeShiftReason = "near edge (< $minTimeShiftForRealTimePlayback)"
            0
        } else {
            timeShiftReason = "somewhere in the past"
            distance.coerceAtLeast(0)
        }
    }

    private fun invalidateTimeShiftAndClock(state: Player.State, prevState: Player.State) {
        if (invalidate) {
            _timeShift = computeTimeShift()
            if (Logger.enableLogcat) {
                Logger.v(
                    tag,
                    "computeTimeShift: timeShift=${if(_timeShift == 0L) "EDGE" else _timeShift.toTimeString()}, seekDrift=${seekDrift.toTimeString(showSign = true)}, `$timeShiftReason`"
                )
            }
            clock.stop()
            invalidate = false
            // The drift is used once; a later recompute without a new seek takes the default rule.
            seekDrift = 0L
        }

        Logger.v(tag, "adjust: $state <- $prevState, broadcastEnded=$broadcastEnded")
        // After the broadcast ends, the clock runs while playing, so the getter's shift shrinks
        // toward 0 as playback goes on.
        if (broadcastEnded) {
            when (state) {
                Player.State.PLAYING -> {
                    if (_timeShift == 0L) {
                        _timeShift = 1L
                    }
                    clock.start()
                }
                Player.State.BUFFERING -> {
                    if (prevState == Player.State.PLAYING) {
                        clock.start()
                    } else if (prevState == Player.State.PAUSED) {
                        clock.pause()
                    }
                }
                Player.State.PAUSED -> {
                    clock.pause()
                }
                Player.State.FINISHED -> {
                    // Resets to the edge; the getter then ignores the clock because the base is 0.
                    _timeShift = 0L
                }
                else -> {
                }
            }
        } else {
            // While live, time spent paused, or buffering after a pause, widens the gap to the
            // edge, so the clock runs then and pauses while playing.
            when (state) {
                Player.State.PLAYING -> {
                    clock.pause()
                }
                Player.State.BUFFERING -> {
                    if (prevState == Player.State.PLAYING) {
                        clock.pause()
                    } else if (prevState == Player.State.PAUSED) {
                        clock.start()
                    }
                }
                Player.State.PAUSED -> {
                    if (_timeShift == 0L) {
                        _timeShift = 1L
                    }
                    clock.start()
                }
                Player.State.FINISHED -> {
                    _timeShift = 0L
                }
                else -> {
                }
            }
        }
    }

    private fun isInLiveEdge(value: Long): Boolean {
        return value == 0L
    }

    private fun isToTheFuture(value: Long): Boolean {
        return value > 0
    }
}
