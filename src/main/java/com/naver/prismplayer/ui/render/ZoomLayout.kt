/*
 * Pinch-zooms the first VideoView that getViewsByType finds among this layout's children, lets one
 * finger pan it while zoomed, and returns it to scale 1. bind looks up the VideoView and an
 * optional ZoomMiniMapView, then subscribes to player state and scale mode so that either can end
 * the zoom. VideoGestureDetector callbacks drive the flow: onScale multiplies currentScaleFactor
 * and sets uiContext.isZooming, onTouch moves the pivot while zoomed, and scaleEnd clears the flag
 * and resets the scale. Every path needs bind to have run first, because without a VideoView each
 * gesture returns early.
 */
package com.naver.prismplayer.ui.render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.extensions.getViewsByType
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.video.VideoView

open class ZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    PrismPlayerUi,
    VideoGestureDetector.VideoGestureListener {
    /**
     * 현재 UI Context
     */
    protected var uiContext: PrismUiContext? = null
        private set

    /**
     * 현재 videoView
     */
    protected var currentVideoView: VideoView? = null
        private set

    /**
     * Max Zoom Factor
     *
     */
    protected var maxZoomFactor: Float = Float.MAX_VALUE
        private set

    /**
     * Running product of every accepted detector.scaleFactor, so it is the view's real scale.
     * scaleEnd sets it back to 1, either at once or when its animation ends.
     */
    private var currentScaleFactor = 1.0f

    /**
     * Set when a pinch ends so that the first single-finger move afterwards only records a
     * position and does not jump the pivot; that move clears it.
     */
    private var skipMove: Boolean = false

    private var miniMapView: ZoomMiniMapView? = null

    private var lastScaleMode: Int? = null

    private var moveEnabled = true

    /**
     * Drag deltas for one move event; they are applied to the pivot and then zeroed.
     */
    private var dx = 0f
    private var dy = 0f
    /**
     * NaN means no ACTION_DOWN has been recorded since the last ACTION_UP, so there is no origin
     * to measure a drag from.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Counts ignored move events. Only ACTION_UP resets it, so at most MOVE_THRESHOLD moves are
     * dropped per touch.
     */
    private var moveCount = 0

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        this.currentVideoView = getViewsByType(VideoView::class.java).firstOrNull()
        miniMapView = getViewsByType(ZoomMiniMapView::class.java).firstOrNull()
        lastScaleMode = this.currentVideoView?.scaleMode

        // Player State
        uiContext.playerState.subscribe {
            // If playback stops while zoomed, the scale resets at once without animating.
            if (uiContext.player?.isPlaybackState != true && uiContext.isZooming.value) {
                scaleEnd(needAnimation = false)
            }
        }

        // Scale mode changed
        uiContext.scaleMode.subscribe {
            // Any value other than the remembered one counts as a change, including the first
            // emission when lastScaleMode is still null.
            if (lastScaleMode?.equals(it) != true) {
                lastScaleMode = it
                scaleEnd(needAnimation = true)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        currentVideoView = null
    }

    init {
        // currentVideoView is always null while init runs, so this leaves lastScaleMode null; bind
        // reads the real mode.
        lastScaleMode = currentVideoView?.scaleMode
        moveEnabled = true
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZoomLayout)
        maxZoomFactor = typedArray.getFloat(
            R.styleable.ZoomLayout_prismplayer_max_zoom_factor,
            maxZoomFactor
        )
        moveEnabled = typedArray.getBoolean(R.styleable.ZoomLayout_prismplayer_zoom_move_enabled, moveEnabled)
        typedArray.recycle()
        lastX = Float.NaN
        lastY = Float.NaN
    }

    protected open val canPinchZoom: Boolean
        get() {
            return currentVideoView != null && uiContext?.player != null &&
                uiContext?.player?.isPlayingAd == false && uiContext?.isVrRendering?.value == false &&
                uiContext?.player?.isPlaybackState == true &&
                uiContext?.isRelatedListVisible?.value == false &&
                uiContext?.isPopupMode?.value == false
        }

    protected open val canSmoothPinchZoom: Boolean
        get() {
            if (!canPinchZoom) return false

            return uiContext?.isRenderTextureView?.value == true || android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        }

    override fun onScale(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {
        if (!canPinchZoom) return

        // With a limit set, a step that would pass it is ignored whole. For example, at 2.0 with a
        // max of 3.0, a step of 1.6 would give 3.2, so the scale stays 2.0.
        if (maxZoomFactor != Float.MAX_VALUE && currentScaleFactor * detector.scaleFactor > maxZoomFactor) return

        val videoView = currentVideoView ?: return

        currentScaleFactor *= detector.scaleFactor

        // The pivot is taken only from the first frame of a zoom, which anchors the zoom at the
        // first focus point.
        if (uiContext?.isZooming?.value == false) {
            videoView.pivotX = detector.focusX
            videoView.pivotY = detector.focusY
        }
        videoView.scaleX = currentScaleFactor
        videoView.scaleY = currentScaleFactor

        if (uiContext?.isZooming?.value == false) {
            uiContext?.isZooming?.set(true)
        }

        miniMapView?.onZoomChanged(videoView)
    }

    override fun onScaleEnd(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {
        skipMove = true
        // Only zooming out below 1 springs back with an overshoot. A zoom above 1 stays until
        // something calls scaleEnd.
        if (currentScaleFactor < 1) {
            scaleEnd(needAnimation = true, bounce = true)
        }
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        if (uiContext?.isZooming?.value == true) {
            // Posted so the reset runs after the current touch event has been handled.
            post { scaleEnd(needAnimation = true) }
            return true
        }

        return super.onDoubleTap(event)
    }

    private fun scaleEnd(needAnimation: Boolean, bounce: Boolean = false) {
        val videoView = currentVideoView ?: return
        uiContext?.isZooming?.set(false)

        // This sets the VideoView's own duration, so it stays 0 for later animations as well.
        if (uiContext?.isRichAnimationEnabled == false) {
            videoView.scaleAnimateDurationMs = 0
        }

        // There is nothing to undo when pinching is unavailable and the scale is already 1.
        if (!canPinchZoom && currentScaleFactor == 1f) {
            return
        }

        // While the animation runs, currentScaleFactor keeps its old value, so a pinch started
        // mid-animation multiplies the pre-reset scale.
        if (canSmoothPinchZoom) {
            val animator = ValueAnimator.ofFloat(currentScaleFactor, 1f)
            animator.duration = videoView.scaleAnimateDurationMs
            animator.addUpdateListener {
                videoView.scaleX = it.animatedValue as Float
                videoView.scaleY = it.animatedValue as Float
                // The layout is requested again on every frame so the scaled view is laid out
                // anew.
                requestLayout()
                miniMapView?.onZoomChanged(videoView)
            }

            if (bounce) {
                animator.interpolator = OvershootInterpolator()
            }

            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    currentScaleFactor = 1f
                }
            })
            animator.start()
        } else {
            currentScaleFactor = 1f
            videoView.scaleX = currentScaleFactor
            videoView.scaleY = currentScaleFactor
            miniMapView?.onZoomChanged(videoView)
        }
    }

    override fun onTouch(event: MotionEvent) {
        if (moveEnabled && canPinchZoom && uiContext?.isZooming?.value == true) {
            if (event.pointerCount == 1) {
                val player = uiContext?.player ?: return
                if (player.isPlaybackState) {
                    val videoView = currentVideoView ?: return
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            lastX = event.rawX
                            lastY = event.rawY
                            dx = 0f
                            dy = 0f
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // The first moves after a touch goes down are dropped, which filters
                            // out jitter before panning starts.
                            if (moveCount < MOVE_THRESHOLD) {
                                moveCount++
                                return // the first few move events are ignored
                            }

                            val newX = event.rawX
                            val newY = event.rawY

                            // If no ACTION_DOWN was seen, lastX is NaN and these deltas become
                            // NaN. The check below skips them, and they are zeroed afterwards.
                            dx += newX - lastX
                            dy += newY - lastY

                            if (!lastX.isNaN() && !lastY.isNaN() && !skipMove) {
                                // The pivot moves against the drag and is clamped to the view's
                                // bounds. For example, with pivot 100, dragging right by 30 gives
                                // 70, and at width 500 it never goes past 500.
                                videoView.pivotX = (videoView.pivotX - dx).coerceAtLeast(0f)
                                    .coerceAtMost(videoView.width.toFloat())
                                videoView.pivotY = (videoView.pivotY - dy).coerceAtLeast(0f)
                                    .coerceAtMost(videoView.height.toFloat())
                                miniMapView?.onZoomChanged(videoView)
                            }
                            skipMove = false
                            lastX = newX
                            lastY = newY

                            dx = 0f
                            dy = 0f
                        }
                        MotionEvent.ACTION_UP -> {
                            dx = 0f
                            dy = 0f
                            lastX = Float.NaN
                            lastY = Float.NaN
                            moveCount = 0
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Number of initial ACTION_MOVE events that onTouch ignores for each touch.
         */
        private const val MOVE_THRESHOLD = 3
    }
}
