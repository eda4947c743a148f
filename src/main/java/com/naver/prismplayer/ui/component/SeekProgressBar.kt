/*
 * Keeps a seek bar in step with a player's position and turns the user's drags into seeks. After
 * bind, the bar reacts to several UI context streams: player state, seekability with stream type,
 * ad break notice, overlay visibility and stream type. While the overlay is visible,
 * updateProgress reposts itself every 500 ms and moves progress and buffered progress, animated or
 * direct. Dragging goes through onSeekBarChangeListener, which relays events through the UI
 * context and calls seekTo when the drag ends. The flags isSeeking, seekCanceled and seekEnabled
 * are shared by the drag, polling and subscription paths, and the setters of the last two can end
 * a drag in progress.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.UiEventListener
class SeekProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr),
    PrismPlayerUi,
    UiEventListener,
    EventListener {

    companion object {

        /**
         * Horizontal padding in dp, applied to both the left and right sides in init.
         */
        private const val SEEK_BAR_PADDING_DP = 12f
        /**
         * Polling period, also used as the animation length, so each smooth step ends about when
         * the next poll arrives.
         */
        private const val UPDATE_PROGRESS_TIME_INTERVAL = 500L

    }

    /**
     * Null before bind and after unbind; updateProgress and onStopTrackingTouch return early when
     * it is null.
     */
    private var uiContext: PrismUiContext? = null

    /**
     * True between start and stop of a drag; while true, updateProgress leaves progress alone so
     * the thumb does not fight the finger.
     */
    var isSeeking = false

    /**
     * Setting it true during a drag ends the drag at once; onStopTrackingTouch then skips seekTo
     * but still dispatches onStopTrackingSeekBar.
     */
    var seekCanceled = false
        set(value) {
            field = value
            if (value && isSeeking) {
                onSeekBarChangeListener.onStopTrackingTouch(this)
            }
        }

    /**
     * Thumb restored whenever seekEnabled is set true; bind swaps it per stream type, and on
     * FINISHED it becomes the empty thumb unless finishSeekable.
     */
    private var currentThumbDrawable = ContextCompat.getDrawable(
        context, StreamType.CONTENT.getSeekBarThumbDrawableId()
    )

    private val updateProgressRunnable = Runnable {
        updateProgress()
    }

    /**
     * Defaults come from StreamType.CONTENT; init replaces them when the XML attributes are
     * present.
     */
    private var contentProgressDrawable = ContextCompat.getDrawable(
        context, StreamType.CONTENT.getSeekBarProgressDrawableId()
    )

    private var contentThumbDrawable = ContextCompat.getDrawable(
        context, StreamType.CONTENT.getSeekBarThumbDrawableId()
    )

    private var smoothProgressBar: Boolean = true

    /**
     * Disabling during a drag ends it, and that stop does no seekTo because seekEnabled is already
     * false.
     */
    var seekEnabled = true
        set(value) {
            field = value
            if (!value && isSeeking) {
                onSeekBarChangeListener.onStopTrackingTouch(this)
            }

            thumb = if (value) {
                currentThumbDrawable
            } else {
                ContextCompat.getDrawable(context, R.drawable.prismplayer_seek_bar_empty_thumb)
            }
            // Swallow touch events while seeking is disabled
            setOnTouchListener { _, _ -> !value }
        }

    private val onSeekBarChangeListener = object : OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // isInitialProgressChanged is false only for the first user change after
            // onStartTrackingTouch, and true for every later one.
            if (fromUser && !seekCanceled && seekEnabled) {
                uiContext?.dispatch {
                    onProgressChanged(
                        this@SeekProgressBar,
                        progress,
                        fromUser,
                        isInitialProgressChanged
                    )
                }
                isInitialProgressChanged = true
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            if (!seekEnabled) {
                return
            }
            isSeeking = true
            isInitialProgressChanged = false
            // Polling keeps running during a drag, so onUpdateSeekBar is still dispatched, but the
            // bar's progress is not changed.
            startUpdateSeekBar()

            uiContext?.dispatch { onStartTrackingSeekBar() }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val uiContext = uiContext ?: return
            isSeeking = false
            isInitialProgressChanged = true

            // Clamps progress into 0..max, e.g. -5 becomes 0.
            val progressPosition =
                Math.min(Math.max(0, seekBar.progress), this@SeekProgressBar.max)
            var seekPosition = progressPosition.toLong()

            if (!seekCanceled && seekEnabled) {
                val duration = uiContext.player?.duration ?: 0L
                // In time machine mode the bar only covers the last maxTimeMachineDuration of the stream
                if (uiContext.isTimeMachine.value && duration > uiContext.maxTimeMachineDuration) {
                    // Example: duration 7,200,000, maxTimeMachineDuration 3,600,000 and bar
                    // progress 1,000,000 give seekTo(4,600,000).
                    seekPosition += duration - uiContext.maxTimeMachineDuration
                }
                uiContext.player?.seekTo(seekPosition)
            }

            // Sent even when the seek was skipped, so every start dispatch gets a matching stop.
            uiContext.dispatch {
                onStopTrackingSeekBar()
            }
        }

    }

    /**
     * From XML; when false, FINISHED disables seeking and hides the thumb.
     */
    private var finishSeekable = false
    /**
     * Replaced on each animated update; stopUpdateSeekBar cancels the current one.
     */
    private lateinit var animator: AnimatorSet
    /**
     * True right after a stop, so the first update after a restart jumps straight to the position
     * instead of animating from a stale value.
     */
    private var isInitialUpdate = false
    private var isInitialProgressChanged = false

    init {
        val padding = resources.displayMetrics.dpToPx(SEEK_BAR_PADDING_DP)
        setPadding(
            padding,
            0,
            resources.displayMetrics.dpToPx(SEEK_BAR_PADDING_DP),
            0
        )

        // Without this listener, drags would neither dispatch events nor seek.
        setOnSeekBarChangeListener(onSeekBarChangeListener)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SeekProgressBar)

        if (typedArray.hasValue(R.styleable.SeekProgressBar_prismplayer_content_progress_drawable)) {
            contentProgressDrawable = typedArray.getDrawable(R.styleable.SeekProgressBar_prismplayer_content_progress_drawable)
        }

        if (typedArray.hasValue(R.styleable.SeekProgressBar_prismplayer_content_thumb_drawable)) {
            contentThumbDrawable = typedArray.getDrawable(R.styleable.SeekProgressBar_prismplayer_content_thumb_drawable)
        }

        finishSeekable = typedArray.getBoolean(R.styleable.SeekProgressBar_prismplayer_finish_seekable, false)

        smoothProgressBar = typedArray.getBoolean(R.styleable.SeekProgressBar_prismplayer_smooth_progress, smoothProgressBar)

        typedArray.recycle()
        animator = AnimatorSet()
        isInitialUpdate = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.playerState.subscribe {
            when (it) {
                // Ends any drag without seeking, stops polling and fills the bar to max.
                PrismPlayer.State.FINISHED -> {
                    seekCanceled = true
                    stopUpdateSeekBar()
                    progress = max
                    progressDrawable = if (uiContext.streamType.value == StreamType.OUT_STREAM_AD) {
                        ContextCompat.getDrawable(context, uiContext.streamType.value.getSeekBarProgressDrawableId())
                    } else {
                        contentProgressDrawable
                    }

                    if (!finishSeekable) {
                        seekEnabled = false
                        val emptyThumb = ContextCompat.getDrawable(context, R.drawable.prismplayer_seek_bar_empty_thumb)
                        currentThumbDrawable = emptyThumb
                        thumb = emptyThumb
                    }
                }
                // Only cancels seeking; polling is left as it is.
                PrismPlayer.State.ERROR, PrismPlayer.State.STOPPED -> seekCanceled = true
                else -> {
                }
            }
        }

        // Ignored after FINISHED so the finished look set above is not overwritten.
        uiContext.isSeekable.combineSubscribe(uiContext.streamType) { (seekable, streamType) ->
            if (uiContext.playerState.value == PrismPlayer.State.FINISHED) {
                return@combineSubscribe
            }

            // For non-content streams, the thumb choice reads seekEnabled before it is updated two
            // lines below.
            currentThumbDrawable = if (streamType == StreamType.CONTENT) contentThumbDrawable else {
                ContextCompat.getDrawable(context,
                    if (seekEnabled) {
                        streamType.getSeekBarThumbDrawableId()
                    } else {
                        R.drawable.prismplayer_seek_bar_empty_thumb
                    })
            }
            progressDrawable = if (streamType == StreamType.CONTENT) contentProgressDrawable else ContextCompat.getDrawable(context, streamType.getSeekBarProgressDrawableId())
            // The setter applies the currentThumbDrawable chosen above, or the empty thumb.
            seekEnabled = seekable

            // Ads keep the bar shown but not seekable; a non-seekable, non-ad stream is hidden
            // unless isFakeOnAir. This block never sets VISIBLE for other cases.
            if (streamType == StreamType.AD) {
                seekEnabled = false
                visibility = View.VISIBLE
            } else if (!seekable && !uiContext.isFakeOnAir.value) {
                visibility = View.INVISIBLE
            }
        }

        uiContext.isAdBreakNoticeVisible.subscribe {
            // A visible ad break notice disables seeking, but only for a seekable, unfinished,
            // non-ad stream.
            if (uiContext.isSeekable.value &&
                uiContext.player?.state != PrismPlayer.State.FINISHED &&
                uiContext.streamType.value != StreamType.AD) {
                seekEnabled = !it
            }
        }

        // Polling is tied to overlay visibility; showing the overlay also clears any earlier
        // cancel.
        uiContext.isOverlayVisible.subscribe {
            if (it) {
                updateSeekability()
                seekCanceled = false
                startUpdateSeekBar()
            } else {
                stopUpdateSeekBar()
            }
        }

        uiContext.streamType.subscribe {
            // A stream change during a drag ends it, and that stop still calls seekTo unless
            // seeking is canceled or disabled.
            if (isSeeking) {
                onSeekBarChangeListener.onStopTrackingTouch(this)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Polling stops on the next tick, because updateProgress returns before reposting once
        // uiContext is null.
        seekCanceled = true
        this.uiContext = null
    }

    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {
        // The double-tap gesture takes over, so drags and polling pause until onCompleteDoubleTap.
        seekEnabled = false
        stopUpdateSeekBar()
    }

    override fun onCompleteDoubleTap() {
        // Seeking comes back only if the player is in a playback state.
        if (uiContext?.player?.isPlaybackState == true) {
            seekEnabled = true
        }

        // With the overlay visible, polling is restarted.
        if (uiContext?.isOverlayVisible?.value == true) {
            startUpdateSeekBar()
            return
        }
        stopUpdateSeekBar()
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        // Resumes polling after a seek only while the bar is shown.
        if (visibility == View.VISIBLE) {
            startUpdateSeekBar()
        }
    }

    /**
     * Only ever turns seeking on; each listed condition must hold.
     */
    private fun updateSeekability() {
        val uiContext = uiContext ?: return
        if (uiContext.streamType.value != StreamType.AD &&
            uiContext.isSeekable.value &&
            uiContext.player?.isPlaybackState == true &&
            !uiContext.isAdBreakNoticeVisible.value) {
            seekEnabled = true
        }
    }

    private fun startUpdateSeekBar() {
        // Stopping first leaves at most one pending runnable; with isInitialUpdate still true,
        // this first update sets progress directly.
        stopUpdateSeekBar()
        updateProgress()
        isInitialUpdate = false
    }

    private fun stopUpdateSeekBar() {
        isInitialUpdate = true
        animator.cancel()
        removeCallbacks(updateProgressRunnable)
    }

    private fun updateProgress() {
        val uiContext = uiContext ?: return
        uiContext.player?.apply {
            // Duration is not known yet and playback has not begun, so it retries later without
            // dispatching anything.
            if (duration < 0 && !isPlaybackState) {
                postDelayed(updateProgressRunnable, UPDATE_PROGRESS_TIME_INTERVAL)
                return
            }

            uiContext.dispatch {
                onUpdateSeekBar(
                    currentPosition,
                    duration
                )
            }

            if (!isSeeking) {
                val max: Int
                val position: Long
                // Example: duration 7,200,000, maxTimeMachineDuration 3,600,000 and
                // currentPosition 5,000,000 give max 3,600,000 and position 1,400,000.
                if (uiContext.isTimeMachine.value && duration > uiContext.maxTimeMachineDuration) {
                    max = duration.toInt().coerceAtMost(uiContext.maxTimeMachineDuration.toInt())
                    position = this.currentPosition - (duration - uiContext.maxTimeMachineDuration)
                } else {
                    max = duration.toInt()
                    position = this.currentPosition
                }
                this@SeekProgressBar.max = max

                // Animation needs a prior update since the restart, rich animation in the context
                // and smooth progress from XML.
                if (!isInitialUpdate && uiContext.isRichAnimationEnabled && smoothProgressBar) {
                    animator = AnimatorSet().apply {
                        playTogether(
                            ObjectAnimator.ofInt(
                                this@SeekProgressBar,
                                "progress",
                                position.toInt()
                            ),
                            ObjectAnimator.ofInt(
                                this@SeekProgressBar,
                                "secondaryProgress",
                                bufferedPosition.toInt()
                            )
                        )
                        // Inside this apply block, duration is the AnimatorSet's own duration, not
                        // the player's.
                        duration = UPDATE_PROGRESS_TIME_INTERVAL
                        start()
                    }
                } else {
                    secondaryProgress = bufferedPosition.toInt()
                    this@SeekProgressBar.progress = position.toInt()
                }
            }
        }


        // Reposted whenever uiContext exists, even with no player, so polling continues until
        // stopUpdateSeekBar or unbind.
        postDelayed(updateProgressRunnable, UPDATE_PROGRESS_TIME_INTERVAL)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the animation and pending polls so nothing runs on a detached view.
        stopUpdateSeekBar()
    }
}
