/*
 * An image button that fades in and out with the player overlay, and hides itself after a timeout
 * when it is shown while the overlay is hidden. bind keeps the context and subscribes to player
 * state and overlay visibility. One shared runnable performs the delayed hide, and each path that
 * shows, hides or clicks cancels it first, so at most one hide is pending. show() and clicks made
 * while the overlay is hidden re-arm the 3-second hide. unbind and window detach force GONE and
 * drop any pending hide.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.extensions.fade

open class SoundButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    companion object {
        /**
         * Delay before the posted hide runnable fades the button out, after show() or after a
         * click made while the overlay is hidden.
         */
        private const val DEFAULT_SHOW_TIMEOUT_MS = 3000L
    }

    protected var uiContext: PrismUiContext? = null

    /**
     * Fades out only if the button is still visible, using the bound context's duration, or 0
     * (immediate) once unbound.
     */
    protected val soundButtonHideRunnable: Runnable = Runnable {
        if (visibility == View.VISIBLE) {
            fade(View.GONE, uiContext?.overlayAnimateDurationMs ?: 0L)
        }
    }

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe { state ->
            if (state == PrismPlayer.State.FINISHED) {
                // After playback finishes, any pending auto-hide is cancelled.
                removeCallbacks(soundButtonHideRunnable)
            }
        }
        uiContext.isOverlayVisible.subscribe { visible ->
            if (visible && uiContext.playerState.value != PrismPlayer.State.FINISHED) {
                // Cancels an earlier show() timeout so it cannot hide the button while the overlay
                // is up.
                removeCallbacks(soundButtonHideRunnable)
                // Animates only a hidden-to-visible change; if the button is already visible the
                // duration is 0.
                fade(View.VISIBLE, if (uiContext.isOverlayAnimate && visibility != View.VISIBLE) uiContext.overlayAnimateDurationMs else 0L)
            } else {
                if (visibility == View.VISIBLE) {
                    fade(View.GONE, if (uiContext.isOverlayAnimate) uiContext.overlayAnimateDurationMs else 0L)
                }
            }
        }
        val player = uiContext.player
        // Activated only at exactly full volume (1f); a null player or any lower volume leaves it
        // not activated.
        isActivated = player?.volume == 1f
    }

    override fun unbind(uiContext: PrismUiContext) {
        visibility = View.GONE
        removeCallbacks(soundButtonHideRunnable)
        this.uiContext = null
    }

    fun show() {
        removeCallbacks(soundButtonHideRunnable)
        visibility = View.VISIBLE
        postDelayed(soundButtonHideRunnable, DEFAULT_SHOW_TIMEOUT_MS)
    }

    override fun performClick(): Boolean {
        removeCallbacks(soundButtonHideRunnable)
        // Re-arms the hide only when the overlay is known to be hidden; with no bound context the
        // value is null, so nothing is posted.
        if (uiContext?.isOverlayVisible?.value == false) {
            postDelayed(soundButtonHideRunnable, DEFAULT_SHOW_TIMEOUT_MS)
        }
        uiContext?.eventDispatcher?.onClick(this, -8)
        return super.performClick()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibility = View.GONE
        removeCallbacks(soundButtonHideRunnable)
    }
}
