/*
 * An abstract ticker on `java.util.Timer` that counts elapsed milliseconds in fixed steps, one
 * second by default. `start` cancels any previous schedule, sets the counters, calls `onTick` at
 * once, then schedules a fixed-rate task. That task either adds `period` and calls `onTick`, or
 * ends with `TIME_OUT` or `MAXIMUM_TIME_OUT` once a limit is reached. `pause` and `stop` cancel
 * the task and discard the `Timer`, so each `start` builds a new timer thread; `stop` also reports
 * `onFinish` and resets the count. State changes and task runs synchronize on the instance, and a
 * task that is no longer current cancels itself.
 */
package com.dalritix.dalritix.v2.view.running.view.component

import com.dalritix.dalritix.v2.view.running.base.Stop
import com.dalritix.dalritix.view.runningCrew.RunningStatus
import java.util.Timer
import java.util.TimerTask
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

abstract class RunningTimer {
    companion object {
        private const val TIMER_TIME_PERIOD: Long = 1000
    }

    /**
     * Built from the current UTC time to the second; a new name is made each time a `Timer` is
     * created.
     */
    private val timerName : String
        get() = "running_" + DateTime.now(DateTimeZone.UTC).toString("yyyyMMddHHmmss")

    private constructor() {
        period = TIMER_TIME_PERIOD
        initialDelay = TIMER_TIME_PERIOD
    }

    /**
     * Sets `endTime` and `maxLimitTime` to 0, which turns off both limit checks.
     */
    constructor(currentMillis: Long) {
        period = TIMER_TIME_PERIOD
        initialDelay = TIMER_TIME_PERIOD
        this.currentMills = currentMillis
        endTime = 0L
        maxLimitTime = 0L
    }

    constructor(
        period: Long,
        initialDelay: Long,
        currentMills: Long,
        endTime: Long,
        maxLimitTime: Long
    ) {
        this.period = period
        this.initialDelay = initialDelay
        this.currentMills = currentMills
        this.endTime = endTime
        this.maxLimitTime = maxLimitTime
    }

    private var _timer: Timer? = null

    // Creates the timer on first use
    private val timer: Timer
        get() {
            var current = _timer
            if(current == null) {
                // The `false` argument makes the timer thread non-daemon.
                current = Timer(timerName, false)
                _timer = current
            }
            return current
        }


    private var timerTask: TimerTask? = null

    private var period: Long = TIMER_TIME_PERIOD
    private var initialDelay: Long = TIMER_TIME_PERIOD

    var status: RunningStatus = RunningStatus.STOPPED

    var currentMills: Long = 0
        private set

    var endTime: Long = 0
    var maxLimitTime: Long = 0

    protected abstract fun onFinish(stop: Stop, lastMillis: Long)

    protected abstract fun onTick(currentMillis: Long)

    open fun onPause(currentMillis: Long) {}

    /**
     * True only when `endTime` is positive and already reached. For example, `endTime` 60000 with
     * `currentMills` 60000 gives true, while an `endTime` of 0 never gives true.
     */
    fun isTimeOut(): Boolean {
        /*
         종료시간이 있을 때만 체크한다.
         */
        return if(endTime in 1..currentMills) true else false
    }

    fun isMaximumTimeOut(): Boolean {
        // A `maxLimitTime` of 0 turns off this check.
        return (maxLimitTime > 0L && currentMills >= maxLimitTime)
    }

    @Synchronized
    fun start(
        currentMills: Long = this.currentMills,
        endTime: Long = this.endTime,
        maxLimitTime: Long = this.maxLimitTime
    ) : RunningTimer {
        // Cancels any running task and timer first. If the timer was running, this also calls
        // `onPause` before the restart.
        pause()

        this.currentMills = currentMills
        this.endTime = endTime
        this.maxLimitTime = maxLimitTime

        status = RunningStatus.RUNNING
        // The first tick reports the starting value at once; the first increment comes only after
        // `initialDelay`.
        onTick(currentMills)

        val task = object : TimerTask() {
            override fun run() {
                // Locks the outer instance rather than the task, so runs exclude `start`, `pause`
                // and `stop`.
                synchronized(this@RunningTimer) {
                // Ends the task if pause or stop has already discarded the timer or replaced this task.
                if (_timer == null || timerTask !== this) run {
                    cancel()
                    return
                }

                // Limits are checked before incrementing. With `endTime` 3000 from 0, ticks report
                // 1000, 2000 and 3000, and the fourth run stops with `TIME_OUT`.
                if (isTimeOut()) {
                    stop(Stop.TIME_OUT)
                    return
                }

                if(isMaximumTimeOut()) {
                    stop(Stop.MAXIMUM_TIME_OUT)
                    return
                }

                this@RunningTimer.currentMills += period
                onTick(this@RunningTimer.currentMills)
                }
            }
        }

        // The getter makes a fresh `Timer` after `pause` nulled it. `timerTask` is set after
        // scheduling, but the task cannot check it until this synchronized method returns.
        timer.scheduleAtFixedRate(task, initialDelay, period)
        timerTask = task

        return this@RunningTimer
    }

    @Synchronized
    fun pause() : RunningTimer {
        // `onPause` fires only from RUNNING, and a STOPPED timer stays STOPPED.
        if(status == RunningStatus.RUNNING) onPause(currentMills)

        if (status != RunningStatus.STOPPED) status = RunningStatus.PAUSED
        timerTask?.run {
            cancel()
            timerTask = null
        }

        // Nulling `_timer` makes any run that is already queued hit the guard and cancel itself.
        _timer?.run {
            cancel()
            _timer?.purge()
            _timer = null
        }
        return this@RunningTimer
    }

    @Synchronized
    fun stop(stop: Stop = Stop.NONE) {
        if (status in arrayOf(RunningStatus.RUNNING, RunningStatus.PAUSED)) {
            // Reports only from RUNNING or PAUSED, so a repeated `stop` does not call `onFinish`
            // twice. The callback receives the final count before it is reset to 0.
            onFinish(stop, currentMills)
        }
        status = RunningStatus.STOPPED
        timerTask?.run {
            cancel()
            timerTask = null
        }

        _timer?.run {
            cancel()
            _timer?.purge()
            _timer = null
        }
        currentMills = 0
    }
}
