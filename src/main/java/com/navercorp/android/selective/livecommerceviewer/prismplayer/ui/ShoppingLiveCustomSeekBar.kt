/*
 * A seek bar for a player UI that follows playback position, lets the user drag to seek, and turns
 * itself on, off, hidden or visible from the bound context's stream type, seekability and ad-break
 * notice state. bind stores the PrismUiContext and subscribes to its observable values.
 * updateProgress then polls the player every 500 ms through a self-reposting Runnable.
 * seekBarListener turns drag gestures into dispatched UI events and a single seekTo on release.
 * The polling loop runs until cancelProgressUpdates removes it or uiContext becomes null, since
 * updateProgress then returns without reposting.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.listener.UiEventListener

class ShoppingLiveCustomSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener, EventListener {

    /**
     * Setting true ends any drag by calling onStopTrackingTouch directly; because the field is
     * already true, that call skips seekTo and only resets the drawable and seeking state and
     * dispatches onStopTrackingSeekBar.
     */
    var seekCanceled = false
        set(canceled) {
            field = canceled
            if (canceled) {
                seekBarListener.onStopTrackingTouch(this)
            }
        }

    var seekEnabled = true
        set(enabled) {
            field = enabled
            // Disabling in the middle of a drag finishes it without seeking, because the field is
            // already false when onStopTrackingTouch checks it.
            if (!enabled && isSeeking()) {
                seekBarListener.onStopTrackingTouch(this)
            }
            // The listener captures the value given to this setter, so each assignment installs a
            // new listener; returning true consumes every touch while disabled.
            setOnTouchListener { view, motionEvent -> !enabled }
        }

    private var uiContext: PrismUiContext? = null
    /**
     * Cleared on ACTION_DOWN and set in onStartTrackingTouch; onTouchEvent reads it only when
     * touchSeekEnabled is false.
     */
    private var touchReleased: Boolean = false
    private var seeking = false
    /**
     * Reported to onProgressChanged listeners: false for the first user change after a drag
     * starts, then true for the rest of the drag.
     */
    private var trackingTouch = false
    /**
     * Starts true, so progress is set directly without animation until restartProgressUpdates
     * clears it after its first immediate update.
     */
    private var animationCancelled = true
    private val progressUpdater: Runnable = Runnable { updateProgress() }
    private var progressDrawable: Drawable? =
        ContextCompat.getDrawable(context, StreamType.CONTENT.getSeekBarProgressDrawableId())
    private var pressedProgressDrawable: Drawable? = ContextCompat.getDrawable(
        context,
        com.navercorp.android.selective.livecommerceviewer.R.drawable.seekbar_progress_shopping
    )
    private var thumbDrawable: Drawable? =
        ContextCompat.getDrawable(context, StreamType.CONTENT.getSeekBarThumbDrawableId())
    private var smoothProgress = true
    private var subscribeOverlayVisible = true
    private var touchSeekEnabled = true
    private var animatorSet = AnimatorSet()

    var progressBarChangeOnPress = false


    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser && !seekCanceled && seekEnabled) {
                uiContext?.dispatch {
                    onProgressChanged(
                        this@ShoppingLiveCustomSeekBar,
                        progress,
                        fromUser,
                        trackingTouch
                    )
                }
                trackingTouch = true
            }
        }


        override fun onStartTrackingTouch(seekBar: SeekBar) {
            if (!seekEnabled) {
                return
            }

            setProgressDrawableIfPressedOrNot(true)
            setSeeking(true)
            trackingTouch = false
            touchReleased = true
            restartProgressUpdates()
            uiContext?.dispatch {
                onStartTrackingSeekBar()
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val context = uiContext ?: return
            setProgressDrawableIfPressedOrNot(false)
            setSeeking(false)
            trackingTouch = true
            // Clamps the bar value to 0..max before any time-machine offset is added.
            var position = seekBar.progress.toLong().coerceAtLeast(0)
                .coerceAtMost(max.toLong())
            if (!seekCanceled && seekEnabled) {
                val duration = context.player?.duration ?: 0L
                // Maps bar position back to stream position: with duration 7200000,
                // maxTimeMachineDuration 3600000 and progress 1000000, the seek goes to 1000000 +
                // 3600000 = 4600000. With no player, duration is 0 and no offset is added.
                if (context.isTimeMachine.value && duration > context.maxTimeMachineDuration) {
                    position += duration - context.maxTimeMachineDuration
                }
                context.player?.seekTo(position)
            }
            context.dispatch {
                onStopTrackingSeekBar()
            }
        }
    }

    init {
        setOnSeekBarChangeListener(seekBarListener)
        val array: TypedArray = context.obtainStyledAttributes(
            attrs,
            com.naver.prismplayer.ui.R.styleable.SeekProgressBar
        )
        // Styled attributes override the default content drawables; smoothProgress keeps true
        // unless the attribute says otherwise.
        if (array.hasValue(com.naver.prismplayer.ui.R.styleable.SeekProgressBar_prismplayer_content_progress_drawable)) {
            progressDrawable =
                array.getDrawable(com.naver.prismplayer.ui.R.styleable.SeekProgressBar_prismplayer_content_progress_drawable)
        }
        if (array.hasValue(com.naver.prismplayer.ui.R.styleable.SeekProgressBar_prismplayer_content_thumb_drawable)) {
            thumbDrawable =
                array.getDrawable(com.naver.prismplayer.ui.R.styleable.SeekProgressBar_prismplayer_content_thumb_drawable)
        }
        smoothProgress =
            array.getBoolean(com.naver.prismplayer.ui.R.styleable.SeekProgressBar_prismplayer_smooth_progress, smoothProgress)
        array.recycle()
    }

    private fun setProgressDrawableIfPressedOrNot(isPressed: Boolean) {
        // Swaps drawables only when progressBarChangeOnPress is set, so by default pressing leaves
        // the look unchanged.
        if (progressBarChangeOnPress.not()) return
        setProgressDrawable(if (isPressed) pressedProgressDrawable else progressDrawable)
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe {
            when (it) {
                // A finished stream stops polling and shows a full bar.
                PrismPlayer.State.FINISHED -> {
                    cancelProgressUpdates()
                    setProgress(max)
                }
                // Going through the seekCanceled setter ends any active drag without seeking.
                PrismPlayer.State.STOPPED, PrismPlayer.State.ERROR -> seekCanceled = true
                else -> {
                }
            }
        }

        uiContext.isSeekable.combineSubscribe(uiContext.streamType) { (enabled, streamType) ->
            if (uiContext.playerState.value == PrismPlayer.State.FINISHED) {
                // 다시보기에서 Seekable을 false로 바꾸지 않음.
                return@combineSubscribe
            } else {
                // Drawables are reapplied on every emission, which also drops a pressed drawable
                // left over from a drag.
                setThumb(thumbDrawable)

                setProgressDrawable(progressDrawable)

                seekEnabled = enabled

                when (streamType) {
                    StreamType.AD -> {
                        // Ads are never seekable but keep the bar visible, overriding the enabled
                        // value set just above.
                        seekEnabled = false
                        visibility = View.VISIBLE
                    }
                    else -> {
                        // A non-seekable stream hides the bar unless isFakeOnAir is set.
                        if (!enabled && uiContext.isFakeOnAir.value.not() && streamType != StreamType.AD) {
                            visibility = View.INVISIBLE
                        } else if (visibility == View.INVISIBLE) {
                            // Only the hiding above is undone; a bar that its owner removed stays
                            // gone.
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        // The ad-break notice toggles seeking only for a seekable, unfinished, non-ad stream.
        uiContext.isAdBreakNoticeVisible.subscribe { isAdNoticeVisible ->
            if (uiContext.isSeekable.value) {
                if (uiContext.player?.state != PrismPlayer.State.FINISHED &&
                    uiContext.streamType.value != StreamType.AD
                ) {
                    seekEnabled = !isAdNoticeVisible
                }
            }
        }
        // Read only here, so setSubscribeIsOverlayVisible has an effect only when called before
        // bind.
        if (subscribeOverlayVisible) {
            uiContext.isOverlayVisible.subscribe {
                // Showing the overlay re-enables seeking where allowed and restarts polling;
                // hiding it stops polling.
                if (it) {
                    updateSeekEnabled()
                    seekCanceled = false
                    restartProgressUpdates()
                } else {
                    cancelProgressUpdates()
                }
            }
        }
        // A stream-type change ends an active drag, seeking to the current bar value if seeking is
        // still enabled.
        uiContext.streamType.subscribe {
            if (isSeeking()) {
                seekBarListener.onStopTrackingTouch(this)
            }
        }
    }

    /**
     * Seeking returns only if the player is in a playback state; polling stays on while the
     * overlay is shown.
     */
    override fun onCompleteDoubleTap() {
        uiContext?.let { context ->
            if (context.player?.isPlaybackState == true) {
                seekEnabled = true
            }
        }
        if (uiContext?.isOverlayVisible?.value == true) return
        cancelProgressUpdates()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelProgressUpdates()
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        // Polling restarts after a seek only when the bar is VISIBLE, not when it is INVISIBLE or
        // GONE.
        if (visibility == View.VISIBLE) restartProgressUpdates()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> touchReleased = false
            MotionEvent.ACTION_UP -> {
                // With touch seeking off, an ACTION_UP is consumed without reaching the SeekBar
                // unless onStartTrackingTouch ran after the last ACTION_DOWN.
                if (!touchSeekEnabled) {
                    if (!touchReleased) return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun unbind(uiContext: PrismUiContext) {
        // seekCanceled is set before uiContext is cleared so that the resulting
        // onStopTrackingTouch can still dispatch onStopTrackingSeekBar; once cleared, the next
        // updateProgress returns without reposting and the loop ends.
        setProgress(0)
        seekCanceled = true
        this.uiContext = null
    }

    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {
        // Disabling first ends any active drag; polling then stops for the gesture.
        seekEnabled = false
        cancelProgressUpdates()
    }

    /**
     * Cancelling first keeps a single pending Runnable and animation. The immediate update runs
     * while animationCancelled is still true, so the bar jumps to the current position; later
     * ticks may animate.
     */
    fun restartProgressUpdates() {
        cancelProgressUpdates()
        updateProgress()
        animationCancelled = false
        seekCanceled = false
    }

    fun setSubscribeIsOverlayVisible(subscribeOverlayVisible: Boolean) {
        this.subscribeOverlayVisible = subscribeOverlayVisible
    }

    fun setTouchSeekEnabled(touchSeekEnabled: Boolean) {
        this.touchSeekEnabled = touchSeekEnabled
    }

    fun getTouchSeekEnabled() = touchSeekEnabled

    fun isSeeking(): Boolean {
        return seeking
    }

    fun setSeeking(seeking: Boolean) {
        this.seeking = seeking
    }

    fun isSubscribeOverlayVisible() = subscribeOverlayVisible

    private fun cancelProgressUpdates() {
        animationCancelled = true
        animatorSet.cancel()
        removeCallbacks(progressUpdater)
    }

    /**
     * Dispatches onUpdateSeekBar on each tick, even during a drag, but only moves the bar when not
     * seeking.
     */
    private fun updateProgress() {
        val context = uiContext ?: return
        context.player?.let { player ->
            if (player.duration >= 0 || player.isPlaybackState) {
                context.dispatch { onUpdateSeekBar(player.currentPosition, player.duration) }
                if (!seeking) {
                    // Time machine example: duration 7200000, maxTimeMachineDuration 3600000,
                    // currentPosition 5000000 gives max 3600000 and position 5000000 - 3600000 =
                    // 1400000.
                    val position = if (context.isTimeMachine.value &&
                        player.duration > context.maxTimeMachineDuration
                    ) {
                        // Progress max를 시청 가능 범위만큼 변경
                        max =
                            player.duration.toInt().coerceAtMost(context.maxTimeMachineDuration.toInt())
                        // SeekBar의 position에서 시청 불가능한 범위를 제거
                        player.currentPosition - (player.duration - context.maxTimeMachineDuration)
                    } else {
                        max = player.duration.toInt()
                        player.currentPosition
                    }
                    // The buffered position shifts by the same offset; with bufferedPosition
                    // 5500000 in the example above, secondaryProgress becomes 1900000.
                    val bufferedPosition = player.bufferedPosition - (player.currentPosition - position)
                    // The animation lasts one update interval, so each value reaches its target as
                    // the next tick arrives.
                    if (!animationCancelled && context.isRichAnimationEnabled && smoothProgress) {
                        animatorSet = AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofInt(
                                    this@ShoppingLiveCustomSeekBar,
                                    "progress",
                                    position.toInt()
                                ),
                                ObjectAnimator.ofInt(
                                    this@ShoppingLiveCustomSeekBar,
                                    "secondaryProgress",
                                    bufferedPosition.toInt()
                                )
                            )
                            duration = updateIntervalMillis
                            start()
                        }
                    } else {
                        secondaryProgress = bufferedPosition.toInt()
                        progress = position.toInt()
                    }
                }
            } else {
                postDelayed(progressUpdater, updateIntervalMillis)
                return
            }
        }
        // Reposts even when there is no player, so polling continues until it is cancelled or
        // unbound.
        postDelayed(progressUpdater, updateIntervalMillis)
    }

    /**
     * Only ever turns seeking on; conditions that should disable it are handled by the
     * subscriptions in bind.
     */
    private fun updateSeekEnabled() {
        val context = uiContext ?: return
        if (context.streamType.value != StreamType.AD) {
            if (context.isSeekable.value) {
                context.player?.let { player ->
                    val isPlaybackState = player.isPlaybackState
                    if (isPlaybackState && !context.isAdBreakNoticeVisible.value) {
                        seekEnabled = true
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shared by the polling delay and the animation duration.
         */
        private const val updateIntervalMillis: Long = 500
    }
}
