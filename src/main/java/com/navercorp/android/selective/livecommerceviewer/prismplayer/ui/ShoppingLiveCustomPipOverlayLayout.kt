/*
 * Shows and hides a player overlay in response to player state, ad events, taps, key presses and
 * seek-bar dragging. bind subscribes to observable values on the PrismUiContext, and each change
 * calls show or hide. Those two methods fade the view, write isOverlayVisible and dispatch
 * onOverlayVisibilityChanged back through the context. A delayed runnable hides the overlay about
 * three seconds later, but only if the player is still playing, the overlay is visible and no seek
 * drag is active. uiContext stays null until bind and after unbind, so calls outside that window
 * only fade the view.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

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
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.processKeyDown
import com.naver.prismplayer.ui.utils.KeyEventAction
import com.naver.prismplayer.videoadvertise.AdEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTouchInsideView

class ShoppingLiveCustomPipOverlayLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr), EventListener, PrismPlayerUi, UiEventListener, VideoGestureDetector.VideoGestureListener {
    private var uiContext: PrismUiContext? = null
    /**
     * Kept as a single instance so removeCallbacks can cancel exactly the pending post.
     */
    private val autoHideRunnable = Runnable { hideIfPlaying() }
    /**
     * When true, reaching FINISHED does not show the overlay.
     */
    private var loopPlaying = false
    /**
     * True between onStartTrackingSeekBar and onStopTrackingSeekBar; hideIfPlaying does nothing
     * while it is set.
     */
    private var seekBarTracking = false
    /**
     * Null before bind and after unbind, which is why every use here is null-safe.
     */
    private val player
        get() = uiContext?.player

    fun setLoopPlaying(loopPlaying: Boolean) {
        this.loopPlaying = loopPlaying
    }

    fun isLoopPlaying() = loopPlaying

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // A stream type change rechecks ownership and hides the overlay if ownership was lost.
        uiContext.streamType.subscribe {
            ensureUiOwnership()
        }
        // UI visibility
        uiContext.playerState.subscribe {
            // PLAYING and PAUSED only restart the timer. The timer hides only when the state is
            // PLAYING at firing time, so an overlay shown while paused stays up. FINISHED shows it
            // with no timer unless loop playback is on.
            when (it) {
                PrismPlayer.State.LOADING -> hide()
                PrismPlayer.State.FINISHED -> {
                    if (!isLoopPlaying()) {
                        show(isAnimate = false, autoHide = false)
                    }
                }

                PrismPlayer.State.PLAYING -> scheduleAutoHide()
                PrismPlayer.State.PAUSED -> scheduleAutoHide()
                else -> Unit
            }
            // Runs after every state change, so a state that shows the overlay is still followed
            // by an ownership check.
            ensureUiOwnership()
        }
        uiContext.isVideoRequested.subscribe { requested ->
            if (requested) {
                hide()
            }
        }
        uiContext.isRelatedListVisible.subscribe { visible ->
            // Video 영역에 하단 영역에 보여지는 방해 요소를 제거한다.
            if (visible && player?.isPlaybackState == true) {
                hide()
            }
        }
        uiContext.isPopupMode.subscribe {  isPopupMode ->
            // Video 영역에 하단 영역에 보여지는 방해 요소를 제거한다.
            if (isPopupMode && player?.isPlaybackState == true) {
                hide()
            }
        }
        uiContext.isZooming.subscribe { isZooming ->
            if (isZooming) {
                hide()
            }
        }
    }

    override fun onAdEvent(e: AdEvent) {
        when (e.type) {
            // 광고 재생
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> hide()
            // 광고 재생 종료
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> hide()
            // 광고 완료
            AdEvent.AdEventType.COMPLETED -> hide()
            // 사용자가 광고를 건너뜀
            AdEvent.AdEventType.SKIPPED -> hide()
            else -> Unit
        }
    }

    fun showOverlay(isAnimate: Boolean) {
        show(isAnimate, autoHide = true)
    }

    override fun onDetachedFromWindow() {
        Logger.d(TAG, "onDetachedFromWindow")
        hide()
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        Logger.d(TAG, "onInterceptTouchEvent : ${player?.isPlaybackState}")
        // During playback, touches pass through to child views and each one restarts the
        // three-second timer.
        return if (player?.isPlaybackState == true) {
            // 플레이어가 활성화 상태이면 Layout과 연결된 View Event를 방해하지 않기 위해 false 처리
            scheduleAutoHide()
            false
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        player?.let { player ->
            when (processKeyDown(keyCode, player.state)) {
                KeyEventAction.PLAY -> {
                    player.play()
                    hide()
                }
                KeyEventAction.PAUSE -> {
                    player.pause()
                    show()
                }
                KeyEventAction.SHOW -> show()
                KeyEventAction.UNKNOWN -> return super.onKeyDown(keyCode, event)
                else -> Unit
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onHoverZoomLayoutChanged(isZooming: Boolean) {
        if (isZooming) {
            hide()
        }
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        // Taps outside this view's bounds are not consumed, so other listeners can handle them.
        if (this.isTouchInsideView(event.x.toInt(), event.y.toInt())) {
            return when(player?.state) {
                PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED, PrismPlayer.State.FINISHED -> { // Playing/Pause/Ended 3개의 상태일때만 클릭 이벤트 처리
                    if (uiContext?.isPopupMode?.value == true) { // PopupMode 에서는 노출되지 않도록 처리
                        return false
                    }

                    if (uiContext?.isRelatedListVisible?.value == true) { // 관련 동영상이 노출중 일때는 노출되지 않도록 처리
                        return false
                    }

                    if (uiContext?.isVrDescriptionVisible?.value == true) { // VR 설명 화면이 노출될 때는 노출되지 않도록 처리
                        return false 
                    }

                    // Overlay 가 노출되어 있을 때는 숨김 처리, Overlay 가 숨겨져 있을 때는 노출 처리
                    return if (uiContext?.isOverlayVisible?.value == true) {
                        hide(isAnimate = true)
                        true // 클릭 이벤트 소비
                    } else {
                        show(isAnimate = true)
                        true // 클릭 이벤트 소비
                    }
                }

                else -> false
            }
        } else {
            return false
        }
    }

    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {
        hide()
    }

    override fun onStartTrackingSeekBar() {
        seekBarTracking = true
        // The overlay is pinned with no timer while the user drags the seek bar.
        show(isAnimate = false, autoHide = false)
    }

    override fun onStopTrackingSeekBar() {
        // The timer is posted before the flag is cleared, but the runnable runs later, so by then
        // the flag is already false.
        scheduleAutoHide()
        seekBarTracking = false
    }

    override fun unbind(uiContext: PrismUiContext) {
        hide()
        this.uiContext = null
    }

    private fun ensureUiOwnership(): Boolean {
        // Hides first if the player lacks ownership, then returns the ownership result, which show
        // uses as its gate.
        if (!uiContext?.player.hasUiOwnership()) {
            hide()
        }
        return uiContext?.player.hasUiOwnership()
    }

    private fun scheduleAutoHide() {
        // Removing before posting keeps at most one auto-hide pending. For example, two touches
        // one second apart give a hide about three seconds after the second touch.
        removeCallbacks(autoHideRunnable)
        postDelayed(autoHideRunnable, AUTO_HIDE_DELAY_MS)
    }

    @Suppress("SameParameterValue")
    fun show(isAnimate: Boolean = false, autoHide: Boolean = true) {
        // When the player lacks ownership, ensureUiOwnership has already hidden the view and
        // nothing is shown.
        if (ensureUiOwnership()) {
            Logger.d(TAG, "show: animate = $isAnimate")
            if (autoHide) {
                scheduleAutoHide()
            } else {
                removeCallbacks(autoHideRunnable)
            }
            // The animate flag is stored on the context before the fade, and the duration is
            // overlayAnimateDurationMs when animating or 0 otherwise.
            uiContext?.isOverlayAnimate = isAnimate
            fade(View.VISIBLE, if (uiContext?.isOverlayAnimate == true) uiContext?.overlayAnimateDurationMs ?: 0L else 0L)
            uiContext?.isOverlayVisible?.set(true)
            uiContext?.dispatch { onOverlayVisibilityChanged(true) }
        }
    }

    private fun hideIfPlaying() {
        // For example, if the timer fires while PAUSED or during a seek drag, nothing happens, and
        // the overlay stays until another hide path runs.
        if (player?.state == PrismPlayer.State.PLAYING && uiContext?.isOverlayVisible?.value == true && !seekBarTracking) {
            hide(isAnimate = true)
        }
    }

    fun hide(isAnimate: Boolean = false) {
        Logger.d(TAG, "hide: animate = $isAnimate")
        removeCallbacks(autoHideRunnable)
        uiContext?.isOverlayAnimate = isAnimate
        // The false visibility event is sent only when the fade finishes. isOverlayVisible is set
        // to false at once, whereas show sets it and dispatches immediately.
        fade(View.INVISIBLE, if (uiContext?.isOverlayAnimate == true) uiContext?.overlayAnimateDurationMs ?: 0L else 0L) {
            uiContext?.dispatch { onOverlayVisibilityChanged(false) }
        }
        uiContext?.isOverlayVisible?.set(false)
    }

    companion object {
        private const val TAG = "OverlayLayout"
        /**
         * Delay in milliseconds between the last show or touch and the automatic hide.
         */
        private const val AUTO_HIDE_DELAY_MS = 3000L
    }
}
