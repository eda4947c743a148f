/*
 * Shows ad playback progress as a horizontal bar by polling the player every 500 ms while an ad
 * plays. bind watches stream type and player state to start or stop polling, and overlay
 * visibility changes and ad events also start, stop, hide or reset the bar. updateProgress reposts
 * itself through updateProgressRunnable until stopUpdateSeekBar removes it, and it either sets
 * progress directly or animates it over 400 ms. Visibility is forced to GONE whenever the bound
 * player lacks UI ownership.
 */
package com.naver.prismplayer.ui.component.advertise

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.extensions.hasUiOwnership
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * Progress bar for ad
 */
open class AdProgressBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyle),
    PrismPlayerUi, UiEventListener, EventListener {

    companion object {
        private const val ANIMATION_UPDATE_DURATION_IN_MS = 400L
        private const val UPDATE_PROGRESS_TIME_INTERVAL = 500L
    }

    protected var uiContext: PrismUiContext? = null
    private val updateProgressRunnable = Runnable {
        updateProgress()
    }

    /**
     * A new set replaces this on each animated update, after stopAnimation has cancelled the
     * previous one and removed its listeners.
     */
    private var animator = AnimatorSet().setDuration(ANIMATION_UPDATE_DURATION_IN_MS)
    /**
     * While true, the next updateProgress jumps straight to the player's values instead of
     * animating from a stale position. stopUpdateSeekBar sets it and startUpdateSeekBar clears it
     * after its first update.
     */
    private var isInitialUpdate = true

    private var smoothProgressBar = true

    init {
        progressDrawable = ContextCompat.getDrawable(context, R.drawable.prismplayer_seek_bar_square_yellow_background)
        isIndeterminate = false

        // The XML attribute can turn off animation, with true as the default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdProgressBar)
        smoothProgressBar = typedArray.getBoolean(R.styleable.AdProgressBar_prismplayer_smooth_ad_progress, smoothProgressBar)
        typedArray.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.streamType
            .combineSubscribe(uiContext.playerState) { (streamType, playerState) ->
                when (streamType) {
                    StreamType.AD -> {
                        when (playerState) {
                            PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED -> {
                                // Polling does not start while the overlay is shown.
                                // onOverlayVisibilityChanged starts it once the overlay hides.
                                if (!uiContext.isOverlayVisible.value) {
                                    startUpdateSeekBar()
                                }
                            }
                            PrismPlayer.State.STOPPED, PrismPlayer.State.FINISHED -> {
                                resetProgress()
                                stopUpdateSeekBar()
                            }
                            else -> {
                            }
                        }
                    }
                    else -> {
                        // Outside ads the bar is hidden, but polling is not stopped here.
                        visibility = View.GONE
                    }
                }
            }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        stopUpdateSeekBar()
    }

    fun resetProgress() {
        progress = 0
        secondaryProgress = 0
        max = 0
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        if (visible) {
            stopUpdateSeekBar()
        } else {
            // Polling resumes only while an ad is still playing. A FINISHED state stops it
            // instead, so the bar stays hidden after the ad ends.
            if (uiContext?.streamType?.value == StreamType.AD &&
                uiContext?.player?.isPlayingAd == true) {
                if (uiContext?.playerState?.value == PrismPlayer.State.FINISHED) {
                    stopUpdateSeekBar()
                } else {
                    startUpdateSeekBar()
                }
            }
        }
    }

    protected fun startUpdateSeekBar() {
        // Without UI ownership nothing changes, so progress, visibility and polling stay as they
        // are.
        if (!uiContext?.player.hasUiOwnership()) return
        // Stopping first removes any pending runnable, so a restart never runs two polling loops.
        // It also sets isInitialUpdate, so this first update jumps without animating.
        stopUpdateSeekBar()
        updateProgress()
        visibility = View.VISIBLE
        isInitialUpdate = false
    }

    fun stopUpdateSeekBar() {
        if (!uiContext?.player.hasUiOwnership()) return
        isInitialUpdate = true
        // INVISIBLE keeps the bar's layout space, unlike the GONE used for non-ad streams and ad
        // events.
        visibility = View.INVISIBLE
        stopAnimation()
        removeCallbacks(updateProgressRunnable)
    }

    private fun stopAnimation() {
        animator.childAnimations.forEach { objAnimator ->
            objAnimator.removeAllListeners()
            objAnimator.cancel()
        }
        animator.removeAllListeners()
        animator.cancel()

        clearAnimation()
    }

    protected fun updateProgress() {
        // Values change only while the player is in an ad and in a playback state. Otherwise this
        // tick does nothing but reschedule.
        uiContext?.player?.takeIf { it.isPlayingAd && it.isPlaybackState }?.let { player ->
            uiContext?.dispatch {
                onUpdateSeekBar(player.currentPosition, player.duration)
            }
            max = player.duration.toInt()
            // For example, if progress is 2500 and the position is 3000, the animation moves the
            // bar from 2500 to 3000 over 400 ms, finishing before the next tick at 500 ms.
            if (isInitialUpdate || uiContext?.isRichAnimationEnabled == false || !smoothProgressBar) {
                secondaryProgress = player.bufferedPosition.toInt()
                progress = player.currentPosition.toInt()
            } else {
                stopAnimation()
                animator = AnimatorSet().setDuration(ANIMATION_UPDATE_DURATION_IN_MS)
                animator.playTogether(
                    ObjectAnimator.ofInt(this, "progress", progress, player.currentPosition.toInt()),
                    ObjectAnimator.ofInt(this, "secondaryProgress", secondaryProgress, player.bufferedPosition.toInt()))
                animator.start()
            }
        }

        // This is reposted even when the player did not qualify, so polling continues until
        // stopUpdateSeekBar removes the callback.
        postDelayed(updateProgressRunnable, UPDATE_PROGRESS_TIME_INTERVAL)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopUpdateSeekBar()
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.LOADED -> {
                visibility = View.GONE
            }
            AdEvent.AdEventType.SKIPPED,
            AdEvent.AdEventType.COMPLETED,
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                visibility = View.GONE
                resetProgress()
            }
            else -> {
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        // Every visibility change goes through this check, including the ones made by this class's
        // own methods.
        super.setVisibility(if (uiContext?.player.hasUiOwnership()) visibility else View.GONE)
    }
}
