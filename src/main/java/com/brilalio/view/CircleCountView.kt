/*
 * Draws a circular countdown inside a ConstraintLayout: a background image, an optional round
 * color fill, a progress ring and either a centered icon or a seconds text. Each constructor
 * inflates the child views, then readAttributes fills the style fields and applyAttributes pushes
 * them onto those views; the public setters only store values. start schedules a java.util.Timer
 * task that runs every 1 ms, maps elapsed time to a ring index and whole seconds, and posts view
 * updates and tick and finish callbacks to the UI thread. pause, stop and the host activity's
 * onPause and onResume cancel and restart that task while tracking paused spans, which the
 * watched-time getters subtract.
 */
package com.brilalio.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.brilalio.view.extensions.visible
import com.brilalio.view.utils.Utils
import java.util.Timer

/**
 * start, pause, stop, stopTimer, startTimer and each timer tick synchronize on this view, so a
 * tick never interleaves with them; the lifecycle callbacks, flushElapsed and the getters touch
 * the same fields without that lock.
 */
class CircleCountView : ConstraintLayout, CircleCountControl {

    companion object {
        const val TAG = "CircleCountView"
    }

    /**
     * A resolved ARGB color; 0, a fully transparent color, when the attribute is absent.
     */
    private var timerRoundBackgroundColor: Int = 0

    /**
     * A pixel margin applied to all four sides of ifvBg.
     */
    private var timerRoundBackgroundMargin: Int = 0

    private var timerIndicatorSize: Int = 0

    private var timerTrackRadius: Int = 0

    private var timerTrackThickness: Int = 0

    private var timerTrackColor: Int = 0

    private var timerIndicatorColor: Int = 0

    private var timerTextColor: Int = 0

    /**
     * This is a pixel size, so applyAttributes sets it with COMPLEX_UNIT_PX rather than sp.
     */
    private var timerTextSize: Int = 0

    /**
     * Passed as the style argument of setTypeface; 0 when unset.
     */
    private var timerTextStyle: Int = 0

    private var timerTextTypeface: Typeface = Typeface.DEFAULT

    /**
     * Bound right after inflation in every constructor, which is why applyAttributes, setCountText
     * and setProgress use safe calls.
     */
    private var ivBg: ImageView? = null
    private var cProgress: CircularProgressIndicator? = null
    private var tvCount: TextView? = null
    private var ivCashIcon: ImageView? = null
    private var ifvBg: ImageFilterView? = null

    private val layoutInflater by lazy {
        LayoutInflater.from(context)
    }

    /**
     * Set on attach to the context when that context is a ComponentActivity, otherwise null; it is
     * used only to remove the observer again.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Recreated by every startTimer and cancelled by stopTimer and stop; null while no task is
     * scheduled.
     */
    private var timer: Timer? = null
    private var lifecycleObserver: LifecycleObserver? = null

    /**
     * isCallStart is true while counting; isCallPause is true from pause() until start resumes;
     * isFinish is true from the moment elapsed time reaches totalDuration until the next fresh
     * start.
     */
    private var isCallStart: Boolean = false
    private var isCallPause: Boolean = false
    private var isFinish: Boolean = false
    private var isSmoothProgress: Boolean = true

    /**
     * tempTimeMillis is a one-shot mark for getElapsedTime; startTimeMillis marks a fresh start;
     * pauseStartMillis marks an open pause and is 0 when none is open; achieveTimeMillis marks the
     * finish and is 0 before it. All of them come from SystemClock.elapsedRealtime, which keeps
     * counting in deep sleep.
     */
    private var tempTimeMillis: Long = 0L
    private var startTimeMillis: Long = 0L
    private var pauseStartMillis: Long = 0L
    private var achieveTimeMillis: Long = 0L

    /**
     * Paused milliseconds summed by flushElapsed, split by whether the pause ended before or after
     * the finish.
     */
    private var pendingTimeMillisBeforeAchieve: Long = 0L
    private var pendingTimeMillisAfterAchieve: Long = 0L

