/*
 * Shows a VR description overlay once per content stream, on the first rendered frame. It appears
 * only when no ad is playing and VR rendering is on, and it pauses the player while shown. A tap,
 * or a timer of three seconds, hides it again and resumes playback. bind subscribes to player
 * state, video requests and stream type: IDLE, LOADING or a new video request hide the overlay
 * without resuming, and each CONTENT emission arms the one-shot flag. The hide timer runs only
 * while the window has focus, and focus changes reschedule or cancel it.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType

class VrDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi, EventListener {

    companion object {
        /**
         * Milliseconds the overlay stays visible before hideVRDescriptionRunnable hides it and
         * resumes playback.
         */
        private const val VR_DESCRIPTION_HIDE_TIMEOUT = 3000L
    }

    private var uiContext: PrismUiContext? = null

    private val hideVRDescriptionRunnable = Runnable {
        hideVRDescriptionView()
    }

    /**
     * Zero when hidden or shown without focus; otherwise derived from
     * SystemClock.elapsedRealtime() when shown and on each focus change.
     */
    private var vrDescriptionHideAtMs = 0L
    /**
     * One-shot flag, set by every CONTENT stream emission and cleared when onRenderedFirstFrame
     * consumes it.
     */
    private var shouldShowDescription = false

    init {
        LayoutInflater.from(context).inflate(R.layout.prismplayer_vr_description_view, this)
        // Makes taps reach performClick, so the overlay consumes them and dismisses itself.
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe { state ->
            if (state == PrismPlayer.State.IDLE || state == PrismPlayer.State.LOADING) {
                // Passing false hides the overlay without calling play while the player is idle or
                // loading.
                hideVRDescriptionView(false)
            }
        }
        uiContext.isVideoRequested.subscribe { boolean ->
            if (boolean) {
                hideVRDescriptionView(false)
            }
        }
        uiContext.streamType.subscribe { streamType ->
            if (streamType == StreamType.CONTENT) {
                shouldShowDescription = true
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        hideVRDescriptionView(false)
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Cancels the pending timer so a tap's hide is not followed by a second play from the
        // runnable.
        removeCallbacks(hideVRDescriptionRunnable)
        hideVRDescriptionView()
        return super.performClick()
    }

    override fun onRenderedFirstFrame() {
        if (uiContext?.player?.isPlayingAd == true) {
            // Ad 시청 中에는 VR description view 를 띄우지 않습니다.
            return
        }
        if (shouldShowDescription) {
            // Cleared before the VR check, so a first frame without VR rendering skips the overlay
            // for this stream.
            shouldShowDescription = false
            showVRDescriptionView()
        }
    }

    private fun showVRDescriptionView() {
        if (uiContext?.isVrRendering?.get() != true) {
            return
        }
        uiContext?.player?.pause()
        visibility = VISIBLE
        // Without focus no timer is posted and the stamp stays 0; onWindowFocusChanged posts it
        // later.
        vrDescriptionHideAtMs = if (hasWindowFocus()) {
            postDelayed(
                hideVRDescriptionRunnable,
                VR_DESCRIPTION_HIDE_TIMEOUT
            )
            SystemClock.elapsedRealtime()
        } else {
            0
        }

        uiContext?.isVrDescriptionVisible?.set(true)
    }

    private fun hideVRDescriptionView(isAutoResume: Boolean = true) {
        visibility = GONE
        vrDescriptionHideAtMs = 0L
        uiContext?.isVrDescriptionVisible?.set(false)

        if (isAutoResume) {
            uiContext?.player?.play()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            if (visibility == View.VISIBLE) {
                // Pauses again on regaining focus while the overlay is up, keeping playback held
                // until the rescheduled hide.
                uiContext?.player?.pause()
                postDelayed(
                    hideVRDescriptionRunnable,
                    VR_DESCRIPTION_HIDE_TIMEOUT - vrDescriptionHideAtMs
                )
                vrDescriptionHideAtMs = SystemClock.elapsedRealtime() - vrDescriptionHideAtMs
            }
        } else {
            if (!hasWindowFocus) {
                // Stops the countdown while unfocused, so the overlay is not dismissed and
                // playback resumed out of view.
                removeCallbacks(hideVRDescriptionRunnable)
                vrDescriptionHideAtMs =
                    SystemClock.elapsedRealtime() - vrDescriptionHideAtMs
            }
        }
    }
}
