package com.dalritix.cashhomt.core.ui.progress

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.core.extension.dp
import com.dalritix.cashhomt.databinding.XCashHomtTimerViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Custom Circular Progress Timer
 * Call startTimer() method to Begin or Resume progress.
 * Once duration is expired handle timer callback to take the action.
 *
 * Call the following methods
 * 1. clearTimer(int duration) -> To clear timer and set duration
 * 2. startTimer() -> startTimer with onTimerCompleted call back
 * 3. pauseTimer() -> To pause the timer
 * 4. setText(String text) -> To show a Text
 * 5. currentTimeMillis -> To Check The remaining milliseconds
 */

@SuppressLint("UseKtx")
class CashHomtCircularProgressBarTimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    // Timer Variables
    private var originalDurationMillis = 0L
    private var timerJob: Job? = null
    private var binding: XCashHomtTimerViewBinding? = null

    // Callback points already fired in the current run, kept across pause and resume
    private val elapsedCalled = mutableSetOf<Long>()
    private val remainingCalled = mutableSetOf<Long>()

    // View Style Attributes
    private var _timerTrackThickness: Int = 0
    private var _timerIndicatorColor: Int = 0
    private var _timerTrackColor: Int = 0
    private var _timerTextColor: Int = 0
    private var _timerTextSize: Int = 0
    private var _timerTrackSize: Int = 0
    private var _timerTrackRadius: Int = 0

    // Lifecycle owner to manage lifecycle events
    private var lifecycleOwner: LifecycleOwner? = null

    // Remaining time in milliseconds
    var currentTimeMillis: Long = 0

    init {
        val view = inflate(context, R.layout.x_cash_homt_timer_view, this)
        binding = XCashHomtTimerViewBinding.bind(view)
        initAttrs(attrs)

        // Initialize LifecycleOwner if the context is a LifecycleOwner
        observeLifecycleOwner()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Cancels the loop; currentTimeMillis keeps the remaining time for a later resume.
        pauseTimer()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // Remove lifecycle observer to avoid memory leaks
        owner.lifecycle.removeObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Remove lifecycle observer to avoid memory leaks
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null
    }

    /**
     * Initialize the XML Style Attributes
     */
    private fun initAttrs(attrs: AttributeSet?) {
        if (binding == null) return

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CashHomtCircularTimerProgressBar,
            0,
            0
        )
        try {
            _timerTrackThickness =
                typedArray.getDimensionPixelSize(
                    R.styleable.CashHomtCircularTimerProgressBar_timerTrackThickness,
                    11.dp()
                )
            _timerTrackColor =
                typedArray.getColor(
                    R.styleable.CashHomtCircularTimerProgressBar_timerTrackColor,
                    ContextCompat.getColor(context, R.color.c_ececec)
                )
            _timerIndicatorColor =
                typedArray.getColor(
                    R.styleable.CashHomtCircularTimerProgressBar_timerIndicatorColor,
                    ContextCompat.getColor(context, R.color.c_09bdcf)
                )
            _timerTextColor =
                typedArray.getColor(
                    R.styleable.CashHomtCircularTimerProgressBar_timerTextColor,
                    ContextCompat.getColor(context, R.color.c_000000)
                )
            _timerTextSize =
                typedArray.getDimensionPixelSize(
                    R.styleable.CashHomtCircularTimerProgressBar_timerTextSize,
                    14.dp()
                )
            _timerTrackSize =
                typedArray.getDimensionPixelSize(
                    R.styleable.CashHomtCircularTimerProgressBar_timerTrackSize,
                    100.dp()
                )
            _timerTrackRadius =
                typedArray.getDimensionPixelSize(
                    R.styleable.CashHomtCircularTimerProgressBar_timerTrackRadius,
                    50.dp()
                )
        } finally {
            typedArray.recycle() // Ensure typedArray is recycled
        }
    }

    /**
     * Set Text Instead of Timer
     */
    fun setText(text: String) {
        binding?.let {
            it.tvTimer?.apply {
                this.text = text
            }
        }
    }

    /**
     * Pause the Timer
     */
    fun pauseTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Clear the Timer and show the given duration (in seconds)
     */
    fun clearTimer(duration: Int) {
        // Stops the loop first so it cannot overwrite the reset UI.
        pauseTimer()

        binding?.let {
            // Reset UI
            it.pbtimer.progress = 0

            // duration is in seconds: 125 shows "02:05".
            String.format(
                "%02d:%02d",
                duration / 60,
                duration % 60
            ).run {
                it.tvTimer.text = this
            }
        }

        currentTimeMillis = 0
        originalDurationMillis = 0
        elapsedCalled.clear()
        remainingCalled.clear()
    }

    /**
     * Start the Timer  call Back
     * Timer start with onTimeFinished Call back
     */
    fun startTimer(
        durationMillis: Long,
        onTimerComplete: () -> Unit = {},
        elapsedCallbacks: Map<Long, () -> Unit> = emptyMap(),
        remainingCallbacks: Map<Long, () -> Unit> = emptyMap(),
    ) {
        // Initialize Timer
        initTimer(durationMillis)
        // Cancels any running loop after the remaining time has been captured, so only one loop
        // updates the view.
        pauseTimer()

        // Runs only when the view has a ViewTreeLifecycleOwner; otherwise timerJob stays null and
        // nothing starts. The job ends with that lifecycle.
        timerJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
            var startTime = System.currentTimeMillis()
            // Progress is measured against originalDurationMillis, not durationMillis, so a
            // resumed run keeps its earlier proportion.
            val totalDuration = originalDurationMillis.toFloat()
            var remainingTime = currentTimeMillis

            // The fired-point sets live on the view and are reset only by clearTimer, so points
            // already passed before a pause do not fire again after resuming.

            // The loop has no delay; the dispatcher switch below is its only suspension point,
            // where cancellation from pauseTimer takes effect.
            while (remainingTime > 0) {
                // Example: total 10000 ms and 7500 ms remaining gives 2500 ms elapsed.
                val elapsedTime = totalDuration.toLong() - remainingTime

                updateUI(remainingTime = remainingTime, elapsed = elapsedTime)

                // Call elapsed callbacks if the elapsed time exceeds the specified point
                setElapsedCallbacks(
                    elapsedCallbacks = elapsedCallbacks,
                    elapsedCalled = elapsedCalled,
                    elapsedTime,
                )

                // Call remaining callbacks if the remaining time is below the specified point
                setRemainCallbacks(
                    remainingCallbacks = remainingCallbacks,
                    remainingCalled = remainingCalled,
                    remainingTime = remainingTime,
                )

                withContext(Dispatchers.IO) {
                    val currentTime = System.currentTimeMillis()
                    val elapsedInCurrentFrame = currentTime - startTime
                    // Subtracts the wall-clock time since the previous frame and clamps at 0 so
                    // the loop ends.
                    remainingTime -= elapsedInCurrentFrame
                    if (remainingTime < 0) remainingTime = 0

                    // Publishes the remaining time so a pause followed by startTimer resumes from
                    // here.
                    currentTimeMillis = remainingTime
                    startTime = System.currentTimeMillis()
                }
            }

            // Resets both stored durations to 0 so the next startTimer begins a fresh run, and
            // shows the full duration, e.g. 90000 ms shows "01:30".
            clearTimer((durationMillis / 1000).toInt())

            onTimerComplete()
            pauseTimer()
        }
    }

    /**
     * Invokes each remaining-time callback once the remaining time drops to its point.
     */
    private fun setRemainCallbacks(
        remainingCallbacks: Map<Long, () -> Unit>,
        remainingCalled: MutableSet<Long>,
        remainingTime: Long,
    ) {
        // Each point fires at most once per run. Several points can fire in one frame, and a point
        // at or above the starting remaining time fires on the first frame.
        remainingCallbacks.forEach { (remainingPoint, callback) ->

            if (!remainingCalled.contains(remainingPoint) && remainingTime <= remainingPoint) {
                callback()
                remainingCalled.add(remainingPoint)
            }
        }
    }

    /**
     * Invokes each elapsed-time callback once the elapsed time reaches its point.
     */
    private fun setElapsedCallbacks(
        elapsedCallbacks: Map<Long, () -> Unit>,
        elapsedCalled: MutableSet<Long>,
        elapsedTime: Long,
    ) {
        elapsedCallbacks.forEach { (elapsedPoint, callback) ->
            if (!elapsedCalled.contains(elapsedPoint) && elapsedTime >= elapsedPoint) {
                callback() // Call the callback for the reached elapsed time point
                elapsedCalled.add(elapsedPoint) // Mark the point as called
            }
        }
    }

    /**
     * Initialize The Timer
     */
    private fun initTimer(durationMillis: Long) {
        // The total is captured only when no run is in progress or paused; a resume keeps the
        // first duration even if a different durationMillis is passed. Only clearTimer resets it
        // to 0.
        if (originalDurationMillis == 0L) {
            originalDurationMillis = durationMillis
            binding?.run {
                // Progress is kept in thousandths of the total.
                this.pbtimer?.max = 1000
            }
        }

        // This holds milliseconds. A positive value means a paused run, which resumes from where
        // it stopped; otherwise the run starts from durationMillis.
        val lastRemainingSeconds = currentTimeMillis
        currentTimeMillis = if (lastRemainingSeconds > 0) {
            lastRemainingSeconds
        } else {
            durationMillis
        }
    }

    /**
     * Update Timer/Seconds UI
     */
    private fun updateUI(remainingTime: Long, elapsed: Long) {
        // Example: 2500 ms elapsed of 10000 ms with max 1000 gives progress 250.
        binding?.let {
            // Update progress
            val progress =
                ((elapsed.toFloat() / originalDurationMillis) * it.pbtimer.max).toInt()
            it.pbtimer.progress = progress

            // Update UI
            val remainingSeconds = remainingTime / 1000
            // Integer division truncates: 65999 ms gives 65 s, shown as "01:05".
            val minutes = remainingSeconds / 60
            val seconds = remainingSeconds % 60
            val formattedTime = String.format("%02d:%02d", minutes, seconds)

            val text = it.tvTimer.text.toString()
            // Skips reassigning identical text, since this runs every frame but the text changes
            // once a second.
            if (text != formattedTime) it.tvTimer.text = formattedTime
        }
    }

    /**
     * Observes the lifecycle owner to manage lifecycle events.
     */
    private fun observeLifecycleOwner() {
        (this.context as? LifecycleOwner)?.let { owner ->
            lifecycleOwner = owner
            owner.lifecycle.addObserver(this)
        }
    }
}