    /**
     * count holds whole elapsed seconds, not remaining ones; progressIndex runs from 0 to
     * progressMax; totalDuration is in milliseconds.
     */
    private var count: Int = 0
    private var progressIndex: Int = 0
    private var totalDuration: Long = 10_000L
    /**
     * The ring's resolution: with 1000 steps and a 10 000 ms run, each step is 10 ms. startTimer,
     * start and getTimerProgressTimeMillis convert between index and milliseconds using the
     * literal 1000, which equals this value.
     */
    private var progressMax = 1000
    private var listener: CircleCountControl.CountListener? = null
    private var tickListener: ((Int) -> Unit)? = null
    private var finishListener: ((Long) -> Unit)? = null

    private var timerWidth: Int = 0
    private var timerHeight: Int = 0

    /**
     * ICON shows ivCashIcon and hides tvCount, and TEXT does the reverse; only in TEXT mode does
     * setCountText write anything.
     */
    private var timerMode: Mode = Mode.ICON

    @DrawableRes
    private var timerIconSrc: Int = R.drawable.ic_cash_yellow

    private var timerIconPadding: Int = 0

    @DrawableRes
    private var timerBackground: Int = R.drawable.img_countdown_bg

    /**
     * Inflation and binding come before readAttributes because readAttributes ends in
     * applyAttributes, which would skip every child that is still null.
     */
    constructor(context: Context) : super(context) {
        layoutInflater.inflate(R.layout.layout_count_view, this, true).apply {
            ivBg = findViewById(R.id.ivBg)
            cProgress = findViewById(R.id.cProgress)
            tvCount = findViewById(R.id.tvCount)
            ivCashIcon = findViewById(R.id.ivCashIcon)
            ifvBg = findViewById(R.id.ifvBg)
        }
        readAttributes(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutInflater.inflate(R.layout.layout_count_view, this, true).apply {
            ivBg = findViewById(R.id.ivBg)
            cProgress = findViewById(R.id.cProgress)
            tvCount = findViewById(R.id.tvCount)
            ivCashIcon = findViewById(R.id.ivCashIcon)
            ifvBg = findViewById(R.id.ifvBg)
        }
        readAttributes(context, attrs)
    }

    /**
     * defStyleAttr lets a theme attribute supply a style that is read before the hard-coded
     * defaults.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        layoutInflater.inflate(R.layout.layout_count_view, this, true).apply {
            ivBg = findViewById(R.id.ivBg)
            cProgress = findViewById(R.id.cProgress)
            tvCount = findViewById(R.id.tvCount)
            ivCashIcon = findViewById(R.id.ivCashIcon)
            ifvBg = findViewById(R.id.ifvBg)
        }
        readAttributes(context, attrs, defStyleAttr)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        layoutInflater.inflate(R.layout.layout_count_view, this, true).apply {
            ivBg = findViewById(R.id.ivBg)
            cProgress = findViewById(R.id.cProgress)
            tvCount = findViewById(R.id.tvCount)
            ivCashIcon = findViewById(R.id.ivCashIcon)
            ifvBg = findViewById(R.id.ifvBg)
        }
        readAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Accepts any number type and truncates it toward zero, so 9.8 shows as 9; in ICON mode it
     * does nothing. The write is posted because timer ticks call this from the Timer thread.
     */
    private fun setCountText(count: Any) {
        if (timerMode == Mode.TEXT) {
            tvCount?.post {
                tvCount?.text = when (count) {
                    is Int -> count.toString()
                    is Long -> count.toInt().toString()
                    is Float -> count.toInt().toString()
                    is Double -> count.toInt().toString()
                    else -> count.toString()
                }
            }
        }
    }

    /**
     * Uses the same conversion as setCountText, but drops non-number and negative values and runs
     * in either mode. The outer post converts on the UI thread, and the inner post queues the
     * actual setProgress one message later.
     */
    private fun setProgress(progress: Any) {
        cProgress?.post {
            val progressValue = when (progress) {
                is Int -> progress
                is Long -> progress.toInt()
                is Float -> progress.toInt()
                is Double -> progress.toInt()
                else -> null
            }
            if (progressValue != null && progressValue >= 0) {
                cProgress?.post { cProgress?.setProgress(progressValue) }
            }
        }
    }

    /**
     * Copies every style field onto the children. The setters do not call it, so call it after
     * changing them. Width and height size both ivBg and ivCashIcon.
     */
    override fun applyAttributes() {
        ivBg?.apply {
            layoutParams = layoutParams.apply {
                width = timerWidth
                height = timerHeight
            }
            setImageResource(timerBackground)
        }

        ifvBg?.apply {
            // This cast throws ClassCastException unless the child's layout params support
            // margins.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).also {
                it.marginStart = timerRoundBackgroundMargin
                it.marginEnd = timerRoundBackgroundMargin
                it.topMargin = timerRoundBackgroundMargin
                it.bottomMargin = timerRoundBackgroundMargin
            }
            setBackgroundColor(timerRoundBackgroundColor)
        }

        cProgress?.apply {
            // Setting max to progressMax lets indices from 0 to 1000 span the whole ring.
            max = this@CircleCountView.progressMax
            indicatorSize = timerIndicatorSize
            trackColor = timerTrackColor
            trackCornerRadius = timerTrackRadius
            trackThickness = timerTrackThickness
            setIndicatorColor(timerIndicatorColor)
        }

        tvCount?.apply {
            visible(timerMode == Mode.TEXT)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, timerTextSize.toFloat())
            setTextColor(timerTextColor)
            setTypeface(this@CircleCountView.timerTextTypeface, timerTextStyle)
        }

