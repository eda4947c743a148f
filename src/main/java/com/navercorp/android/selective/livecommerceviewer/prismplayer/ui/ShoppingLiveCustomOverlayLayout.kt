/*
 * An overlay container for a Prism player that fades itself in and out in response to single taps,
 * key presses, hover zoom and, for live streams, the LOADING player state. Visibility is kept in
 * the bound PrismUiContext's isOverlayVisible, so show and hide only update shared state while a
 * context is bound, and both notify every dispatcher listener. An external Listener, which must be
 * set before bind to be consulted there, can force visibility, swallow taps, stop taps from
 * flipping visibility and receive right swipes. A delayed runnable hides the overlay after three
 * seconds, but only if playback is still PLAYING.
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
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.processKeyDown
import com.naver.prismplayer.ui.utils.KeyEventAction
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTouchInsideView
import com.navercorp.android.selective.livecommerceviewer.ui.common.GestureDetectHelper

class ShoppingLiveCustomOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    EventListener,
    PrismPlayerUi,
    UiEventListener,
    VideoGestureDetector.VideoGestureListener {

    companion object {
        private const val TAG = "OverlayLayout"
        private const val HIDE_DELAY_MS = 3_000L
    }

    private var uiContext: PrismUiContext? = null
    /**
     * Read through uiContext on each access, so it becomes null once unbind clears the context.
     */
    private val player get() = uiContext?.player

    var listener: Listener? = null

    /**
     * The state is checked again when the runnable fires, so a pause or a manual hide during the
     * delay leaves the overlay as it is.
     */
    private val hideRunnable = Runnable {
        if (player?.state == State.PLAYING && isOverlayVisible()) {
            hide(true)
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // applyUiContext returns early without a listener, so the listener must be assigned before
        // bind for the override and live subscription to apply.
        applyUiContext(uiContext)
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        listener?.setBound(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With the listener cleared, taps fall back to plain toggling and flings reach no one.
        listener = null
    }

    fun showOverlay(animate: Boolean) {
        show(animate)
    }

    /**
     * Children still receive touches; overlay taps arrive through the gesture callbacks instead.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    override fun onFling(
        event1: MotionEvent?,
        event2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // onSwipe needs the start event; without it the fling is still reported as consumed.
        if (event1 != null) {
            GestureDetectHelper.onSwipe(event1, event2, onSwipeRight = {
                listener?.onFlingGesture()
            })
        }
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val player = player ?: return super.onKeyDown(keyCode, event)
        // PLAY also hides and PAUSE also shows, both without animation, and every branch still
        // ends in super.onKeyDown.
        when (processKeyDown(keyCode, player.state)) {
            KeyEventAction.SHOW -> show(false)
            KeyEventAction.PLAY -> {
                player.play()
                hide(false)
            }

            KeyEventAction.PAUSE -> {
                player.pause()
                show(false)
            }

            KeyEventAction.UNKNOWN -> return super.onKeyDown(keyCode, event)
            else -> {}
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onHoverZoomLayoutChanged(isZooming: Boolean) {
        if (isZooming) {
            hide(false)
        }
    }

    override fun onStopTrackingSeekBar() {}

    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {}

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        val currentListener = listener
        // An externally consumed tap returns true so the parent never sees it, and the overlay
        // does not toggle.
        if (currentListener?.isTouchConsumed() == true) return true

        // Taps outside this view's bounds return false so other views can handle them.
        if (!isTouchInsideView(event.x.toInt(), event.y.toInt())) return false
        return when (player?.state) {
            State.PLAYING, State.PAUSED -> {
                // While PLAYING or PAUSED, popup mode, the related list or the VR description
                // blocks toggling; FINISHED toggles regardless.
                if (uiContext?.isPopupMode?.value == true) return false
                if (uiContext?.isRelatedListVisible?.value == true) return false
                if (uiContext?.isVrDescriptionVisible?.value == true) return false
                toggleOverlay()
                true
            }

            State.FINISHED -> {
                toggleOverlay()
                true
            }

            else -> false
        }
    }

    fun show(animate: Boolean, autoHide: Boolean = false) {
        Logger.d(TAG, "show: animate = $animate")

        // autoHide true restarts the three second timer; false cancels any pending hide so the
        // overlay stays up.
        if (autoHide) {
            scheduleAutoHide()
        } else {
            removeCallbacks(hideRunnable)
        }

        // The flag is stored on the shared context and read back for the fade duration, which is 0
        // when animation is off or no duration is set.
        uiContext?.isOverlayAnimate = animate
        setOverlayVisible(true)

        fade(
            View.VISIBLE,
            if (uiContext?.isOverlayAnimate == true) uiContext?.overlayAnimateDurationMs ?: 0L else 0L
        )

        // show notifies immediately, whereas hide notifies only in the fade completion callback.
        this.uiContext?.eventDispatcher?.forEach { listener ->
            listener.onOverlayVisibilityChanged(true)
        }
    }

    fun hide(animate: Boolean) {
        Logger.d(TAG, "hide: animate = $animate")

        removeCallbacks(hideRunnable)

        uiContext?.isOverlayAnimate = animate
        setOverlayVisible(false)

        fade(
            View.INVISIBLE,
            if (uiContext?.isOverlayAnimate == true) uiContext?.overlayAnimateDurationMs ?: 0L else 0L
        ) {
            this@ShoppingLiveCustomOverlayLayout.uiContext?.eventDispatcher?.forEach { listener ->
                listener.onOverlayVisibilityChanged(false)
            }
        }
    }

    private fun setOverlayVisible(visible: Boolean) {
        uiContext?.isOverlayVisible?.set(visible)
    }

    private fun isOverlayVisible(): Boolean {
        return uiContext?.isOverlayVisible?.value == true
    }

    private fun toggleOverlay() {
        listener?.let { listener ->
            if (!listener.isAutoHideEnabled()) {
                if (isOverlayVisible()) show(false) else hide(false)
                return
            }
        }

        if (isOverlayVisible()) {
            hide(false)
        } else {
            show(false)
        }
    }

    private fun scheduleAutoHide() {
        removeCallbacks(hideRunnable)
        // Removing first keeps at most one pending hide.
        postDelayed(hideRunnable, HIDE_DELAY_MS)
    }


    private fun applyUiContext(uiContext: PrismUiContext) {
        val currentListener = listener ?: return

        // Order matters: the forced visibility is applied, then setBound(true), then the live
        // subscription.
        syncWithListener(currentListener)
        currentListener.setBound(true)
        subscribePlayerStateIfLive(currentListener, uiContext)

    }

    private fun syncWithListener(listener: Listener) {
        // null leaves visibility untouched.
        when (listener.getVisibilityOverride()) {
            true -> show(animate = false, autoHide = false)

            false -> hide(animate = false)

            null -> {}
        }
    }

    private fun subscribePlayerStateIfLive(
        listener: Listener,
        uiContext: PrismUiContext,
    ) {
        if (!listener.isLive()) return

        // Only LOADING acts here; a new subscription is made on each bind of a live listener.
        uiContext.playerState.subscribe { state ->
            when (state) {
                PrismPlayer.State.LOADING -> {
                    if (listener.isShowOnLoading()) {
                        show(animate = false, autoHide = false)
                    } else {
                        hide(animate = false)
                    }
                }

                else -> Unit
            }
        }
    }

    interface Listener {
        /**
         * 현재 라이브 여부
         */
        fun isLive(): Boolean

        /**
         * LOADING 상태에서 오버레이를 표시할지 여부
         */
        fun isShowOnLoading(): Boolean

        /**
         * 단일 탭 시 오버레이를 토글할지 여부
         *
         * false 일 경우:
         *  - 단일 탭 시 현재 노출 상태를 유지
         */
        fun isAutoHideEnabled(): Boolean = true

        /**
         * 외부 가시성 강제 제어
         *
         * null: 외부 제어 없음
         * true: 강제 표시
         * false: 강제 숨김
         */
        fun getVisibilityOverride(): Boolean? = null

        /**
         * 현재 터치 이벤트를 외부 UI가 소비했는지 여부
         *
         * true 일 경우:
         *  - 오버레이 자체 토글 동작은 하지 않지만
         *  - 이벤트는 부모로 전달되지 않도록 true 처리
         */
        fun isTouchConsumed(): Boolean

        /**
         * PrismUiContext 에 bind / unbind 될 때 호출
         */
        fun setBound(isBind: Boolean) {}
        
        /**
         * 플링 동작 담당
         */
        fun onFlingGesture()
    }
}
