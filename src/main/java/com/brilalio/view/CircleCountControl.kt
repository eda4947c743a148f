/*
 * Declares, without implementing, the contract of a count timer drawn by a view. It groups
 * appearance setters, a total duration and a smooth-progress flag, init and start/pause/stop
 * calls, and getters for progress and timing figures. Progress is reported either to a
 * CountListener or to a pair of lambdas whose parameter types match the listener's two methods.
 */
package com.brilalio.view

import android.graphics.Typeface

/**
 * The count-down timer that CircleCountView draws: a run of totalDuration milliseconds that can be
 * started, paused and stopped, reporting each count and its end to a CountListener or callbacks.
 */
interface CircleCountControl {

    /**
     * Its two callbacks carry the same types as the lambdas taken by init, setTickListener and
     * setFinishListener: an Int per tick and a Long at the end. A caller can therefore supply
     * events as one object or as two separate functions.
     */
    interface CountListener {
        /** The count (seconds elapsed) changed. */
        fun onTick(nowTime: Int)

        /** The run reached its total duration (milliseconds). */
        fun onFinish(time: Long)
    }

    fun applyAttributes()
    fun isCallStart(): Boolean
    fun isCallPause(): Boolean
    fun isFinish(): Boolean
    fun getCount(): Int
    fun getProgressIndex(): Int
    fun getProgressMax(): Int
    fun getTotalDuration(): Long
    fun getTimeMillisAfterAchieve(): Long
    fun initStartTime()
    fun getStartTimeMillis(): Long
    fun getTempTimeMillis(): Long
    fun getPendingTimeMillisBeforeAchieve(): Long
    fun getPendingTimeMillisAfterAchieve(): Long
    fun getTotalPendingTimeMillis(): Long
    fun getTotalWatchedTimeMillis(): Long
    fun getWatchedTimeMillisBeforeAchieve(): Long
    fun getWatchedTimeMillisAfterAchieve(): Long
    fun getElapsedTime(): Long
    fun isSmoothProgress(): Boolean
    fun getTimerProgressTimeMillis(): Long
    fun start()
    fun start(duration: Long)
    fun start(duration: Long, offset: Long)
    fun pause()
    fun stop()
    /**
     * The init overloads combine an optional duration (the same Long type as setTotalDuration)
     * with either a nullable CountListener, a finish lambda alone, or both tick and finish
     * lambdas.
     */
    fun init()
    fun init(duration: Long)
    fun init(listener: CountListener?)
    fun init(duration: Long, listener: CountListener?)
    fun init(duration: Long, finishCallback: (Long) -> Unit)
    fun init(duration: Long, tickCallback: (Int) -> Unit, finishCallback: (Long) -> Unit)
    fun setTimerMode(timerMode: CircleCountView.Mode)
    fun setTimerIconSrc(src: Int)
    fun setTimerIconPadding(padding: Int)
    fun setTimerBackground(background: Int)
    fun setTimerRoundBackgroundColor(color: Int)
    fun setTimerRoundBackgroundMargin(margin: Int)
    fun setTimerIndicatorSize(size: Int)
    fun setTimerTrackRadius(size: Int)
    fun setTimerTrackThickness(size: Int)
    fun setTimerTrackColor(color: Int)
    fun setTimerIndicatorColor(color: Int)
    fun setTimerTextColor(color: Int)
    fun setTimerTextSize(size: Int)
    fun setTimerTextStyle(style: Int)
    fun setTimerTextTypeface(timerTextTypeface: Typeface)
    fun setTimerWidth(width: Int)
    fun setTimerHeight(height: Int)
    fun setTotalDuration(duration: Long)
    fun setSmoothProgressMode(smooth: Boolean)
    fun setListener(listener: CountListener?)
    fun setTickListener(tickCallback: (Int) -> Unit)
    fun setFinishListener(finishCallback: (Long) -> Unit)
}