        ivCashIcon?.apply {
            visible(timerMode == Mode.ICON)
            layoutParams = layoutParams.apply {
                width = timerWidth
                height = timerHeight
            }
            setPadding(timerIconPadding, timerIconPadding, timerIconPadding, timerIconPadding)
            setImageResource(timerIconSrc)
        }
    }

    /**
     * Calling it again re-reads the given style and reapplies it, replacing any values that were
     * set through the setters.
     */
    fun readAttributes(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) {
        // Without attrs, only the theme and default style are read, and the dp defaults below
        // apply to anything they leave unset.
        attrs.let {
            context.obtainStyledAttributes(
                it,
                R.styleable.CircleCountView,
                defStyleAttr,
                defStyleRes,
            ).apply {
                try {
                    // Reads the view's own android:layout_width and layout_height as the image
                    // size, defaulting to 40 dp when they are absent.
                    timerWidth =
                        getDimensionPixelSize(R.styleable.CircleCountView_android_layout_width, Utils.dpToPx(40))

                    timerHeight =
                        getDimensionPixelSize(R.styleable.CircleCountView_android_layout_height, Utils.dpToPx(40))

                    timerMode = Mode.toMode(getInt(R.styleable.CircleCountView_timerMode, Mode.ICON.value))

                    timerIconSrc = getResourceId(R.styleable.CircleCountView_timerIconSrc, R.drawable.ic_cash_yellow)

                    timerIconPadding = getDimensionPixelSize(R.styleable.CircleCountView_timerIconPadding, Utils.dpToPx(7))

                    timerBackground = getResourceId(R.styleable.CircleCountView_timerBackground, R.drawable.img_countdown_bg)

                    timerRoundBackgroundColor = getColor(
                        R.styleable.CircleCountView_timerRoundBackgroundColor,
                        0,
                    )

                    timerRoundBackgroundMargin = getDimensionPixelSize(
                        R.styleable.CircleCountView_timerRoundBackgroundMargin,
                        Utils.dpToPx(0),
                    )

                    timerIndicatorSize =
                        getDimensionPixelSize(R.styleable.CircleCountView_timerTrackSize, Utils.dpToPx(36))

                    timerTrackRadius =
                        getDimensionPixelSize(R.styleable.CircleCountView_timerTrackRadius, Utils.dpToPx(4))

                    timerTrackThickness =
                        getDimensionPixelSize(R.styleable.CircleCountView_timerTrackThickness, Utils.dpToPx(4))

                    timerTrackColor = getColor(
                        R.styleable.CircleCountView_timerTrackColor,
                        Color.parseColor("#66000000"),
                    )

                    timerIndicatorColor =
                        getColor(
                            R.styleable.CircleCountView_timerIndicatorColor,
                            Color.parseColor("#ffff00"),
                        )

                    timerTextColor =
                        getColor(
                            R.styleable.CircleCountView_timerTextColor,
                            Color.parseColor("#f6e657"),
                        )

                    timerTextSize =
                        getDimensionPixelSize(R.styleable.CircleCountView_timerTextSize, Utils.dpToPx(24))
                    timerTextTypeface =
                        when (getInt(R.styleable.CircleCountView_timerTextTypeface, 0)) {
                            1 -> Typeface.SANS_SERIF
                            2 -> Typeface.SERIF
                            3 -> Typeface.MONOSPACE
                            else -> Typeface.DEFAULT
                        }
                    timerTextStyle = getInt(R.styleable.CircleCountView_timerTextStyle, 0)
                } finally {
                    // recycle runs even if a lookup throws, returning the TypedArray for reuse.
                    recycle()
                }
            }
        }
        applyAttributes()
    }

    /**
     * Removes the registered observer from its owner and forgets the owner; it does nothing when
     * no owner was set.
     */
    private fun detachLifecycle() {
        lifecycleObserver?.let { lifecycleOwner?.lifecycle?.removeObserver(it) }
        lifecycleOwner = null
    }

    /**
     * Only a context that is itself a ComponentActivity gets an observer; with any other context,
     * the count ignores the activity lifecycle. Each attach registers a new observer.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity: ComponentActivity? = context as? ComponentActivity

        if (activity != null) {
            val observer = object : DefaultLifecycleObserver {
                // Adding an observer to an already resumed lifecycle delivers onResume at once, so
                // attaching also closes an open pause span. A restart happens only for a count
                // that is started, not paused by pause(), and not yet at its end.
                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    flushElapsed()
                    if (isCallStart && !isCallPause && progressIndex < progressMax) startTimer()
                }

                // Cancels the task but leaves isCallStart set, so onResume can restart it;
                // stopTimer opens the pause span that flushElapsed later closes.
                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    stopTimer()
                }

                // Unregisters the observer so the destroyed lifecycle no longer references this
                // view through it.
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    detachLifecycle()
                }
            }
            activity.lifecycle.addObserver(observer)
            lifecycleObserver = observer
        }

        lifecycleOwner = activity
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A later attach registers a fresh observer.
        detachLifecycle()
    }

    @Synchronized
    private fun stopTimer() {
        // Marks the start of a pause, whether from pause() or from the activity going to onPause,
        // unless one is already open. flushElapsed later turns this into pending time.
        if (pauseStartMillis <= 0L) pauseStartMillis = SystemClock.elapsedRealtime()
        // cancel ends the schedule and purge drops cancelled tasks from the queue; setting the
        // field to null records that no task is running.
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    @Synchronized
    private fun startTimer() {
        // Any previous task is cancelled first, so only one task ticks at a time.
        timer?.cancel()
        timer?.purge()
        timer = null
        // Resumes from the saved index: with a 10 000 ms run and index 250, the task starts at 2
        // 500 ms elapsed.
        val startOffset = (totalDuration * progressIndex) / 1000
        val base = SystemClock.elapsedRealtime()
        // Runs on a new non-daemon Timer thread with no initial delay and a 1 ms period. Each run
        // recomputes elapsed time from the clock, so a late run loses no time.
        timer = kotlin.concurrent.timer(null, false, 0L, 1L) {
            synchronized(this@CircleCountView) {
                calculateRunningTime(base, startOffset) { progress, elapsed ->
                    applyProgress(isSmoothProgress, elapsed, progress)
                    // checkFinish needs the index stored here to be above 0, so this assignment
                    // must come before it.
                    progressIndex = progress
                    setCountFromElapsed(elapsed)
                    checkFinish(elapsed)
                }
            }
        }
    }

    private fun calculateRunningTime(base: Long, startOffset: Long, onRunning: (Int, Long) -> Unit) {
        // elapsed is the resume offset plus the time since base; Utils.mappingOf receives it with
        // the ranges 0..totalDuration and 0..progressMax.
        val elapsed = startOffset + (SystemClock.elapsedRealtime() - base)
        val mapped =
            Utils.mappingOf(elapsed, 0L, totalDuration, 0L, progressMax.toLong()).toInt()
        onRunning(mapped, elapsed)
    }

    // Without smooth mode the progress is only pushed when the displayed second changes.
    private fun applyProgress(smooth: Boolean, elapsed: Long, progress: Int) {
        // count still holds the previous second here because setCountFromElapsed runs after this
        // call, so the non-smooth check fires on the first tick of each new second.
        val newCount = (elapsed / 1000).toInt()
        if (smooth) {
            setProgress(progress)
        } else if (count != newCount) {
            setProgress(progress)
        }
    }

    /**
     * Turns an open pause span, opened by stopTimer, into pending time. It does nothing unless a
     * fresh start has happened and a pause is open. A pause that ends after the finish counts
     * toward the after-achieve total.
     */
    private fun flushElapsed() {
        if (startTimeMillis > 0 && pauseStartMillis > 0) {
            val pauseTime = SystemClock.elapsedRealtime() - pauseStartMillis
            if (!isFinish) {
                pendingTimeMillisBeforeAchieve += pauseTime
            } else {
                pendingTimeMillisAfterAchieve += pauseTime
            }
            pauseStartMillis = 0L
        }
    }

    fun refreshCountText() {
        // Shows the remaining whole seconds: a 10 000 ms run with count 3 shows 7. The text is
        // written only in TEXT mode.
        val newCount = (totalDuration / 1000 - count).toInt()
        setCountText(newCount)
    }

    private fun setCountFromElapsed(elapsed: Long) {
        val newCount = (elapsed / 1000).toInt()
        // count changes once per second, so the text refresh and the listeners run once per second
        // rather than on every 1 ms tick. Listeners receive elapsed seconds and read count when
        // the posted block runs.
        if (count != newCount) {
            count = newCount
            refreshCountText()
            post {
                listener?.onTick(count)
                tickListener?.invoke(count)
            }
        }
    }

    private fun checkFinish(elapsed: Long) {
        // stop() is called here on the Timer thread while that thread holds the view lock, which
        // @Synchronized re-enters; it cancels the very timer running this tick. achieveTimeMillis
        // starts the after-achieve clock.
        if (progressIndex > 0 && elapsed >= totalDuration) {
            isFinish = true
            achieveTimeMillis = SystemClock.elapsedRealtime()
            stop()
            post {
                // Listeners get totalDuration, not the measured elapsed time.
                listener?.onFinish(totalDuration)
                finishListener?.invoke(totalDuration)
            }
        }
    }

    override fun isCallStart(): Boolean {
        return isCallStart
    }

    override fun isCallPause(): Boolean {
        return isCallPause
    }

    override fun isFinish(): Boolean {
        return isFinish
    }

    override fun getCount(): Int {
        return count
    }

    override fun getProgressIndex(): Int {
        return progressIndex
    }

    override fun getProgressMax(): Int {
        return progressMax
    }

    override fun getTotalDuration(): Long {
        return totalDuration
    }

    /**
     * Returns the finish timestamp in elapsedRealtime terms, 0 before finishing; it is not a
     * duration.
     */
    override fun getTimeMillisAfterAchieve(): Long {
        return achieveTimeMillis
    }

    /**
     * Sets the mark that getElapsedTime reads and clears.
     */
    override fun initStartTime() {
        tempTimeMillis = SystemClock.elapsedRealtime()
    }

    override fun getStartTimeMillis(): Long {
        return startTimeMillis
    }

    override fun getTempTimeMillis(): Long {
        return tempTimeMillis
    }

    override fun getPendingTimeMillisBeforeAchieve(): Long {
        return pendingTimeMillisBeforeAchieve
    }

    override fun getPendingTimeMillisAfterAchieve(): Long {
        return pendingTimeMillisAfterAchieve
    }

    override fun getTotalPendingTimeMillis(): Long {
        return pendingTimeMillisBeforeAchieve + pendingTimeMillisAfterAchieve
    }

    override fun getTotalWatchedTimeMillis(): Long {
        return getWatchedTimeMillisBeforeAchieve() + getWatchedTimeMillisAfterAchieve()
    }

    /**
     * Time from a fresh start to the finish, or to now while unfinished, minus the pauses before
     * the finish; 0 if no fresh start has happened. For example, a start at 1 000, a finish at 13
     * 000 and 2 000 ms paused give 10 000.
     */
    override fun getWatchedTimeMillisBeforeAchieve(): Long {
        val endTimestamp =
            if (achieveTimeMillis <= 0L) SystemClock.elapsedRealtime() else achieveTimeMillis
        val rawWatchedTime = endTimestamp - startTimeMillis
        return if (startTimeMillis <= 0) 0 else {
            if (pendingTimeMillisBeforeAchieve <= 0L) rawWatchedTime else rawWatchedTime - pendingTimeMillisBeforeAchieve
        }
    }

    /**
     * Time since the finish minus the pauses after it; 0 before any finish. It keeps growing after
     * stop() until the next fresh start clears achieveTimeMillis.
     */
    override fun getWatchedTimeMillisAfterAchieve(): Long {
        val endTimestamp =
            if (achieveTimeMillis <= 0L) 0 else SystemClock.elapsedRealtime()
        val rawWatchedTime = endTimestamp - achieveTimeMillis
        return if (achieveTimeMillis <= 0L) 0 else {
            if (pendingTimeMillisAfterAchieve <= 0L) rawWatchedTime else rawWatchedTime - pendingTimeMillisAfterAchieve
        }
    }

    /**
     * One-shot: returns milliseconds since initStartTime and clears the mark, so a second call
     * without a new initStartTime returns 0.
     */
    override fun getElapsedTime(): Long {
        val timeMillis = SystemClock.elapsedRealtime()
        return if (tempTimeMillis > 0) {
            val elapsedTime = timeMillis - tempTimeMillis
            tempTimeMillis = 0L
            elapsedTime
        } else 0
    }

    override fun isSmoothProgress(): Boolean {
        return isSmoothProgress
    }

    /**
     * Converts the index back to milliseconds: index 250 of a 10 000 ms run gives 2 500.
     */
    override fun getTimerProgressTimeMillis(): Long {
        return (getProgressIndex() * getTotalDuration()) / 1000
    }

    /**
     * Debug dump; pendingTimeMillis shows only the before-achieve sum.
     */
    override fun toString(): String {
        return """
        isCallStart : ${isCallStart}
        isCallPause : ${isCallPause}
        isSmoothProgress : ${isSmoothProgress}
        startTimeMillis : ${getStartTimeMillis()}
        pendingTimeMillis : ${getPendingTimeMillisBeforeAchieve()}
        count : ${getCount()}
        progressIndex : ${getProgressIndex()}
        totalDuration : ${getTotalDuration()}
        progressMax : ${getProgressMax()}
        listener : $listener
        tickCallback : $tickListener
        finishCallback : $finishListener            
    """.trimIndent()
    }

    override fun start() {
        start(totalDuration)
    }

    override fun start(duration: Long) {
        start(duration, 0L)
    }

    /**
     *Start the timer
     *
     * @param duration The total time of timing.
     *
     * @param offset If you want to start in the middle of time, you can specify an offset.
     */
    @Synchronized
    override fun start(duration: Long, offset: Long) {
        // totalDuration is stored even when the call is rejected below. A run shorter than 1 000
        // ms, or a second start while counting, is ignored.
        totalDuration = duration
        if (duration == 0L || duration < 1000L || isCallStart) return
        isCallStart = true

        val startIndex = progressIndex
        // A positive offset sets the index, so 2 500 ms of a 10 000 ms run gives 250. Without an
        // offset, a paused index is kept so start resumes from it; after stop the index is 0.
        val finalProgressIndex =
            if (offset > 0L) ((1000 * offset) / duration).toInt() else if (startIndex <= 0) 0 else startIndex

        progressIndex = finalProgressIndex
        // Seconds already elapsed at that index: 10 000 ms at index 250 gives 10 * 250 / 1000 = 2.
        count = ((duration / 1000 * finalProgressIndex) / 1000).toInt()
        setProgress(finalProgressIndex)
        refreshCountText()

        // The resume path keeps startTimeMillis and the pending totals, and flushElapsed adds the
        // pause that just ended. Nothing is scheduled if the index has already reached
        // progressMax.
        if (offset > 0L || isCallPause) {
            if (progressIndex < progressMax) {
                isCallPause = false
                startTimer()
                flushElapsed()
            }
        } else {
            // Fresh start: clears all watched-time bookkeeping and restarts the clocks.
            isFinish = false
            achieveTimeMillis = 0L
            pendingTimeMillisBeforeAchieve = 0L
            pendingTimeMillisAfterAchieve = 0L
            startTimeMillis = SystemClock.elapsedRealtime()
            pauseStartMillis = 0L
            startTimer()
        }
    }

    @Synchronized
    override fun pause() {
        // Only a running count can pause; progressIndex stays, so the next start resumes from it.
        if (isCallStart) {
            isCallStart = false
            isCallPause = true
            stopTimer()
        }
    }

    @Synchronized
    override fun stop() {
        // Unlike pause, this clears the index so the next start is a fresh one; startTimeMillis
        // and the pending totals are left for that fresh start to reset.
        count = 0
        progressIndex = 0

        isCallStart = false
        isCallPause = false

        timer?.cancel()
        timer?.purge()
        timer = null
        setProgress(0)
        // With the default progressMax of 1000, this shows totalDuration in seconds: 10 for a 10
        // 000 ms run.
        setCountText(totalDuration / progressMax)
    }

    override fun init() {
        // Shows the full duration in whole seconds with an empty ring, without starting the count.
        setCountText(totalDuration.div(1000L))
        setProgress(0)
    }

    override fun init(duration: Long) {
        // The init overloads set the duration and then the listeners; none of them starts the
        // timer.
        setTotalDuration(duration)
        init()
    }

    override fun init(listener: CircleCountControl.CountListener?) {
        init()
        setListener(listener)
    }

    override fun init(duration: Long, listener: CircleCountControl.CountListener?) {
        init(duration)
        setListener(listener)
    }

    override fun init(duration: Long, finishCallback: (Long) -> Unit) {
        init(duration)
        setFinishListener(finishCallback)
    }

    override fun init(
        duration: Long,
        tickCallback: (Int) -> Unit,
        finishCallback: (Long) -> Unit,
    ) {
        init(duration)
        setTickListener(tickCallback)
        setFinishListener(finishCallback)
    }

    enum class Mode(var value: Int) {
        ICON(0),
        TEXT(1);

        companion object {
            fun toMode(value: Int): Mode {
                // Any value other than TEXT's 1 falls back to ICON.
                return if (TEXT.value == value) TEXT else ICON
            }
        }
    }

    /**
     * These setters only store the value, so applyAttributes must run to show it; timerMode is the
     * exception, since setCountText also reads it directly.
     */
    override fun setTimerMode(timerMode: Mode) {
        this.timerMode = timerMode
    }

    override fun setTimerIconSrc(@DrawableRes src: Int) {
        timerIconSrc = src
    }

    override fun setTimerIconPadding(padding: Int) {
        timerIconPadding = padding
    }

    override fun setTimerBackground(@DrawableRes background: Int) {
        timerBackground = background
    }

    override fun setTimerRoundBackgroundColor(@ColorInt color: Int) {
        timerRoundBackgroundColor = color
    }

    override fun setTimerRoundBackgroundMargin(margin: Int) {
        timerRoundBackgroundMargin = margin
    }

    override fun setTimerIndicatorSize(size: Int) {
        timerIndicatorSize = size
    }

    override fun setTimerTrackRadius(size: Int) {
        timerTrackRadius = size
    }

    override fun setTimerTrackThickness(size: Int) {
        timerTrackThickness = size
    }

    override fun setTimerTrackColor(@ColorInt color: Int) {
        timerTrackColor = color
    }

    override fun setTimerIndicatorColor(@ColorInt color: Int) {
        timerIndicatorColor = color
    }

    override fun setTimerTextColor(@ColorInt color: Int) {
        timerTextColor = color
    }

    override fun setTimerTextSize(size: Int) {
        timerTextSize = size
    }

    override fun setTimerTextStyle(style: Int) {
        timerTextStyle = style
    }

    override fun setTimerTextTypeface(timerTextTypeface: Typeface) {
        this.timerTextTypeface = timerTextTypeface
    }

    override fun setTimerWidth(width: Int) {
        timerWidth = width
    }

    override fun setTimerHeight(height: Int) {
        timerHeight = height
    }

    override fun setTotalDuration(duration: Long) {
        // Each tick reads this value for its mapping and finish check, so a change made while
        // counting takes effect on the next tick.
        totalDuration = duration
    }

    override fun setSmoothProgressMode(smooth: Boolean) {
        // Takes effect on the next tick; when off, the ring updates only once per elapsed second.
        isSmoothProgress = smooth
    }

    override fun setListener(listener: CircleCountControl.CountListener?) {
        // Called on the UI thread through post, together with the tick and finish lambdas; when
        // both kinds are set, both fire.
        this.listener = listener
    }

    override fun setTickListener(tickCallback: (Int) -> Unit) {
        this.tickListener = tickCallback
    }

    override fun setFinishListener(finishCallback: (Long) -> Unit) {
        this.finishListener = finishCallback
    }
}
