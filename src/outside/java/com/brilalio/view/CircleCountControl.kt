package com.brilalio.view

import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * The controls of a circular count-down timer view (CircleCountView): its settings, starting,
 * pausing and stopping it, and the times it has counted; [CountListener] hears each tick and the end.
 */
interface CircleCountControl {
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

    fun init()

    fun init(duration: Long)

    fun init(listener: CircleCountControl.CountListener?)

    fun init(duration: Long, listener: CircleCountControl.CountListener?)

    fun init(duration: Long, finishCallback: (Long) -> Unit)

    fun init(duration: Long, tickCallback: (Int) -> Unit, finishCallback: (Long) -> Unit)

    fun setTimerMode(timerMode: CircleCountView.Mode)

    fun setTimerIconSrc(@DrawableRes src: Int)

    fun setTimerIconPadding(padding: Int)

    fun setTimerBackground(@DrawableRes background: Int)

    fun setTimerRoundBackgroundColor(@ColorInt color: Int)

    fun setTimerRoundBackgroundMargin(margin: Int)

    fun setTimerIndicatorSize(size: Int)

    fun setTimerTrackRadius(size: Int)

    fun setTimerTrackThickness(size: Int)

    fun setTimerTrackColor(@ColorInt color: Int)

    fun setTimerIndicatorColor(@ColorInt color: Int)

    fun setTimerTextColor(@ColorInt color: Int)

    fun setTimerTextSize(size: Int)

    fun setTimerTextStyle(style: Int)

    fun setTimerTextTypeface(timerTextTypeface: Typeface)

    fun setTimerWidth(width: Int)

    fun setTimerHeight(height: Int)

    fun setTotalDuration(duration: Long)

    fun setSmoothProgressMode(smooth: Boolean)

    fun setListener(listener: CircleCountControl.CountListener?)

    fun setTickListener(tickCallback: (Int) -> Unit)

    fun setFinishListener(finishCallback: (Long) -> Unit)

    interface CountListener {
        fun onTick(nowTime: Int)

        fun onFinish(time: Long)
    }
}
