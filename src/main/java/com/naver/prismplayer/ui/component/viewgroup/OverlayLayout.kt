/*
 * Shows and hides a player overlay in response to player state, taps, seek-bar drags, ad events
 * and key presses, and hides it again after a short delay. bind subscribes to observables on the
 * ui context, and each change may call show or hide. show proceeds only while the player has UI
 * ownership. One hideRunnable acts as the shared timer: hideAfterTimeout reposts it, and it hides
 * the overlay only while playing, visible and not seeking. Visibility is mirrored in
 * isOverlayVisible and announced through onOverlayVisibilityChanged.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.utils.processKeyDown
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.extensions.hasUiOwnership
import com.naver.prismplayer.ui.extensions.isInbound
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.KeyEventAction
import com.naver.prismplayer.videoadvertise.AdEvent

open class OverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EventListener, PrismPlayerUi, UiEventListener,
    VideoGestureDetector.VideoGestureListener {

    companion object {
        private const val TAG = "OverlayLayout"
        /**
         * Delay before hideRunnable runs. Each reposting pushes the hide 1500 ms past the latest
         * touch, show or state change.
         */
        private const val DEFAULT_SHOW_TIMEOUT_MS = 1500L
    }

    private var uiContext: PrismUiContext? = null
    private val player: PrismPlayer?
        get() = uiContext?.player

    /**
     * True while the seek bar is being dragged, so hideRunnable leaves the overlay up during the
     * drag.
     */
    private var isSeeking = false
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // A stream type change re-checks ownership, which hides the overlay if ownership is gone.
        uiContext.streamType.subscribe {
            checkUiOwnerShip()
        }
        uiContext.playerState.subscribe {
            // FINISHED shows the overlay with no timer, so it stays up. PLAYING and PAUSED both
            // restart the timer, but the timer hides only when PLAYING.
            when (it) {
                PrismPlayer.State.FINISHED -> show(false, false)
                PrismPlayer.State.LOADING -> hide(false)
                PrismPlayer.State.PLAYING,
                PrismPlayer.State.PAUSED -> {
                    hideAfterTimeout()
                }
                else -> {
                }
            }
            checkUiOwnerShip()
        }

        uiContext.isVideoRequested.subscribe {
            if (it) {
                hide(false)
            }
        }

        uiContext.isRelatedListVisible.subscribe {
            if (it && player?.isPlaybackState == true) {
                hide(false)
            }
        }

        uiContext.isPopupMode.subscribe {
            if (it && player?.isPlaybackState == true) {
                hide(false)
            }
        }

        uiContext.isZooming.subscribe {
            if (it) {
                hide(false)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Hides before clearing uiContext, so isOverlayVisible is set false on the context being
        // unbound.
        hide(false)
        this.uiContext = null
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        // Taps outside this view's bounds are not consumed, which leaves them to other handlers.
        if (!isInbound(event.x.toInt(), event.y.toInt())) {
            return false
        }

        Logger.v(TAG, "onSingleTabConfirmed")
        // With no player, the elvis returns false from the whole method.
        return when (player?.state ?: return false) {
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED -> {
                // Popup mode case.
                if (uiContext?.isPopupMode?.value == true) {
                    return false
                }

                // 연관영상 리스트 보일때는 block
                if (uiContext?.isRelatedListVisible?.value == true) {
                    return false
                }

                // vr description 보일때는 block
                if (uiContext?.isVrDescriptionVisible?.value == true) {
                    return false
                }

                // Toggles the overlay: a visible overlay hides with animation, a hidden one shows
                // with animation and auto-hide.
                if (uiContext?.isOverlayVisible?.value == true) {
                    hide(true)
                } else {
                    show(true)
                }

                true
            }

            else -> false
        }
    }

    override fun onStartTrackingSeekBar() {
        isSeeking = true
        // autoHide is false here, so any pending hide is cancelled for the length of the drag.
        show(false, false)
    }

    override fun onStopTrackingSeekBar() {
        // Restarts the timer. It runs 1500 ms later, after isSeeking is false, and hides only if
        // playback is running.
        hideAfterTimeout()
        isSeeking = false
    }

    override fun onStartDoubleTap(
        doubleTapAction: DoubleTapAction,
        horizontalOffset: Float
    ) {
        hide(false)
    }

    override fun onHoverZoomLayoutChanged(isZooming: Boolean) {
        if (isZooming) {
            hide(false)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Logger.d(TAG, "onInterceptTouchEvent : ${player?.isPlaybackState}")
        // During playback, every touch restarts the hide timer and returns false, so child views
        // still receive the event.
        return if (player?.isPlaybackState == true) {
            hideAfterTimeout()
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    @JvmOverloads
    open fun show(animate: Boolean, autoHide: Boolean = true) {
        // Without UI ownership, checkUiOwnerShip has already hidden the overlay, and nothing is
        // shown.
        if (!checkUiOwnerShip()) return

        Logger.d(TAG, "show: animate = $animate")
        if (autoHide) {
            hideAfterTimeout()
        } else {
            removeCallbacks(hideRunnable)
        }

        // The flag is stored on the context. The fade uses overlayAnimateDurationMs when it is
        // true, or 0 when there is no context.
        uiContext?.isOverlayAnimate = animate

        fade(
            View.VISIBLE,
            if (uiContext?.isOverlayAnimate == true) uiContext?.overlayAnimateDurationMs
                ?: 0 else 0
        )

        uiContext?.isOverlayVisible?.set(true)
        // Listeners are told right away on show. On hide, they are told in the fade's completion
        // callback, while isOverlayVisible is cleared at once.
        uiContext?.dispatch {
            onOverlayVisibilityChanged(true)
        }
    }

    open fun hide(animate: Boolean) {
        Logger.d(TAG, "hide: animate = $animate")
        removeCallbacks(hideRunnable)

        uiContext?.isOverlayAnimate = animate

        fade(
            View.INVISIBLE,
            if (uiContext?.isOverlayAnimate == true) uiContext?.overlayAnimateDurationMs
                ?: 0 else 0
        ) {
            uiContext?.dispatch { onOverlayVisibilityChanged(false) }
        }

        uiContext?.isOverlayVisible?.set(false)
    }

    /**
     * Hides the overlay when ownership is lost and returns the current ownership. show uses this
     * as its gate.
     */
    private fun checkUiOwnerShip(): Boolean {
        if (!uiContext?.player.hasUiOwnership()) {
            hide(false)
        }
        return uiContext?.player.hasUiOwnership()
    }

    /**
     * A paused, already hidden or seeking overlay is left as it is when the timer fires.
     */
    private val hideRunnable = Runnable {
        if (player?.state == PrismPlayer.State.PLAYING &&
            uiContext?.isOverlayVisible?.value == true && !isSeeking
        ) {
            hide(true)
        }
    }

    override fun onAdEvent(event: AdEvent) {

        when (event.type) {
            // These ad transitions hide the overlay at once, without animation.
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED, AdEvent.AdEventType.CONTENT_RESUME_REQUESTED, AdEvent.AdEventType.COMPLETED, AdEvent.AdEventType.SKIPPED -> {
                hide(false)
            }
            else -> {
            }
        }
    }

    private fun hideAfterTimeout() {
        // Removing before posting keeps at most one hide pending.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, DEFAULT_SHOW_TIMEOUT_MS)
    }

    override fun onDetachedFromWindow() {
        Logger.d(TAG, "onDetachedFromWindow")
        hide(false)
        super.onDetachedFromWindow()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Without a player, the key gets default handling.
        val player = player ?: return super.onKeyDown(keyCode, event)

        val action = processKeyDown(keyCode, player.state)

        when (action) {
            KeyEventAction.SHOW ->
                show(false)
            KeyEventAction.PLAY -> {
                // Play hides the overlay. Pause shows it, and its timer won't hide it while
                // paused.
                player.play()
                hide(false)
            }
            KeyEventAction.PAUSE -> {
                player.pause()
                show(false)
            }
            KeyEventAction.UNKNOWN -> return super.onKeyDown(keyCode, event)
            else -> {
            }
        }

        // Handled keys still return the superclass result rather than true.
        return super.onKeyDown(keyCode, event)
    }
}
