/*
 * Estimates how far playback lags behind the live edge. Start, load completion before the
 * broadcast ends, broadcast end and each state change take a sample of duration - position and
 * restart a stopwatch. timeShift then moves that sample by the elapsed time, in a direction that
 * depends on the state. Values under the minimum read as 0, and the default offset is subtracted
 * from all others.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.Player.State.BUFFERING
import com.naver.prismplayer.player.Player.State.PAUSED
import com.naver.prismplayer.player.Player.State.PLAYING
import com.naver.prismplayer.utils.StopWatch
import com.naver.prismplayer.utils.toTimeString
import kotlin.ranges.coerceAtLeast

/**
 * 타임시프트 오프셋을 조정하는 어댑터이다.
 *
 * 재생 상태와 duration - position 값을 기준으로 타임시프트 오프셋 값을 계산한다.
 *
 * @param minTimeShiftForRealTimePlayback 실시간재생을 위한 최소 오프셋 값
 * @param defaultTimeShiftForRealTimePlayback 실시간재생위한 추천 오프셋 값
 *
 */
class BusyTimeShiftAdjuster(private val minTimeShiftForRealTimePlayback: Long,
                            private val defaultTimeShiftForRealTimePlayback: Long) : BaseTimeShiftAdjuster() {
    /**
     * Measures the time since the last sample.
     */
    private val clock = StopWatch()
    private var _timeShift = 0L
    override val timeShift
        get() = when (state) {
            // While live and playing, the lag stays fixed; after the broadcast ended, playing
            // shrinks it by the elapsed time. Paused or buffering live grows it, while paused or
            // buffering after the end keeps it.
            PLAYING -> if (broadcastEnded) _timeShift - clock.timeMs else _timeShift
            PAUSED, BUFFERING -> if (broadcastEnded) _timeShift else _timeShift + clock.timeMs
            else -> 0
        }.let {
            // For example, with a minimum of 5000 and a default of 3000, a raw 4000 gives 0, a raw
            // 10000 gives 7000, and a raw 6000 gives 3000.
            if (it < minTimeShiftForRealTimePlayback) {
                0
            } else {
                (it - defaultTimeShiftForRealTimePlayback).coerceAtLeast(0)
            }
        }

    override fun start(positionProvider: TimeShiftAdjuster.PositionProvider) {
        super.start(positionProvider)
        estimateTimeShift("start")
    }

    override fun stop() {
        super.stop()
        // Only the sample is reset; broadcastEnded and the stopwatch keep their values.
        _timeShift = 0
    }


    override fun onBroadcastEnded() {
        super.onBroadcastEnded()
        estimateTimeShift("broadcast-ended")
    }

    override fun onLoadCompleted() {
        if (!broadcastEnded) {
            estimateTimeShift("load-completed")
        }
    }

    override fun onPlaybackStateChanged(state: Player.State, prevState: Player.State) {
        estimateTimeShift("state-changed")
    }

    /**
     * 오프셋 값을 예측한다.
     *
     * 재생, 일시중지, 버퍼링인 경우 duration - position 값을 저장하고 시계를 다시 시작한다.
     */
    private fun estimateTimeShift(reason: String) {
        // Before start both values are 0, so the sample is 0.
        val timeShiftMs = duration - position

        Logger.v(tag, "estimateTimeShift: timeShift=${timeShiftMs.toTimeString()}, reason=`$reason`")

        when (state) {
            PLAYING, PAUSED, BUFFERING -> {
                _timeShift = timeShiftMs
                // Restarts the clock so elapsed time counts from this sample.
                clock.start(true)
            }
            else -> {
                // In other states such as IDLE, timeShift also returns 0 whatever the sample is.
                _timeShift = 0
            }
        }
    }
}
