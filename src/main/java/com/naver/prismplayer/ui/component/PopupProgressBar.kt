/*
 * Shows playback position and buffered position as a bar that refreshes itself every half second
 * while popup mode is on. Binding subscribes to three values: popup mode starts or stops the
 * refresh loop, a stream type change resets the bar and restarts the loop, and the FINISHED state
 * stops the loop and fills the bar. Each refresh reads the player, reports position and duration
 * through dispatch, animates or sets the bar values, and then posts itself again.
 */
package com.naver.prismplayer.ui.component

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.listener.UiEventListener

class PopupProgressBar @JvmOverloads constructor(
        context: Context,
        attributes: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ProgressBar(context, attributes, defStyleAttr), PrismPlayerUi, UiEventListener,
        EventListener {

    companion object {
        private const val UPDATE_PROGRESS_TIME_INTERVAL = 500L
    }

    private var uiContext: PrismUiContext? = null
    private val updateProgressRunnable = Runnable { updateProgress() }
    /**
     * Holds the last started animation so stopUpdateSeekBar can cancel it, and is replaced on each
     * animated refresh.
     */
    private var animator = AnimatorSet()
    /**
     * Stays true until the first refresh after a start, so that refresh jumps straight to the
     * current values instead of animating from stale ones.
     */
    private var isInitialUpdate = true

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.playerState.subscribe { playerState ->
            if (playerState == PrismPlayer.State.FINISHED) {
                stopUpdateSeekBar()

                this.progress = max
                // A finished ad still gets the content drawable, so the full bar looks like
                // content.
                this.progressDrawable = ContextCompat.getDrawable(context,
                        if (uiContext.streamType.value == StreamType.AD) {
                            StreamType.CONTENT.getSeekBarProgressDrawableId()
                        } else {
                            uiContext.streamType.value.getSeekBarProgressDrawableId()
                        }
                )
            }
        }

        uiContext.streamType.subscribe { streamType ->
            if (uiContext.playerState.value == PrismPlayer.State.FINISHED) {
                // Once playback has finished, a stream change is ignored so the filled bar from
                // the FINISHED handler stays.
                return@subscribe
            }

            this.progressDrawable = ContextCompat.getDrawable(context, streamType.getSeekBarProgressDrawableId())
            // Both values are reset before restarting, so the new stream's first, non-animated
            // refresh starts from an empty bar.
            this.secondaryProgress = 0
            this.progress = 0
            startUpdateSeekBar()
        }

        uiContext.isPopupMode.subscribe {
            if (it) {
                startUpdateSeekBar()
            } else {
                stopUpdateSeekBar()
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    internal fun startUpdateSeekBar() {
        // Stopping first removes any pending runnable and resets isInitialUpdate, so repeated
        // starts never leave two loops posted and the immediate refresh below sets values
        // directly.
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
        uiContext?.player?.let { player ->
            if (player.duration < 0 && !player.isPlaybackState) {
                postDelayed(updateProgressRunnable, UPDATE_PROGRESS_TIME_INTERVAL)
                return
            }
            uiContext?.dispatch { onUpdateSeekBar(player.currentPosition, player.duration) }

            max = player.duration.toInt()
            // Animation happens only after the first refresh and unless rich animation is
            // explicitly false. Each animation lasts one interval, so moving from 10000 to 10500
            // ms glides until the next refresh arrives.
            if (!isInitialUpdate && uiContext?.isRichAnimationEnabled != false) {
                AnimatorSet().also { set ->
                    set.playTogether(
                            ObjectAnimator.ofInt(this, "progress", player.currentPosition.toInt()),
                            ObjectAnimator.ofInt(this, "secondaryProgress", player.bufferedPosition.toInt()))
                    set.duration = UPDATE_PROGRESS_TIME_INTERVAL
                    set.start()
                    animator = set
                }
            } else {
                this.secondaryProgress = player.bufferedPosition.toInt()
                this.progress = player.currentPosition.toInt()
            }
        }
        // This is posted again even when no player is available, so polling continues until
        // stopUpdateSeekBar removes it.
        postDelayed(updateProgressRunnable, UPDATE_PROGRESS_TIME_INTERVAL)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching removes the posted runnable and cancels the animation.
        stopUpdateSeekBar()
    }
}
